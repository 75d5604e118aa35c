/*
 * Concrete callbacks that ignore the resolve-account response.
 */
package app.signin.internal;

import com.google.android.gms.signin.internal.zak;

public class SignInCallbacksStub extends SignInCallbacksBase {

    @Override
    public void onResolveAccountResponse(zak response) {
    }
}
