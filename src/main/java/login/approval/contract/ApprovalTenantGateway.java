/*
 * Declares the approval operations as RxJava types: queries give a Maybe<Boolean>, which may
 * complete with no value, and state changes give a Completable, which only signals completion or
 * an error.
 */
package login.approval.contract;

import android.accounts.Account;

import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant;

import io.reactivex.Completable;
import io.reactivex.Maybe;

public interface ApprovalTenantGateway {
    
    Maybe<Boolean> isApprovalPending();
    
    Maybe<Boolean> updateAccountSync(Account account, boolean isUsePasscode);
    
    Completable approveTenant(ApprovalTenant data);
    
    Completable clearApprovalData();

    Completable rejectTenant(ApprovalTenant data);

    Maybe<Boolean> isApprovalEnabled();

    Maybe<Boolean> checkApprovalStatus(String tenantId);
}
