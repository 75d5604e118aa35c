/*
 * Fieldless options type that the internal sign-in client builder casts its options argument to.
 */
package app.signin.api;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.a_2;

public final class NoSignInOptions implements a_2.d_2 {
    @Override
    public final boolean equals(@Nullable Object o) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
