/*
 * Declares two sign-in API descriptors, a public one built from SignInClientFactory and an
 * internal one from SignInInternalClientFactory, each with its own client key, plus the profile
 * and email scopes.
 */
package app.signin.api;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.a_2;

public final class SignInApi {

    public static final a_2.g_2 CLIENT_KEY = new a_2.g_2<>();
    public static final a_2.g_2 INTERNAL_CLIENT_KEY = new a_2.g_2<>();
    public static final a_2.a_3 CLIENT_BUILDER = new SignInClientFactory();
    static final a_2.a_3 INTERNAL_CLIENT_BUILDER = new SignInInternalClientFactory();
    public static final Scope PROFILE_SCOPE = new Scope("profile");
    public static final Scope EMAIL_SCOPE = new Scope("email");
    /**
     * Static fields initialise in textual order, so the builders and keys must stay above these
     * descriptors, or they would be captured as null.
     */
    public static final a_2 API = new a_2<>("SignIn.API", SignInApi.CLIENT_BUILDER, SignInApi.CLIENT_KEY);
    public static final a_2 INTERNAL_API = new a_2<>("SignIn.INTERNAL_API", SignInApi.INTERNAL_CLIENT_BUILDER, SignInApi.INTERNAL_CLIENT_KEY);
}
