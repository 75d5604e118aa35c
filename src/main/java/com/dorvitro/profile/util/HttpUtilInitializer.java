/*
 * Produces a UserAgent during androidx startup from the application's manifest meta-data, and
 * declares no dependencies on other initializers. create reads the meta-data bundle and formats it
 * through buildUserAgent. When the package lookup fails, it falls back to a string made of only
 * the platform release and the device model.
 */
package com.dorvitro.profile.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import n5.UserAgent;

public class HttpUtilInitializer implements Initializer<UserAgent> {

    @NonNull
    @Override
    public UserAgent create(@NonNull Context context) {

        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;

            return new UserAgent(buildUserAgent(bundle));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return new UserAgent(String.format(
                    "Android.%s/%s",
                    Build.VERSION.RELEASE,
                    Build.MODEL));
        }
    }

    public String buildUserAgent(Bundle bundle) {
        // With app name "Demo", version "2.1", release "13" and model "M1", this yields
        // "Demo/2.1/Android.13/M1"; a missing key becomes "undefined".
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
