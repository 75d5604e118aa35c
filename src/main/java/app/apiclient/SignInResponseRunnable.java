/*
 * Carries one sign-in response. Running it passes that response and the stored coordinator to
 * SignInCoordinator.handleSignInResponse.
 */
package app.apiclient;

import com.google.android.gms.signin.internal.zak;

final class SignInResponseRunnable implements Runnable {
   final SignInCoordinator owner;
   final zak response;

   SignInResponseRunnable(SignInCoordinator owner, zak response) {
      this.owner = owner;
      this.response = response;
   }

   @Override
   public final void run() {
      SignInCoordinator.handleSignInResponse(this.owner, this.response);
   }
}
