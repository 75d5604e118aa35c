/*
 * Worker-thread callbacks that ClientConnectionHandler implements: connection failure, sign-in
 * success with an account accessor and scope set, and suspension with an int flag.
 */
package app.apiclient;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.ConnectionResult;

import java.util.Set;

@WorkerThread
public interface ConnectionCallbacks {
    void onConnectionFailed(ConnectionResult result);
    void onSignInSuccess(@Nullable com.google.android.gms.common.internal.e_2 account, @Nullable Set scopes);
    void onConnectionSuspended(int flag);
}
