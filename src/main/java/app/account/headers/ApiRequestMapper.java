/*
 * Turns stored account entities into AccountModel items, each carrying the request headers for
 * that account's session. convertAll walks the list and calls transApiRequestItem, which copies
 * the entity's fields. transHeader builds a fresh header map from the session key and value plus
 * the app key held by the mapper. The current-account ID and the filtered flag, both fixed at
 * construction, decide which items are flagged as current.
 */
package app.account.headers;

import com.dorvitro.common.account.domain.entities.AccountStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.approval.api.AccountModel;
import app.approval.api.Identifiable;
import app.tenant.TenantLoginTypes;
import R.AccountEntity;

/**
 * 요청 Item mapper
 */
public class ApiRequestMapper {

  /**
   * 앱 키
   */
  private final String appKey;

  /**
   * 현재 계정 ID
   */
  private final String currentAccountId;

  /**
   * 현재 계정 표시 여부
   */
  private final boolean filtered;

  public ApiRequestMapper(String currentAccountId, String appKey, boolean filtered) {
    this.currentAccountId = currentAccountId;
    this.appKey = appKey;
    this.filtered = filtered;
  }

  /**
   * Example: key SID, value abc and app key K1 give SID=abc;App-Key=K1.
   */
  private String getCookieInfo(String sessionKey, String sessionValue) {
    return sessionKey + "=" + sessionValue + ";App-Key=" + appKey;
  }

  private Map<String, String> transHeader(AccountEntity accountEntity) {
    final Map<String, String> headers = new HashMap<>();
    final String sessionKey = accountEntity.getSessionKey();
    final String sessionValue = accountEntity.getSessionValue();
    headers.put("Cookie", getCookieInfo(sessionKey, sessionValue));
    headers.put("App-Key", appKey);
    headers.put("Dorvitro-Api-Version", "1.2");
    headers.put("SESSION_KEY", sessionKey);
    headers.put("SESSION_VALUE", sessionValue);
    // The session key also becomes a header name; since HashMap keeps the last put, a key equal to
    // one of the names above replaces that header.
    headers.put(sessionKey, sessionValue);
    return headers;
  }

  private AccountModel transApiRequestItem(AccountEntity accountEntity) {
    String accountId = accountEntity.getAccountId();
    String name = accountEntity.getAccountName();
    String tenantName = accountEntity.getTenantName();
    String tenantId = accountEntity.getTenantId();
    String host = accountEntity.getDomain();
    String profileUrl = accountEntity.getProfileUrl();
    boolean hasNewFlag = accountEntity.getHasNewFlag();
    Map<String, String> headers = transHeader(accountEntity);
    // Current only when filtered is true and the IDs match; a null current ID always yields false.
    boolean current = (filtered && currentAccountId != null && currentAccountId.equals(accountId));
    // A missing status is reported as INVALID instead of null.
    AccountStatus status = accountEntity.getAccountStatus() == null ? AccountStatus.INVALID : accountEntity.getAccountStatus();

    return new AccountModel(name, accountId, tenantName, tenantId, host, profileUrl,
        status,
        TenantLoginTypes.INSTANCE.toLoginType(accountEntity.getTenantType()),
        current, hasNewFlag, headers);
  }

  public List<Identifiable> convertAll(List<AccountEntity> responses) {
    // Null or empty input returns the shared immutable empty list, so callers must not add to the
    // result.
    if (responses == null || responses.isEmpty()) {
      return Collections.emptyList();
    }
    List<Identifiable> identifiables = new ArrayList<>();
    for (AccountEntity response : responses) {
      identifiables.add(transApiRequestItem(response));
    }
    return identifiables;
  }
}
