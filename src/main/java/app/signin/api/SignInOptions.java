/*
 * Sign-in options value whose fields are all fixed to false or null, whatever the constructor
 * receives, and DEFAULT_OPTIONS is a shared instance holding those values. equals and hashCode use
 * only constants, so neither result depends on the field values of the instances involved.
 */
package app.signin.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import apiclient.ObjectHelper;

import com.google.android.gms.common.api.a_2;

public final class SignInOptions implements a_2.d_2 {
    @NonNull
    public static final SignInOptions DEFAULT_OPTIONS = new SignInOptions(false, false, null, false, null, null, false, null, null, null);
    private final boolean forceRefresh;

    @Nullable
    private final String accountName;
    private final boolean hostedDomainRequired;
    private final boolean requestEmail;
    private final boolean requestIdToken;

    @Nullable
    private final String serverClientId;

    @Nullable
    private final String accessTokenHint;

    @Nullable
    private final Long expiryMillis;

    @Nullable
    private final Long sessionMillis;

    SignInOptions(boolean forceRefresh, boolean requestEmail, String accountName, boolean requestIdToken,
            String serverClientId, String accessTokenHint, boolean hostedDomainRequired, Long expiryMillis,
            Long sessionMillis, SignInOptionsMarker marker) {
        // Every option is fixed to its default; the arguments are not used.
        this.forceRefresh = false;
        this.requestEmail = false;
        this.accountName = null;
        this.requestIdToken = false;
        this.hostedDomainRequired = false;
        this.serverClientId = null;
        this.accessTokenHint = null;
        this.expiryMillis = null;
        this.sessionMillis = null;
    }

    /**
     * The same instance gives true and a non-SignInOptions gives false. For any other
     * SignInOptions, the result comes only from ObjectHelper.equal calls on null, so it is the
     * same for every pair.
     */
    @Override
    public final boolean equals(@Nullable Object o2) {
        if (o2 == this) {
            return true;
        }
        if (!(o2 instanceof SignInOptions)) {
            return false;
        }
        boolean otherForceRefresh = ((SignInOptions) o2).forceRefresh;
        return ObjectHelper.equal(null, null) && ObjectHelper.equal(null, null) && ObjectHelper.equal(null, null)
                && ObjectHelper.equal(null, null) && ObjectHelper.equal(null, null);
    }

    /**
     * The nine slots mirror the field list, with false for the flags and null for the rest, so
     * every instance produces the same hash.
     */
    @Override
    public final int hashCode() {
        Object[] values = new Object[9];
        Boolean defaultFlag = Boolean.FALSE;
        values[0] = defaultFlag;
        values[1] = defaultFlag;
        values[2] = null;
        values[3] = defaultFlag;
        values[4] = defaultFlag;
        values[5] = null;
        values[6] = null;
        values[7] = null;
        values[8] = null;
        return ObjectHelper.hash(values);
    }
}
