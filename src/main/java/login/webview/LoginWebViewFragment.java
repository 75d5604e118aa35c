/*
 * A fragment that hosts a LoginWebView presenter. Dagger injection in onAttach fills the injector
 * and presenter fields through LoginWebViewFragmentInjector. View creation, start, back handling
 * and view teardown are then all delegated to the presenter. Static helpers pack tenant data into
 * the arguments Bundle and read it back, with defaults when keys are missing.
 */
package login.webview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorvitro.common.account.presentation.login.webview.model.TenantTypeModel;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import dagger.android.HasAndroidInjector;

import dagger.android.support.AndroidSupportInjection;

/**
 * Login WebView Fragment
 *
 */

public class LoginWebViewFragment extends Fragment implements HasAndroidInjector {

    /**
     * Set during injection and returned by androidInjector for injecting child components.
     */
    DispatchingAndroidInjector<Object> androidInjector;
    /**
     * Null until onAttach injects it; every delegating method below assumes injection already ran.
     */
    LoginWebView presenter;

    /**
     * 테넌트 정보를 가져옴.
     *
     * @param bundle Arguments
     * @return 테넌트 아이디
     */
    public static String getTenantId(Bundle bundle) {
        // Returns "" when the bundle is null or the key is absent; a key stored with a null value
        // yields null.
        if (bundle != null && bundle.containsKey("args_tenant_id")) {
            return bundle.getString("args_tenant_id");
        }

        return "";
    }

    /**
     * 테넌트 정보를 가져옴.
     *
     * @param bundle Arguments
     * @return 테넌트 코드
     */
    public static String getTenantCode(Bundle bundle) {
        if (bundle != null && bundle.containsKey("args_tenant_code")) {
            return bundle.getString("args_tenant_code");
        }

        return "";
    }

    /**
     * 테넌트 타입 정보를 가져옴.
     *
     * @param bundle Arguments
     * @return 테넌트 타입 모델
     */
    public static TenantTypeModel getTenantTypeModel(Bundle bundle) {
        if (bundle != null && bundle.containsKey("args_tenant_type_model")) {
            // The cast relies on the value having been stored as a TenantTypeModel by newInstance;
            // a missing key falls back to CLOUD.
            return (TenantTypeModel) bundle.getSerializable("args_tenant_type_model");
        }

        return TenantTypeModel.CLOUD;
    }

    /**
     * 테넌트 이름 정보를 가져옴.
     *
     * @param bundle Arguments
     * @return 테넌트 이름
     */
    public static String getTenantName(Bundle bundle) {
        if (bundle != null && bundle.containsKey("args_tenant_name")) {
            return bundle.getString("args_tenant_name");
        }

        return "";
    }

    /**
     * @param tenantId
     * @return LoginWebViewFragment
     */
    public static LoginWebViewFragment newInstanceById(String tenantId) {

        // Only the id is stored, so the getters then return "" for code and name and CLOUD for
        // type.
        Bundle args = new Bundle();
        args.putString("args_tenant_id", tenantId);

        LoginWebViewFragment fragment = new LoginWebViewFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * @param tenantId
     * @return LoginWebViewFragment
     */
    public static LoginWebViewFragment newInstance(String tenantId, String tenantCode, TenantTypeModel tenantTypeModel, String tenantName) {

        Bundle args = new Bundle();
        // These keys must match the literal keys the static getters read.
        args.putString("args_tenant_id", tenantId);
        args.putString("args_tenant_code", tenantCode);
        args.putSerializable("args_tenant_type_model", tenantTypeModel);
        args.putString("args_tenant_name", tenantName);

        LoginWebViewFragment fragment = new LoginWebViewFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    public boolean handleBackPressed() {
        return presenter.handleBackPressed();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach so the presenter exists before any later lifecycle
        // callback uses it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter supplies a prebuilt root view; the inflater and container are not used.
        return presenter.getView();
    }

    @Override
    public void onDestroyView() {
        // The presenter is released before super.onDestroyView so the web view is cleared while it
        // still exists.
        presenter.release();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter starts only after the view exists, since its setup works on the bound web
        // view.
        presenter.start();
    }
}
