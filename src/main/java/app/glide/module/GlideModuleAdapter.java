/*
 * Abstract base with a no-op registerComponents hook, so subclasses override it only when they
 * need registry changes.
 */
package app.glide.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class GlideModuleAdapter {

    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {}
}
