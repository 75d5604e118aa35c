// Stand-in for the maker's SDK class com.pridalio.android.toastappbase.preference.BasePreferences (missing
// from the project), written from its callers: AccountPreferenceStore.kt, QuadaRexLocalCache.kt,
// ServiceInitializer.kt, LoginHistoryStore, ManagedPreferences, PushLocalDataSourceImpl, BaseUtil,
// RemoteConfigImpl; CynoVioSdk.d and BaseLaunching.init also give it the application context.
package com.pridalio.android.toastappbase.preference;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pridalio.android.toastappbase.crypto.BaseCrypto;

import java.security.GeneralSecurityException;

/**
 * Named preference files of the application (private SharedPreferences), plain or encrypted.
 */
public final class BasePreferences {
    private static volatile Context context;

    private BasePreferences() {
    }

    /**
     * Keeps the application context; any later call is harmless.
     */
    public static void init(@NonNull Context ctx) {
        Context appContext = ctx.getApplicationContext();
        context = appContext != null ? appContext : ctx;
    }

    /**
     * The plain file of that name. Values keep their types, so a getter of another type than the
     * one stored throws ClassCastException, as SharedPreferences does.
     *
     * @throws IllegalStateException when no context has been given yet
     */
    @NonNull
    public static Preferences get(@NonNull String name) {
        return new Preferences(requireContext().getSharedPreferences(name, Context.MODE_PRIVATE), null);
    }

    /**
     * The encrypted file of that name: keys and values are stored encrypted with {@link BaseCrypto}.
     *
     * @throws GeneralSecurityException when the cipher is not available here
     */
    @NonNull
    public static Preferences getCrypto(@NonNull String name) throws GeneralSecurityException {
        Context ctx = requireContext();
        BaseCrypto.init(ctx);
        BaseCrypto crypto = BaseCrypto.get();
        // Fails here, not on the first read or write, when the cipher cannot be used.
        crypto.decrypt(crypto.encrypt(name));
        return new Preferences(ctx.getSharedPreferences(name, Context.MODE_PRIVATE), crypto);
    }

    private static Context requireContext() {
        Context ctx = context;
        if (ctx == null) {
            throw new IllegalStateException("BasePreferences.init(context) has not been called");
        }
        return ctx;
    }
}
