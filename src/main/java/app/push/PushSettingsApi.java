/*
 * Declares per-member push settings by PushType: reactive enabled and allowed checks, plus setting
 * with an API token and clearing, which return nothing.
 */
package app.push;

import com.dorvitro.common.push.domain.entities.PushType;

import io.reactivex.Single;

public interface PushSettingsApi {

    Single<Boolean> isPushEnabled(String memberId, PushType pushType);

    Single<Boolean> isPushAllowed(String memberId, PushType pushType);
    
    void setPushSetting(final String memberId, final String apiToken, final PushType pushType);

    void clearPushSetting(final String memberId, final PushType pushType);
}
