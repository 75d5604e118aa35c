package com.dorvitro.connector.main.ui.main;

import launcher.ApprovalStatusProvider;
import launcher.LoginStatusProvider;

import app.util.EdgeToEdgeHelper;
import app.util.TextUtil2;

import dagger.android.AndroidInjection;
import dagger.android.HasAndroidInjector;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dorvitro.connector.presentation.main.model.SwitchAccountTenant;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import resource.LayoutRes;
import resource.ViewIds;

import switchaccount.ui.SwitchAccountFragment;

/**
 * Hosts SwitchAccountFragment and owns the result launchers it reaches through the getters below.
 */
public class MainActivity extends AppCompatActivity implements HasAndroidInjector {

    /**
     * Package-private so that MainActivityInjector, in the same package, can assign it.
     */
    DispatchingAndroidInjector<Object> androidInjector;
    private LoginStatusProvider accountLauncher;
    private LoginStatusProvider loginLauncher;
    private LoginStatusProvider signupLauncher;
    private ApprovalStatusProvider permissionLauncher;
    private ApprovalStatusProvider tenantLauncher;

    /**
     * Intent에서 테넌트 ID를 추출한다.
     * <p>
     * 외부 앱에서 Intent를 통해 테넌트 ID를 전달받은 경우 이를 파싱하여
     * {@link SwitchAccountTenant} 객체로 반환한다.
     *
     * @param intent 외부에서 전달받은 Intent
     * @return 테넌트 정보가 포함된 {@link SwitchAccountTenant} 객체, 없으면 {@code null}
     */
    private SwitchAccountTenant parseTenantFromIntent(Intent intent) {
        // 앱 외부에서 intent 를 통해 전달된 정보가 있는 경우 파싱해서 전달한다.
        final String tenantId = intent == null ? null : intent.getStringExtra("EXTRA_KEY_TENANT_ID");
        // A missing or empty extra gives null, and the fragment then receives a null tenant.
        if (TextUtil2.isNotEmpty(tenantId)) {
            return new SwitchAccountTenant(TextUtil2.nullToEmpty(tenantId));
        }
        return null;
    }

    /**
     * 결과 처리에 사용할 launcher 들을 생성한다.
     */
    private void registerLaunchers() {
        // 결과 처리를 위한 launcher 들을 등록한다.
        accountLauncher = new LoginStatusProvider(getActivityResultRegistry(), this);
        // All five are created in onCreate. Each gets the activity result registry with this
        // activity as owner.
        loginLauncher = new LoginStatusProvider(getActivityResultRegistry(), this);
        signupLauncher = new LoginStatusProvider(getActivityResultRegistry(), this);
        permissionLauncher = new ApprovalStatusProvider(getActivityResultRegistry(), this);
        tenantLauncher = new ApprovalStatusProvider(getActivityResultRegistry(), this);
    }

    /**
     * {@link SwitchAccountFragment}를 메인 화면으로 표시한다.
     * <p>
     * 전달받은 Intent에서 테넌트 정보를 파싱하여 {@link SwitchAccountFragment}에 전달하고,
     * 프래그먼트 트랜잭션을 통해 메인 컨테이너에 표시한다.
     */
    private void showMainFragment() {
        // The tenant may be null when the launching intent carries no tenant ID.
        final SwitchAccountTenant tenant = parseTenantFromIntent(getIntent());

        // Runs on every onCreate, including recreation, so a restored fragment in the container is
        // replaced by a new instance.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(ViewIds.fragment_main, SwitchAccountFragment.newInstance(tenant))
                .commit();
    }


    public LoginStatusProvider getLoginLauncher() {
        return loginLauncher;
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }


    public ApprovalStatusProvider getTenantLauncher() {
        return tenantLauncher;
    }

    public ApprovalStatusProvider getPermissionLauncher() {
        return permissionLauncher;
    }

    public LoginStatusProvider getAccountLauncher() {
        return accountLauncher;
    }

    public LoginStatusProvider getSignupLauncher() {
        return signupLauncher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so injected members are ready when fragments are
        // restored there.
        AndroidInjection.inject(this);
        EdgeToEdgeHelper.enableEdgeToEdge(this);
        super.onCreate(savedInstanceState);
        // The container must exist before showMainFragment. Because commit is asynchronous, the
        // fragment attaches only after registerLaunchers has assigned the launchers.
        setContentView(LayoutRes.activity_main);

        // 메인 Fragment 를 화면에 띄운다
        showMainFragment();

        // 결과 처리를 위한 launcher 들을 등록한다.
        registerLaunchers();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Intents delivered to the running activity go to the existing fragment, null tenant
        // included. setIntent is not called, so getIntent still returns the first intent.
        final SwitchAccountTenant tenant = parseTenantFromIntent(intent);
        final Fragment fragment = getSupportFragmentManager()
                .findFragmentById(ViewIds.fragment_main);
        if (fragment instanceof SwitchAccountFragment) {
            ((SwitchAccountFragment) fragment).updateTenant(tenant);
        }
    }
}
