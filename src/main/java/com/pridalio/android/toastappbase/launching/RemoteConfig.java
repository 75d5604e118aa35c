/*
 * Defines remote configuration: fetch loads values from the server, and typed getters read them
 * with defaults as fallback. reset clears the values and setDefaults supplies the fallback values.
 */
package com.pridalio.android.toastappbase.launching;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Completable;

import java.util.Map;

public interface RemoteConfig {
    Completable fetch();

    @Nullable
    BaseLaunchingInfo getBaseLaunchingInfo();

    boolean getBoolean(String key);

    double getDouble(String key);

    long getLong(String key);

    @NonNull
    String getString(String key);

    void reset();

    void setDefaults(Map<String, Object> defaults);
}
