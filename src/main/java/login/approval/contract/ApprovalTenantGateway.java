package login.approval.contract;

import android.accounts.Account;

import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant;

import io.reactivex.Completable;
import io.reactivex.c_2;

/**
 * approveTenant, rejectTenant and clearApprovalData return Completable, so they signal only
 * completion or an error, never a value.
 */
public interface ApprovalTenantGateway {
    
    c_2<Boolean> isApprovalPending();
    
    c_2<Boolean> updateAccountSync(Account account, boolean isUsePasscode);
    
    Completable approveTenant(ApprovalTenant data);
    
    Completable clearApprovalData();

    Completable rejectTenant(ApprovalTenant data);

    c_2<Boolean> isApprovalEnabled();

    c_2<Boolean> checkApprovalStatus(String tenantId);
}
