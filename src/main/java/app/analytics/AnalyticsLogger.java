/*
 * Sends analytics events to Firebase and tags the user with the tenant id and a hashed member id.
 * The constructor applies these user properties at once, and setUserProperties can be called again
 * to change them.
 */
package app.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.cynovio.android.CynoVioSdk;
import com.pridalio.android.toastappbase.log.BaseLog;

import hashing.IdHasher;

public class AnalyticsLogger {

    private final FirebaseAnalytics analytics;

    public AnalyticsLogger(FirebaseAnalytics firebaseAnalytics, String tenantId, String memberId) {
        analytics = firebaseAnalytics;
        setUserProperties(tenantId, memberId);
    }

    public void logEvent(String eventName, Bundle param) {
        // Events with a null name or null parameters are dropped without being logged.
        if (eventName == null || param == null) {
            return;
        }

        analytics.logEvent(eventName, param);
        BaseLog.d("FirebaseEvent : " + eventName + ", param : " + param);
    }

    public void setUserProperties(String tenantId, String memberId) {
        CynoVioSdk.h(memberId);

        // Firebase gets only the IdHasher value, as both member_id and user id. tenantId is sent
        // unchanged, while CynoVioSdk.h above receives the raw memberId.
        String hashedId = IdHasher.hash(memberId);

        analytics.setUserProperty("tenant_id", tenantId);
        analytics.setUserProperty("member_id", hashedId);
        analytics.setUserId(hashedId);
    }
}
