/*
 * Looks up the login type of a stored account by tenant and member ids.
 */
package logintype;

import com.dorvitro.entity.LoginType;

import io.reactivex.Single;

/**
 * The login type of a stored account, found by its tenant and member.
 */
public interface LoginTypeProvider {
    /**
     * The Single emits the type once, or fails.
     */
    Single<LoginType> getLoginType(String tenantId, String memberId);
}
