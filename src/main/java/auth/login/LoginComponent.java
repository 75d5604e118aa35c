/*
 * Builds the push registrar used at login. The constructor passes the context, both login-type
 * lists and the domain into a LoginDependencies. createAuthRepository then asks it for a
 * PushRepository and a PushSettingsApi and wraps both in a new LoginPushRegistrar, so each call
 * builds fresh objects.
 */
package auth.login;

import push.login.LoginPushRegistrar;

import login.registrar.LoginRegistrar;

import app.push.PushSettingsApi;

import app.push2.PushRepository;

import android.content.Context;
import android.util.Pair;

import com.dorvitro.entity.LoginType;

import java.util.List;

/**
 * Login Component
 */
public class LoginComponent {
    private final LoginDependencies component;

    public LoginComponent(Context context, List<Pair<LoginType, String>> loginTypes, List<Pair<LoginType, String>> accountLoginTypes, String domain) {
        this.component = new LoginDependencies(context, loginTypes, accountLoginTypes, domain);
    }

    public LoginRegistrar createAuthRepository() {
        PushRepository registrar = component.createLoginUseCase();
        PushSettingsApi dataSource = component.createLoginProvider();
        return new LoginPushRegistrar(registrar, dataSource);
    }
}
