/*
 * Stores per-user push registration state in a preferences file, with one set of keys for NORMAL
 * pushes and another for every other PushType. Each read or write builds its key from a
 * type-specific constant, a dot and the username. setPushSetting marks the user registered, stamps
 * the current time and saves the token, and clearPushSetting resets all three. isPushEnabled reads
 * the flag, and isPushAllowed checks whether the stored time falls on the current day; both wrap
 * the value in an already-completed Single.
 */
package push.local;

import android.text.format.DateUtils;

import com.dorvitro.common.push.domain.entities.PushType;
import com.pridalio.android.toastappbase.preference.BasePreferences;
import com.pridalio.android.toastappbase.preference.Preferences;

import app.push.PushSettingsApi;

import io.reactivex.Single;

import java.security.GeneralSecurityException;
import java.security.ProviderException;

public class PushLocalDataSourceImpl implements PushSettingsApi {

    private static final String PREF_NAME = "com.dorvitro.all.common2.data.datasource.local.PushLocalDataSourceImpl.PREF_NAME";
    private static final String KEY_REGISTER = "com.dorvitro.all.common2.data.datasource.local.PushLocalDataSourceImpl.KEY_REGISTER";
    private static final String KEY_REGISTER_DAY = "com.dorvitro.all.common2.data.datasource.local.PushLocalDataSourceImpl.KEY_REGISTER_DAY";
    private static final String KEY_TOKEN = "com.dorvitro.all.common2.data.datasource.local.PushLocalDataSourceImpl.KEY_TOKEN";

    private static final String KEY_REGISTER_APPROVAL = "com.dorvitro.all.common2.data.datasource.local.PushLocalDataSourceImpl.KEY_REGISTER_APPROVAL";
    private static final String KEY_REGISTER_DAY_APPROVAL = "com.dorvitro.all.common2.data.datasource.local.PushLocalDataSourceImpl.KEY_REGISTER_DAY_APPROVAL";
    private static final String KEY_TOKEN_APPROVAL = "com.dorvitro.all.common2.data.datasource.local.PushLocalDataSourceImpl.KEY_TOKEN_APPROVAL";

    private final Preferences prefs;

    /**
     * Encrypted preferences are tried first; if creating them throws GeneralSecurityException or
     * ProviderException, the same file name is opened as plain preferences.
     */
    public PushLocalDataSourceImpl() {
        Preferences prefs;
        try {
            prefs = BasePreferences.getCrypto(PREF_NAME);
        } catch (GeneralSecurityException | ProviderException e) {
            prefs = BasePreferences.get(PREF_NAME);
        }
        this.prefs = prefs;
    }

    /**
     * Any type other than NORMAL, including null, maps to the approval key; registerKey and
     * tokenKey follow the same rule.
     */
    private String dayKey(PushType pushType){
        if(pushType == PushType.NORMAL){
            return KEY_REGISTER_DAY;
        }else{
            return KEY_REGISTER_DAY_APPROVAL;
        }
    }

    private String registerKey(PushType pushType){
        if(pushType == PushType.NORMAL){
            return KEY_REGISTER;
        }else{
            return KEY_REGISTER_APPROVAL;
        }
    }

    private String tokenKey(PushType pushType){
        if(pushType == PushType.NORMAL){
            return KEY_TOKEN;
        }else{
            return KEY_TOKEN_APPROVAL;
        }
    }

    @Override
    public Single<Boolean> isPushEnabled(String username, PushType pushType) {
        // Example: for username "u1" the key is KEY_REGISTER followed by ".u1". A user never
        // written reads the default false, and a null username becomes the text "null" in the key.
        boolean isPushEnabled = prefs.getBoolean(String.format("%s.%s", registerKey(pushType), username), false);
        return Single.just(isPushEnabled);
    }

    @Override
    public Single<Boolean> isPushAllowed(String username, PushType pushType) {
        long lastPushSetAt = prefs.getLong(String.format("%s.%s", dayKey(pushType), username), 0);
        // The default 0 is the epoch, which DateUtils.isToday reports as not today. A cleared or
        // never-set user therefore gets false, and so does a time stored yesterday.
        return Single.just(DateUtils.isToday(lastPushSetAt));
    }

    @Override
    public void setPushSetting(String username, String token, PushType pushType) {
        // Overwrites any earlier flag, time and token for this user and type; the new time stamp
        // makes isPushAllowed true for the rest of the current day.
        prefs.putBoolean(String.format("%s.%s", registerKey(pushType), username), true);
        prefs.putLong(String.format("%s.%s", dayKey(pushType), username), System.currentTimeMillis());
        prefs.putString(String.format("%s.%s", tokenKey(pushType), username), token);
    }

    @Override
    public void clearPushSetting(String username, PushType pushType) {
        // Writes false, 0 and an empty token instead of removing the keys, so isPushEnabled and
        // isPushAllowed both return false afterwards.
        prefs.putBoolean(String.format("%s.%s", registerKey(pushType), username), false);
        prefs.putLong(String.format("%s.%s", dayKey(pushType), username), 0);
        prefs.putString(String.format("%s.%s", tokenKey(pushType), username), "");
    }
}
