package app.push2;

import com.dorvitro.common.push.domain.entities.PushType;
import com.dorvitro.entity.LoginType;

import io.reactivex.g_2;

/**
 * Push registration calls, each returning a g_2 of its result.
 */
public interface PushRepository {
    g_2<Boolean> pushNoRegistrable();
    g_2<String> registerPush(String domain, String memberId, LoginType loginType, PushType pushType);
    g_2<Boolean> unregisterPush(String domain, String memberId, LoginType loginType, PushType pushType);
}
