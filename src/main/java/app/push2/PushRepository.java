package app.push2;

import com.dorvitro.common.push.domain.entities.PushType;
import com.dorvitro.entity.LoginType;

import io.reactivex.Single;

/**
 * Push registration calls, each returning a Single of its result.
 */
public interface PushRepository {
    Single<Boolean> pushNoRegistrable();
    Single<String> registerPush(String domain, String memberId, LoginType loginType, PushType pushType);
    Single<Boolean> unregisterPush(String domain, String memberId, LoginType loginType, PushType pushType);
}
