/*
 * Keeps no state beyond the AccountManager it reads, and every conversion builds a new object.
 * System accounts go through MultiTenantAccountMapper into a MultiTenantItem, and toAccountInfo
 * keeps only its session fields from that. AccountItems go back into a MultiTenantItem stamped
 * with a fresh login time. toApprovalTenant joins an AccountInfo with the names from the view
 * state's account list.
 */
package account;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.dorvitro.common.account.presentation.login.approval.model.ApprovalTenant;
import com.dorvitro.entity.MultiTenantItem;
import com.dorvitro.login.ui.fragment.account.model.AccountItem;
import com.dorvitro.repository.multitenant.MultiTenantAccountMapper;

import java.util.ArrayList;
import java.util.List;

import app.connector.viewstate.ConnectorMainViewState;
import app.util.TextUtil2;

/**
 * Converts between the main screen's forms of an account: the system account (its user data), the
 * saved login (MultiTenantItem), the picker's AccountItem, the session (AccountInfo) and the
 * approval screen's tenant.
 */
public class AccountMapper {
    private final AccountManager accountManager;

    public AccountMapper(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    public MultiTenantItem toMultiTenantItem(Account account) {
        // Reads the account's user data through the AccountManager on every call; nothing is
        // cached.
        return MultiTenantAccountMapper.fromAccount(accountManager, account);
    }

    public List<AccountItem> toAccountItems(List<MultiTenantItem> items) {
        List<AccountItem> accountItems = new ArrayList<>(items.size());
        for (MultiTenantItem item : items) {
            // Each saved login is wrapped with false as the first argument; order and count follow
            // the input list.
            accountItems.add(new AccountItem(false, item));
        }
        return accountItems;
    }

    public MultiTenantItem fromAccountItem(AccountItem item) {
        // Starts from a fresh builder, so fields not set here keep MultiTenantItem's defaults. The
        // name becomes empty rather than null. loginTime is the moment of conversion, so two
        // conversions of one item differ in that field.
        return new MultiTenantItem().toBuilder()
                .tenantName(item.getTenantName())
                .tenantId(item.getTenantId())
                .name(TextUtil2.nullToEmpty(item.getName()))
                .nickname(item.getNickname())
                .domain(item.getDomain())
                .profileUrl(item.getProfileUrl())
                .sessionKey(item.getSessionKey())
                .sessionValue(item.getSessionValue())
                .loginType(item.getLoginType())
                .defaultOrgName(item.getDefaultOrgName())
                .tenantCode(item.getTenantCode())
                .memberId(item.getMemberId())
                .accessToken(item.getAccessToken())
                .isActive(item.isActive())
                .loginTime(System.currentTimeMillis())
                .build();
    }

    public AccountInfo toAccountInfo(Account account) {
        MultiTenantItem item = toMultiTenantItem(account);
        return new AccountInfo(item.getTenantId(), item.getMemberId(), item.getSessionValue(), item.getDomain());
    }

    /**
     * The tenant for the approval screen; the names come from the saved login of that tenant when
     * the view state lists it.
     */
    public ApprovalTenant toApprovalTenant(ConnectorMainViewState viewState, AccountInfo info) {
        // These empty defaults stand when the view state or its list is null, or when no item has
        // the tenant.
        String name = "";
        String nickname = "";
        if (viewState != null && viewState.getAccountItemList() != null) {
            for (AccountItem item : viewState.getAccountItemList()) {
                // The first item with the same tenant id wins. Its nickname is copied as the item
                // holds it, so it can still be null, while name never is.
                if (info.getTenantId().equals(item.getTenantId())) {
                    name = TextUtil2.nullToEmpty(item.getName());
                    nickname = item.getNickname();
                    break;
                }
            }
        }
        return new ApprovalTenant(info.getMemberId(), info.getTenantId(), info.getSessionValue(),
                info.getTenantDomain(), name, nickname);
    }
}
