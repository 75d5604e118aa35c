/*
 * Bridges one client connection to the ClientManager's record for its ClientKey. Failures reported
 * through a() are not handled on the calling thread: they are posted to the manager's handler as a
 * ConnectionFailureTask. onConnectionFailed and onConnectionSuspended look up the ClientRecord in
 * the manager's client map and forward to it. The signed-in flag and the stored account accessor
 * with its scopes arrive separately, one from ConnectionFailureTask and one from onSignInSuccess.
 * notifySignInSuccess calls client.b only once both are present, so either may arrive first.
 */
package app.apiclient;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.ConnectionResult;

import java.util.Set;

final class ClientConnectionHandler implements com.google.android.gms.common.internal.b_2.c_2, ConnectionCallbacks {
   private final ClientKey apiKey;
   private final com.google.android.gms.common.api.a_2.f client;
   final ClientManager manager;
   @Nullable
   private com.google.android.gms.common.internal.e_2 accountAccessor;
   @Nullable
   private Set scopes;
   private boolean signedIn;

   public ClientConnectionHandler(ClientManager mgr, com.google.android.gms.common.api.a_2.f client, ClientKey apiKey) {
      manager = mgr;
      accountAccessor = null;
      scopes = null;
      signedIn = false;
      this.client = client;
      this.apiKey = apiKey;
   }

   static com.google.android.gms.common.api.a_2.f getClient(ClientConnectionHandler handler) {
      return handler.client;
   }

   static ClientKey getApiKey(ClientConnectionHandler handler) {
      return handler.apiKey;
   }

   static void setSignedIn(ClientConnectionHandler handler, boolean signedIn) {
      handler.signedIn = true;
   }

   static void tryResumeSignIn(ClientConnectionHandler handler) {
      handler.notifySignInSuccess();
   }

   @WorkerThread
   private final void notifySignInSuccess() {
      // Both conditions must hold. Whichever of setSignedIn (via ConnectionFailureTask) or
      // onSignInSuccess comes second is the one that reaches client.b.
      if (this.signedIn) {
         com.google.android.gms.common.internal.e_2 accessor = this.accountAccessor;
         if (accessor != null) {
            this.client.b(accessor, this.scopes);
         }
      }
   }

   @Override
   public final void a(@NonNull ConnectionResult result) {
      // Posting defers the record lookup and state changes to the manager's handler thread, where
      // ConnectionFailureTask runs them.
      ClientManager.getHandler(this.manager).post(new ConnectionFailureTask(this, result));
   }

   @Override
   @WorkerThread
   public final void onConnectionFailed(ConnectionResult result) {
      ClientRecord record = (ClientRecord)ClientManager.getClients(this.manager).get(this.apiKey);
      // If no ClientRecord is registered under apiKey, the failure is dropped.
      if(record != null) {
         record.notifyFailure(result);
      }

   }

   @Override
   @WorkerThread
   public final void onSignInSuccess(@Nullable com.google.android.gms.common.internal.e_2 account, @Nullable Set scopes) {
      // Both values are required. A null in either is logged through Log.wtf and turned into a
      // failure with ConnectionResult code 4, and nothing is stored.
      if (account != null && scopes != null) {
         this.accountAccessor = account;
         this.scopes = scopes;
         this.notifySignInSuccess();
      } else {
         Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
         this.onConnectionFailed(new ConnectionResult(4));
      }
   }

   @Override
   @WorkerThread
   public final void onConnectionSuspended(int flag) {
      ClientRecord record = (ClientRecord)ClientManager.getClients(this.manager).get(this.apiKey);
      if (record != null) {
         // When the record reports sign-in suppressed, the suspension becomes a failure with code
         // 17. Otherwise the flag is passed on to record.suspend.
         if (ClientRecord.isSignInSuppressed(record)) {
            record.notifyFailure(new ConnectionResult(17));
         } else {
            record.suspend(flag);
         }

      }
   }
}
