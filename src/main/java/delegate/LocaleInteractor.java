/*
 * Compares the device's default Locale and TimeZone id with those stored on the LoginEntity. When
 * either differs, it sends both values to MeApi.updateMe using the login's own session.
 */
package delegate;

import com.dorvitro.common.account.data.model.request.RequestMe;
import com.dorvitro.entity.Session;

import java.util.Locale;
import java.util.TimeZone;

import R.LoginEntity;
import auth.connector.MeApi;
import io.reactivex.Completable;
import network.retrofit.SessionServiceFactory;

/**
 * Tells the groupware API the device's locale and time zone when the member's differ.
 */
public class LocaleInteractor {

    public Completable b(LoginEntity loginEntity) {
        String locale = Locale.getDefault().toString();
        String timezoneName = TimeZone.getDefault().getID();
        // Locale.toString gives forms like en_US, so the stored locale must match that exact form
        // for the update to be skipped.
        if (locale.equals(loginEntity.getLocale()) && timezoneName.equals(loginEntity.getTimezoneName())) {
            return Completable.complete();
        }
        // defer builds the service only on subscription, so nothing is created or sent until the
        // Completable is subscribed.
        return Completable.defer(() -> SessionServiceFactory.createService(loginEntity.getDomain(), MeApi.class,
                        new Session(loginEntity.getSessionKey(), loginEntity.getSessionValue()))
                .updateMe(new RequestMe(locale, timezoneName)));
    }
}
