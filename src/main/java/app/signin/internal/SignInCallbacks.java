/*
 * Binder interface with one callback that delivers a resolve-account response.
 */
package app.signin.internal;

import android.os.IInterface;

import com.google.android.gms.signin.internal.zak;

public interface SignInCallbacks extends IInterface {
    void onResolveAccountResponse(zak response);
}
