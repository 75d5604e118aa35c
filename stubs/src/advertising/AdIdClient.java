// Stand-in for the advertising-id client of Google Play services (the project's advertising.AdIdClient, a
// renamed library class that no registry here serves), written from its caller BaseUtil.AdIdTask.
package advertising;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * There are no Google Play services here, so the lookup always reports them missing.
 */
public final class AdIdClient {

    private AdIdClient() {
    }

    @Nullable
    public static AdIdInfo getAdIdInfo(@NonNull Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        // Ignores the context and always throws, whereas Google Play services' AdvertisingIdClient
        // returns the id when the services are installed.
        throw new GooglePlayServicesNotAvailableException(ConnectionResult.SERVICE_MISSING);
    }

    public static final class AdIdInfo {
        private final String id;

        public AdIdInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
