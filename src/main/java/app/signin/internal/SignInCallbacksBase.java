/*
 * Binder stub for the sign-in callbacks descriptor that decodes incoming transactions and passes
 * only the resolve-account response on to onResolveAccountResponse. Each handled code reads its
 * typed arguments in a fixed order, calls enforceNoDataAvail, and replies with writeNoException.
 * Unknown codes return false without writing a reply.
 */
package app.signin.internal;

import android.os.Parcel;

import app.binder.BinderStub;
import app.binder.ParcelHelper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;

public abstract class SignInCallbacksBase extends BinderStub implements SignInCallbacks {
    public SignInCallbacksBase() {
        // The descriptor string names the interface for Binder transactions and has to match what
        // the sending side uses.
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    // Only transaction 8 is forwarded; the other known codes are read and ignored.
    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 3: {
                // Arguments are read in the order they were written; reading them out of order
                // would misparse the parcel.
                ConnectionResult connectionResult = (ConnectionResult) ParcelHelper.readTyped(data, ConnectionResult.CREATOR);
                zaa resultData = (zaa) ParcelHelper.readTyped(data, zaa.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                break;
            }
            case 4: {
                Status status4 = (Status) ParcelHelper.readTyped(data, Status.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                break;
            }
            case 6: {
                Status status2 = (Status) ParcelHelper.readTyped(data, Status.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                break;
            }
            case 7: {
                Status status3 = (Status) ParcelHelper.readTyped(data, Status.CREATOR);
                GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) ParcelHelper.readTyped(data, GoogleSignInAccount.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                break;
            }
            case 8: {
                zak accountResponse = (zak) ParcelHelper.readTyped(data, zak.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                // Called only after the argument has been read and the parcel checked.
                onResolveAccountResponse(accountResponse);
                break;
            }
            case 9: {
                zag signInResponse = (zag) ParcelHelper.readTyped(data, zag.CREATOR);
                ParcelHelper.enforceNoDataAvail(data);
                break;
            }
            default:
                return false;
        }
        // Reached by every handled code, including the ones whose data is discarded, so the sender
        // gets a no-exception reply for those too.
        reply.writeNoException();
        return true;
    }
}
