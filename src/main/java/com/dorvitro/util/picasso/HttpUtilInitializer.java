/*
 * Builds a PicassoUserAgent during androidx startup from application meta-data, and declares no
 * dependencies on other initializers. create looks up the application info with GET_META_DATA and
 * passes its bundle to buildUserAgent. If the package cannot be found, it prints the trace and
 * uses only the platform release and the device model.
 */
package com.dorvitro.util.picasso;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

public class HttpUtilInitializer implements Initializer<PicassoUserAgent> {

    @NonNull
    @Override
    public PicassoUserAgent create(@NonNull Context context) {

        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;

            return new PicassoUserAgent(buildUserAgent(bundle));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // For example, release "13" on model "M1" gives "Android.13/M1".
            return new PicassoUserAgent(String.format(
                    "Android.%s/%s",
                    Build.VERSION.RELEASE,
                    Build.MODEL));
        }
    }

    public String buildUserAgent(Bundle bundle) {
        // A missing app name or version key becomes "undefined", giving for example
        // "undefined/undefined/Android.13/M1".
        return String.format(
                "%s/%s/Android.%s/%s",
                bundle.getString("USER_AGENT_APP_NAME", "undefined"),
                bundle.getString("USER_AGENT_APP_VERSION_NAME", "undefined"),
                Build.VERSION.RELEASE,
                Build.MODEL);
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
