/*
 * When run, reports a failure with ConnectionResult code 4 to the callback that
 * SignInCoordinator.getCallback returns at that moment.
 */
package app.apiclient;

import com.google.android.gms.common.ConnectionResult;

final class ConnectionFailedRunnable implements Runnable {
   final SignInCoordinator manager;

   ConnectionFailedRunnable(SignInCoordinator manager) {
      this.manager = manager;
   }

   @Override
   public final void run() {
      SignInCoordinator.getCallback(this.manager).onConnectionFailed(new ConnectionResult(4));
   }
}
