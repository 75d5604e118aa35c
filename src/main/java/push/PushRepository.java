/*
 * Declares the push calls for one tenant member: register and unregister, each keyed by login type
 * and push type and ending as a Completable, plus pushNoRegistrable as a single Boolean.
 */
package push;

import com.dorvitro.common.push.domain.entities.PushType;
import com.dorvitro.entity.LoginType;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Push registration of one tenant's member for a login type and push type.
 */
public interface PushRepository {
    Completable registerPush(String tenantId, String memberId, LoginType loginType, PushType pushType);

    Completable unregisterPush(String tenantId, String memberId, LoginType loginType, PushType pushType);

    Single<Boolean> pushNoRegistrable();
}
