/*
 * Immutable holder of one account's session fields. AccountMapper.toAccountInfo fills it from the
 * saved login, and AccountMapper.toApprovalTenant reads all four back, matching tenantId against
 * the view state's account list.
 */
package account;

/**
 * One account's session as the approval check and the account-info set-up read it: tenant, member,
 * session value and tenant domain.
 */
public class AccountInfo {
    private final String tenantId;
    private final String memberId;
    private final String sessionValue;
    /**
     * Passed on unchanged as the approval tenant's domain.
     */
    private final String tenantDomain;

    public AccountInfo(String tenantId, String memberId, String sessionValue, String tenantDomain) {
        this.tenantId = tenantId;
        this.memberId = memberId;
        this.sessionValue = sessionValue;
        this.tenantDomain = tenantDomain;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getSessionValue() {
        return sessionValue;
    }

    public String getTenantDomain() {
        return tenantDomain;
    }
}
