/*
 * Answers account questions by reading the repository's saved logins and the login session. Each
 * query is cold, so the repository is read again on every subscription. The three tenant checks go
 * through fetchMultiTenantItems and compare one field with exact, case-sensitive equals.
 */
package service;

import com.dorvitro.entity.MultiTenantItem;

import java.util.ArrayList;
import java.util.List;

import app.login.session.LoginService;
import app.login.session.LoginSession;
import app.login.session.TenantRepository;
import io.reactivex.Single;

/**
 * The accounts signed in to on this device (the saved logins of the setting repository) and the
 * current login.
 */
public class AccountService {
    private final TenantRepository settingRepository;
    private final LoginSession loginSession;
    private final LoginService loginService;

    public AccountService(TenantRepository settingRepository, LoginSession loginSession, LoginService loginService) {
        this.settingRepository = settingRepository;
        this.loginSession = loginSession;
        this.loginService = loginService;
    }

    public Single<List<MultiTenantItem>> fetchMultiTenantItems() {
        // Only the map's values are kept, in the map's own iteration order, copied into a new
        // ArrayList that callers may change.
        return settingRepository.getMultiTenantItems().map(items -> new ArrayList<>(items.values()));
    }

    /**
     * Whether a login is current, so that an empty account list is worth reading once more.
     */
    public Single<Boolean> fetchAccounts() {
        // fromCallable defers the call, so isLoggedIn is read on each subscription rather than
        // when this method runs.
        return Single.fromCallable(loginSession::isLoggedIn);
    }

    /**
     * Whether an account of the device belongs to a tenant of this code.
     */
    public Single<Boolean> isValidTenantCode(String tenantCode) {
        // An empty account list gives false, because anyMatch on an empty stream is false.
        return fetchMultiTenantItems().map(items -> items.stream().anyMatch(item -> item.getTenantCode().equals(tenantCode)));
    }

    /**
     * Whether an account of the device belongs to a tenant of this name.
     */
    public Single<Boolean> isValidTenantName(String tenantName) {
        return fetchMultiTenantItems().map(items -> items.stream().anyMatch(item -> item.getTenantName().equals(tenantName)));
    }

    /**
     * Whether an account of the device belongs to the tenant of this id.
     */
    public Single<Boolean> fetchTenantSession(String tenantId) {
        return fetchMultiTenantItems().map(items -> items.stream().anyMatch(item -> item.getTenantId().equals(tenantId)));
    }
}
