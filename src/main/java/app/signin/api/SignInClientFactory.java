/*
 * Client builder registered for the public sign-in API. It builds the sign-in client from the
 * context, looper, ClientConfig and both connection callbacks.
 */
package app.signin.api;

import android.content.Context;
import android.os.Looper;

import apiclient.ClientConfig;

final class SignInClientFactory extends com.google.android.gms.common.api.a_2.a_3 {
    @Override
    public final com.google.android.gms.common.api.a_2.f a(Context context, Looper looper, ClientConfig clientConfig, Object obj,
            com.google.android.gms.common.api.e_2.a_2 connectionCallbacks,
            com.google.android.gms.common.api.e_2.b_2 connectionFailedListener) {
        // The options object must be a SignInOptions or null; any other type throws
        // ClassCastException.
        SignInOptions signInOptions = (SignInOptions) obj;
        return new com.google.android.gms.signin.internal.a_2(context, looper, true, clientConfig,
                com.google.android.gms.signin.internal.a_2.l0(clientConfig), connectionCallbacks, connectionFailedListener);
    }
}
