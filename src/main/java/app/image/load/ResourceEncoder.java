/*
 * Encoder for decoded resources that also reports, per set of options, which encode strategy it
 * uses.
 */
package app.image.load;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;

import app.image.engine.Resource;

public interface ResourceEncoder<T> extends Encoder<Resource<T>> {
    @NonNull
    EncodeStrategy getEncodeStrategy(@NonNull Options options);
}
