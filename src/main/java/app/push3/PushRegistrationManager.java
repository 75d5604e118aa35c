/*
 * Delegates push registration and unregistration for a tenant member to PushRepository and returns
 * its Completables unchanged. registerAllPushTypes starts one registration for each PushType
 * constant and completes only when all of them complete, failing as soon as any one fails.
 */
package app.push3;

import push.PushRepository;

import androidx.annotation.NonNull;

import com.dorvitro.common.push.domain.entities.PushType;
import com.dorvitro.entity.LoginType;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Arrays;

public class PushRegistrationManager {
    private final PushRepository repository;

    public PushRegistrationManager(PushRepository pushRepository) {
        this.repository = pushRepository;
    }

    public Completable registerPush(@NonNull String tenantId, @NonNull String memberId, @NonNull LoginType loginType, @NonNull PushType pushType) {
        return this.repository.registerPush(tenantId, memberId, loginType, pushType);
    }

    /**
     * Makes the same repository call as registerPush, typed as CompletableSource so that it can be
     * returned from the flatMapCompletable mapper.
     */
    private CompletableSource requestRegistration(String tenantId, String memberId, LoginType loginType, PushType pushType) {
        return this.repository.registerPush(tenantId, memberId, loginType, pushType);
    }

    public Completable unregisterPush(@NonNull String tenantId, @NonNull String memberId, @NonNull LoginType loginType, @NonNull PushType pushType) {
        return this.repository.unregisterPush(tenantId, memberId, loginType, pushType);
    }

    public Completable registerAllPushTypes(@NonNull String tenantId, @NonNull String memberId, @NonNull LoginType loginType) {
        // flatMapCompletable subscribes to every registration at once instead of one after
        // another, so the registrations are not ordered.
        return Observable.fromIterable(Arrays.asList(PushType.values())).flatMapCompletable(type -> requestRegistration(tenantId, memberId, loginType, type));
    }

    public Single<Boolean> isPushNotRegistrable() {
        return this.repository.pushNoRegistrable();
    }
}
