/*
 * Answers TenantResolver's data requests: tenant code and URL are read through TextUtil2, and
 * login types are built from LoginType entries paired with their postfixes. When the activity's
 * intent has the flag enabled, the remote config is initialized and fetched before the list is
 * built; otherwise the list is built from the config as it stands.
 */
package app.di3;

import android.util.Pair;

import com.dorvitro.common.account.main.LoginActivity;
import com.dorvitro.entity.LoginType;
import com.pridalio.android.toastappbase.launching.BaseLaunching;

import java.util.List;
import java.util.stream.Collectors;

import resource.PushKeys;
import app.resources.ids.StringResIds;
import app.util.TextUtil2;
import io.reactivex.Single;
import tenant.resolver.TenantResolver.TenantDataSource;

class LoginCallbackImpl implements TenantDataSource {
  final LoginActivity activity;

  LoginCallbackImpl(LoginActivityModule activityModule, LoginActivity activity) {
    this.activity = activity;
  }

  private List<Pair<LoginType, String>> loadLoginTypes() {
    // The finance flag is read each time the list is built, not cached.
    boolean financeTenantEnabled = BaseLaunching.getRemoteConfig().getBoolean("launching.custom.androidClient.isFinanceTenantEnabled");
    // toUnmodifiableList gives a list that throws UnsupportedOperationException on any change.
    return LoginType.getEntries().stream()
        .filter(loginType -> isLoginTypeVisible(financeTenantEnabled, loginType))
        .map(LoginCallbackImpl::createPair)
        .collect(Collectors.toUnmodifiableList());
  }

  static boolean isLoginTypeVisible(boolean financeTenantEnabled, LoginType loginType) {
    // Only FINANCE depends on the flag: with false, FINANCE is dropped and every other type kept;
    // with true, all types are kept.
    return financeTenantEnabled || loginType != LoginType.FINANCE;
  }

  private static Pair<LoginType, String> createPair(LoginType loginType) {
    return new Pair<>(loginType, loginType.getPostfix());
  }

  @Override
  public String getTenantCode() {
    return TextUtil2.getString(StringResIds.tenantCode);
  }

  @Override
  public String getTenantUrl() {
    return TextUtil2.getString(StringResIds.tenantUrl);
  }

  @Override
  public Single<List<Pair<LoginType, String>>> getLoginTypes() {
    if (LoginActivity.isFlagEnabled(activity.getIntent())) {
      String toastLaunching = PushKeys.getToastLaunching();
      // Initialization runs on every getLoginTypes call while the flag is on, before the fetch is
      // requested.
      BaseLaunching.instance.init(activity.getApplication(), toastLaunching);

      // onErrorComplete turns a failed fetch into completion, so the list is still built, with
      // FINANCE shown only if the flag already reads true.
      return BaseLaunching.getRemoteConfig().fetch()
          .onErrorComplete().andThen(Single.fromCallable(this::loadLoginTypes));
    } else {
      // fromCallable defers building the list until subscription.
      return Single.fromCallable(LoginCallbackImpl.this::loadLoginTypes);
    }
  }
}
