/*
 * Converts one non-null LogData into a map from string keys to values.
 */
package ixrolin;

import androidx.annotation.NonNull;

import com.cynovio.android.logger.LogData;

import java.util.Map;

public interface LogDataConverter {
    Map<String, Object> convert(@NonNull LogData data);
}
