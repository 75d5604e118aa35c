/*
 * ApiTask subtype that, for a given ClientRecord, reports the Features it needs (possibly null)
 * and whether that record supports it.
 */
package app.apiclient;

import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;

public abstract class FeatureApiTask extends ApiTask {
    public FeatureApiTask(int taskId) {
        super(taskId);
    }

    @Nullable
    public abstract Feature[] getRequiredFeatures(ClientRecord record);
    public abstract boolean isSupported(ClientRecord record);
}
