/*
 * Keeps the four construction values and builds push components from them on request.
 * createLoginUseCase passes all four values to a new PushRepositoryImpl. createLoginProvider
 * returns a new PushLocalDataSourceImpl that uses none of them. Nothing is cached, so a caller
 * that needs one shared instance must keep the result itself.
 */
package auth.login;

import push.repository.PushRepositoryImpl;

import push.local.PushLocalDataSourceImpl;

import app.push.PushSettingsApi;

import app.push2.PushRepository;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.dorvitro.entity.LoginType;

import java.util.List;

/**
 * Login Dependency
 */
public class LoginDependencies {
    private final Context context;
    private final List<Pair<LoginType, String>> loginTypes;
    private final List<Pair<LoginType, String>> accountLoginTypes;
    private final String domain;

    /**
     * The lists are stored by reference rather than copied, and no argument is checked for null.
     */
    public LoginDependencies(Context context, List<Pair<LoginType, String>> loginTypes, List<Pair<LoginType, String>> accountLoginTypes, String domain) {
        this.context = context;
        this.loginTypes = loginTypes;
        this.accountLoginTypes = accountLoginTypes;
        this.domain = domain;
    }

    @NonNull
    public PushSettingsApi createLoginProvider() {
        return new PushLocalDataSourceImpl();
    }

    @NonNull
    public PushRepository createLoginUseCase() {
        return new PushRepositoryImpl(context, loginTypes, accountLoginTypes, domain);
    }
}
