/*
 * Immutable account value for the login screen. Every field is set in the constructor, and
 * withAccountStatus is the only way to get a different status, as a new object. Several getters
 * return a field under another name: getUserId and getId both return accountId, getDomain the
 * tenant id, getUrl the host, isAutoLogin current and isPendingApproval hasNewFlag. Read the
 * getter bodies rather than their names. equals and hashCode cover all eleven fields.
 */
package app.approval.api;

import androidx.annotation.Nullable;

import com.dorvitro.common.account.domain.entities.AccountStatus;
import com.dorvitro.entity.LoginType;

import java.util.Map;
import java.util.Objects;

/**
 * A stored account as the login screen's account list shows it and logs in with it: the member,
 * the tenant (id and host), the account's status there, and the session it signs in with.
 */
public final class AccountModel implements Identifiable {
    private final String name;
    private final String accountId;
    private final String tenantName;
    private final String tenantId;
    private final String host;
    private final String profileUrl;
    private final AccountStatus status;
    private final LoginType loginType;
    private final boolean current;
    private final boolean hasNewFlag;
    /**
     * The map is kept as passed, so models made by withAccountStatus share it.
     */
    private final Map<String, String> headers;

    public AccountModel(String name, String accountId, String tenantName, String tenantId, String host,
                        String profileUrl, AccountStatus status, LoginType loginType, boolean current,
                        boolean hasNewFlag, Map<String, String> headers) {
        this.name = name;
        this.accountId = accountId;
        this.tenantName = tenantName;
        this.tenantId = tenantId;
        this.host = host;
        this.profileUrl = profileUrl;
        this.status = status;
        this.loginType = loginType;
        this.current = current;
        this.hasNewFlag = hasNewFlag;
        this.headers = headers;
    }

    /**
     * Copies every field but status; e.g. a VALID model given NEED_APPROVAL yields a new model,
     * unequal to the first, while the original stays VALID.
     */
    public static AccountModel withAccountStatus(AccountModel model, AccountStatus status) {
        return new AccountModel(model.name, model.accountId, model.tenantName, model.tenantId, model.host,
                model.profileUrl, status, model.loginType, model.current, model.hasNewFlag, model.headers);
    }

    @Override
    public String getId() {
        // Identifiable's key is the member id, so two models of one member in different tenants
        // share an id.
        return accountId;
    }

    /** The member's id. */
    public String getUserId() {
        return accountId;
    }

    /** The member's name, as the approval screens show it. */
    public String getMemberId() {
        return name;
    }

    public String getName() {
        return name;
    }

    public String getTenantName() {
        return tenantName;
    }

    /** The tenant's id: with the member's id, the key of the approval record and push. */
    public String getDomain() {
        return tenantId;
    }

    /** The tenant's host. */
    public String getUrl() {
        return host;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public AccountStatus getStatus() {
        return status;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    /** The request headers of the account's session, with its key and value as SESSION_KEY and SESSION_VALUE. */
    public Map<String, String> getSessionParams() {
        return headers;
    }

    /** Whether this is the account signed in now. */
    public boolean isAutoLogin() {
        return current;
    }

    /** Whether this device's approval is recorded for the account. */
    public boolean isPendingApproval() {
        return hasNewFlag;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof AccountModel)) return false;
        AccountModel that = (AccountModel) o;
        // Booleans and enums are compared by value, strings and the headers map with
        // Objects.equals, so a null field matches only null.
        return current == that.current && hasNewFlag == that.hasNewFlag && Objects.equals(name, that.name)
                && Objects.equals(accountId, that.accountId) && Objects.equals(tenantName, that.tenantName)
                && Objects.equals(tenantId, that.tenantId) && Objects.equals(host, that.host)
                && Objects.equals(profileUrl, that.profileUrl) && status == that.status
                && loginType == that.loginType && Objects.equals(headers, that.headers);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal models always hash alike; a change
        // to the shared headers map changes the hash.
        return Objects.hash(name, accountId, tenantName, tenantId, host, profileUrl, status, loginType, current,
                hasNewFlag, headers);
    }
}
