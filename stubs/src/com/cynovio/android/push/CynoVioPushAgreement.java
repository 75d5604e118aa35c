// Stand-in for the maker's SDK class com.cynovio.android.push.CynoVioPushAgreement (missing), written from its
// caller RegistrationRequest: what the user agreed to receive (c() notifications, a() ads, b() ads at night).
package com.cynovio.android.push;

public final class CynoVioPushAgreement {
    private final boolean notification;
    private final boolean ad;
    private final boolean nightAd;

    public CynoVioPushAgreement(boolean notification, boolean ad, boolean nightAd) {
        this.notification = notification;
        this.ad = ad;
        this.nightAd = nightAd;
    }

    public boolean a() {
        return ad;
    }

    public boolean b() {
        return nightAd;
    }

    public boolean c() {
        return notification;
    }
}
