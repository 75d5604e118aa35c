/*
 * Registers and unregisters push for an account by combining remote push calls with locally stored
 * push settings. Registration reads the stored enabled and allowed states, calls the server only
 * when they are not both true, and saves the returned token. Unregistration calls the server only
 * when push is enabled, then clears the setting.
 */
package push.login;

import push.registrar.PushRegistrar;

import app.push.PushSettingsApi;
import app.push2.PushRepository;

import com.dorvitro.common.push.domain.entities.PushType;
import com.dorvitro.entity.LoginType;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;

public class LoginPushRegistrar implements PushRegistrar
{
    private final PushRepository registrationSource;
    private final PushSettingsApi pushStore;

    public LoginPushRegistrar(PushRepository registrationSource, PushSettingsApi pushStore)
    {
        this.registrationSource = registrationSource;
        this.pushStore = pushStore;
    }

    /**
     * PUSH 사용 상태와 허용 상태가 모두 참이면 그대로 완료하고,
     * 아니면 PUSH 등록 API를 호출한 뒤 받은 토큰으로 PUSH 설정을 저장한다.
     * 오류가 나면 저장된 PUSH 설정을 지운다.
     */
    @Override
    public Completable registerPush(String email, String token, LoginType loginType, PushType pushType)
    {
        // doOnError clears the setting but still passes the error on, so callers see the failure.
        // Errors from the state reads, the server call or the save all reach it.
        return Single.zip(pushStore.isPushEnabled(email, pushType), pushStore.isPushAllowed(email, pushType), LoginPushRegistrar::and)
                .flatMapCompletable(enabled -> registerIfEnabled(email, token, loginType, pushType, enabled))
                .doOnError(throwable -> onRegisterError(email, pushType, throwable));
    }

    /**
     * PUSH 사용 상태일 때만 PUSH 해제 API를 호출하고 저장된 PUSH 설정을 지운다.
     */
    @Override
    public Completable unregisterPush(String email, String token, LoginType loginType, PushType pushType)
    {
        return pushStore.isPushEnabled(email, pushType)
                .flatMapCompletable(enabled -> registerOnLogin(email, token, loginType, pushType, enabled));
    }

    /**
     * Runs the unregister call only for an explicit TRUE; null or false completes without
     * contacting the server.
     */
    private Completable registerOnLogin(String email, String token, LoginType loginType, PushType pushType, Boolean pushEnabled)
    {
        if (Boolean.TRUE.equals(pushEnabled))
        {
            // The setting is cleared only if the server call succeeds; an error leaves it in place
            // and propagates.
            return registrationSource.unregisterPush(email, token, loginType, pushType)
                    .flatMapCompletable(isUnregistered -> removeRegistrationIfNeeded(email, pushType, isUnregistered));
        }
        else
        {
            return Completable.complete();
        }
    }

    private CompletableSource registerIfEnabled(String email, String token, LoginType loginType, PushType pushType, Boolean isPushEnabled)
    {
        // Receives the combined enabled-and-allowed value, so registration is skipped only when
        // both are true.
        if (Boolean.TRUE.equals(isPushEnabled))
        {
            return Completable.complete();
        }
        else
        {
            return registerNewSession(email, token, loginType, pushType);
        }
    }

    private void onRegisterError(String email, PushType pushType, Throwable throwable)
    {
        pushStore.clearPushSetting(email, pushType);
    }

    private static Boolean and(Boolean x, Boolean y)
    {
        return x && y;
    }

    private CompletableSource registerSaved(String email, PushType pushType, String token)
    {
        // fromAction defers the write until subscription and turns an exception from it into an
        // error, which the doOnError in registerPush then handles.
        return Completable.fromAction(() -> saveRegistration(email, token, pushType));
    }

    private void saveRegistration(String email, String token, PushType pushType)
    {
        pushStore.setPushSetting(email, token, pushType);
    }

    private Completable registerNewSession(String email, String token, LoginType loginType, PushType pushType)
    {
        return registrationSource.registerPush(email, token, loginType, pushType)
                .flatMapCompletable(sessionToken -> registerSaved(email, pushType, sessionToken));
    }

    private CompletableSource removeRegistrationIfNeeded(String email, PushType pushType, Boolean isUnregistered)
    {
        // The emitted flag is not consulted; the setting is cleared whatever value the server call
        // returns.
        return Completable.fromAction(() -> removeRegistration(email, pushType));
    }

    private void removeRegistration(String email, PushType pushType)
    {
        pushStore.clearPushSetting(email, pushType);
    }

    @Override
    public Single<Boolean> pushNoRegistrable()
    {
        return registrationSource.pushNoRegistrable();
    }
}
