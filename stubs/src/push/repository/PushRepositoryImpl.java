// Replacement for the maker's push registration (push.repository.PushRepositoryImpl, missing; built by
// auth.login.LoginDependencies): registers and unregisters this device's FCM token with the push server through the
// first commit's own push client (com.cynovio.android.push.api.PushApiClient), under the push app key of the login
// type and push type. The token comes from the push module registered at process start (pushcore.PushCore).
package push.repository;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.Nullable;

import app.push2.PushRepository;

import com.cynovio.android.ServiceZone;
import com.cynovio.android.push.CynoVioPushAgreement;
import com.cynovio.android.push.CynoVioPushException;
import com.cynovio.android.push.api.PushApiCallback;
import com.cynovio.android.push.api.PushApiClient;
import com.cynovio.android.push.api.RegistrationRequest;
import com.cynovio.android.push.api.UnregisterRequest;
import com.dorvitro.common.push.domain.entities.PushType;
import com.dorvitro.entity.LoginType;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import pushcore.PushCore;
import pushfcm.FcmPushModule;

public class PushRepositoryImpl implements PushRepository {
    /** The push channel of every registration: Firebase Cloud Messaging. */
    private static final String CHANNEL = "FCM";

    private final Context context;
    private final List<Pair<LoginType, String>> pushKeys;
    private final List<Pair<LoginType, String>> approvalKeys;
    private final String deviceId;

    public PushRepositoryImpl(Context context, List<Pair<LoginType, String>> pushKeys,
                              List<Pair<LoginType, String>> approvalKeys, String deviceId) {
        this.context = context.getApplicationContext();
        this.pushKeys = pushKeys;
        this.approvalKeys = approvalKeys;
        this.deviceId = deviceId;
    }

    /**
     * True while this device has no push token to register (no push module, or FCM issued no token).
     */
    @Override
    public Single<Boolean> pushNoRegistrable() {
        return Single.fromCallable(() -> token() == null);
    }

    /**
     * Registers the token for the member; emits the registered token.
     */
    @Override
    public Single<String> registerPush(String tenantId, String memberId, LoginType loginType, PushType pushType) {
        return Single.create(emitter -> {
            RegistrationRequest request = RegistrationRequest.newBuilder(requireToken())
                    .setAgreement(new CynoVioPushAgreement(true, false, false))
                    .setPushType(CHANNEL)
                    .setTimezoneId(TimeZone.getDefault().getID())
                    .setUid(memberId)
                    .setCountry(Locale.getDefault().getCountry())
                    .setLanguage(Locale.getDefault().getLanguage())
                    .setDeviceId(deviceId)
                    .build();
            new PushApiClient(context, ServiceZone.a).register(appKey(loginType, pushType), request, relay(emitter));
        });
    }

    /**
     * Unregisters the token; emits true once the server has dropped it.
     */
    @Override
    public Single<Boolean> unregisterPush(String tenantId, String memberId, LoginType loginType, PushType pushType) {
        return Single.<String>create(emitter -> new PushApiClient(context, ServiceZone.a)
                        .unregister(appKey(loginType, pushType), new UnregisterRequest(requireToken(), CHANNEL), relay(emitter)))
                .map(token -> Boolean.TRUE);
    }

    private String appKey(LoginType loginType, PushType pushType) {
        for (Pair<LoginType, String> key : pushType == PushType.NORMAL ? pushKeys : approvalKeys) {
            if (key.first == loginType && key.second != null && !key.second.isEmpty()) {
                return key.second;
            }
        }
        throw new IllegalArgumentException("no " + pushType + " push app key for login type " + loginType);
    }

    @Nullable
    private static String token() {
        FcmPushModule module = PushCore.getModule();
        return module == null ? null : module.getToken();
    }

    private static String requireToken() {
        String token = token();
        if (token == null) {
            throw new IllegalStateException("no push token on this device");
        }
        return token;
    }

    private static PushApiCallback<String> relay(SingleEmitter<String> emitter) {
        return new PushApiCallback<String>() {
            @Override
            public void onSuccess(String token) {
                emitter.onSuccess(token);
            }

            @Override
            public void onFailure(CynoVioPushException e) {
                emitter.tryOnError(e);
            }
        };
    }
}
