/*
 * Reads the account passed in the fragment arguments and derives its tenant code and gov status
 * through AccountManager. It then builds the account use case together with a delegate that
 * unregisters normal push on request. Both lookups happen inside createUseCase, so the values stay
 * fixed for that use case.
 */
package app.accountinfo.di;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.dorvitro.common.push.domain.entities.PushType;
import com.dorvitro.connector.domain.repository.DorvitroAccountRepository;
import com.dorvitro.connector.domain.usecase.DorvitroAccountUseCase;
import com.dorvitro.entity.LoginType;
import com.dorvitro.entity.MultiTenantItem;
import com.dorvitro.repository.multitenant.MultiTenantAccountMapper;
import com.pridalio.android.toastappbase.log.BaseLog;

import app.sync.account.AccountSyncFragment;
import io.reactivex.Completable;
import app.push3.PushRegistrationManager;
import resource.AccountUtils;
import scheduler.SchedulerProvider;

/**
 * Builds DorvitroAccountUseCase from the Account stored in the fragment arguments under "account".
 */
public class AccountUseCaseModule {

    private Account getAccount(AccountSyncFragment fragment) {
        // Requires the fragment arguments to be set and to contain an Account under "account". If
        // getArguments() returns null, this throws NullPointerException.
        return fragment.getArguments().getParcelable("account");
    }

    private MultiTenantItem getMultiTenantItem(AccountSyncFragment fragment) {
        return MultiTenantAccountMapper
                .fromAccount(AccountManager.get(fragment.getContext()), getAccount(fragment));
    }

    private boolean isRegistered(AccountSyncFragment fragment) {
        // Returns whether AccountUtils counts the account as a gov account; createUseCase passes
        // this value as isGov.
        return AccountUtils.isGovAccount(AccountManager.get(fragment.getContext()), getAccount(fragment));
    }

    private DorvitroAccountUseCase.AccountDelegate createAccountDelegate(PushRegistrationManager pushRegistrationManager) {
        return (tenantId, memberId, loginType) -> unregisterPush(pushRegistrationManager, tenantId, memberId, loginType);
    }

    private static Completable unregisterPush(PushRegistrationManager pushRegistrationManager, String tenantId, String uid, LoginType loginType) {
        // Runs on the io scheduler. Any error is logged and then turned into completion by
        // onErrorComplete, so callers see the unregistration complete even when it failed.
        return pushRegistrationManager.unregisterPush(tenantId, uid, loginType, PushType.NORMAL)
                .subscribeOn(SchedulerProvider.io())
                .doOnError(AccountUseCaseModule::logUnregisterError)
                .onErrorComplete();
    }

    private static void logUnregisterError(Throwable throwable) {
        BaseLog.e("unregisterPush (manual) - throwable: " + throwable);
    }

    DorvitroAccountUseCase createUseCase(AccountSyncFragment fragment,
                                       PushRegistrationManager pushRegistrationManager,
                                       DorvitroAccountRepository repository) {
        // The tenant code and the gov flag come from two separate AccountManager lookups of the
        // same Account.
        String defaultTenantCode = getMultiTenantItem(fragment).getTenantCode();
        boolean isGov = isRegistered(fragment);

        return new DorvitroAccountUseCase(repository, defaultTenantCode, isGov, createAccountDelegate(pushRegistrationManager));
    }
}
