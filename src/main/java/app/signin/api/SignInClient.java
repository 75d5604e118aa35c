/*
 * Sign-in client contract: request account information through callbacks, and sign out.
 */
package app.signin.api;

import app.signin.internal.SignInCallbacks;

import com.google.android.gms.common.api.a_2;

public interface SignInClient extends a_2.f {
    void requestAccountInfo(SignInCallbacks signInCallbacks);

    void signOut();
}
