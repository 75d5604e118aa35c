/*
 * Runs the work that ClientConnectionHandler.a posts to the manager's handler. It looks up the
 * ClientRecord for the handler's key. If result.O() is true, it marks the handler signed in and
 * then either resumes a stored sign-in or calls client.b. Otherwise it completes the record with
 * the given result.
 */
package app.apiclient;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

final class ConnectionFailureTask implements Runnable {
   final ClientConnectionHandler owner;
   final ConnectionResult result;

   ConnectionFailureTask(ClientConnectionHandler owner, ConnectionResult result) {
      this.owner = owner;
      this.result = result;
   }

   @Override
   public final void run() {
      ClientConnectionHandler handler = this.owner;
      ClientRecord record = (ClientRecord)ClientManager.getClients(handler.manager).get(ClientConnectionHandler.getApiKey(handler));
      // With no record registered for the key, the task does nothing.
      if (record != null) {
         if (this.result.O()) {
            ClientConnectionHandler.setSignedIn(this.owner, true);
            // If client.o() is true, tryResumeSignIn passes any stored accessor and scopes to
            // client.b. Otherwise client.b is called with a null accessor and client.a().
            if (ClientConnectionHandler.getClient(this.owner).o()) {
               ClientConnectionHandler.tryResumeSignIn(handler);
            } else {
               try {
                  handler = this.owner;
                  ClientConnectionHandler.getClient(handler).b(null, ClientConnectionHandler.getClient(handler).a());
               } catch (SecurityException e) {
                  Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                  ClientConnectionHandler.getClient(this.owner).c("Failed to get service from broker.");
                  record.complete(new ConnectionResult(10), null);
               }
            }
         } else {
            record.complete(this.result, null);
         }

      }
   }
}
