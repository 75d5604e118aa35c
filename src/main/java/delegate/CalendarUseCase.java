/*
 * Wraps SessionRepository to resolve a tenant session to its LoginEntity. check reuses a and drops
 * the member, so it completes or fails exactly as the session lookup does.
 */
package delegate;

import com.dorvitro.common.domain.entities.MemberRole;

import R.LoginEntity;
import app.repository.SessionRepository;
import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * The member that a web session of a tenant belongs to.
 */
public class CalendarUseCase {
    private final SessionRepository sessionRepository;

    public CalendarUseCase(SessionRepository sessionRepository) {
        this.sessionRepository = sessionRepository;
    }

    /**
     * The member of the session {@code sessionKey=sessionValue} on the tenant {@code domain}.
     */
    public Single<LoginEntity> a(String domain, String sessionKey, String sessionValue) {
        return sessionRepository.getSession(domain, sessionKey, sessionValue);
    }

    /**
     * Whether a member of this role is a dummy member (who may not sign in to the app).
     */
    public boolean b(String memberRole) {
        // The resolved role is compared by identity with DUMMY. Any role name that does not
        // resolve to DUMMY gives false.
        return MemberRole.DUMMY == MemberRole.findByRoleName(memberRole);
    }

    /**
     * Completes when the stored session is still valid on the tenant; fails otherwise.
     */
    public Completable check(String domain, String sessionKey, String sessionValue) {
        return a(domain, sessionKey, sessionValue).ignoreElement();
    }
}
