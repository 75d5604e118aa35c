// Stand-in for the maker's SDK class com.cynovio.android.push.message.CynoVioPushMessage (missing), written from its
// callers CynoVioNotificationService and NotificationActionIntent: a received push message, carried in intents as a
// Parcelable, with its link URL and whether taps on it are reported.
package com.cynovio.android.push.message;

import android.os.Parcel;
import android.os.Parcelable;

public class CynoVioPushMessage implements Parcelable {
    private final String linkUrl;
    private final boolean analyticsEnabled;

    public CynoVioPushMessage(String linkUrl, boolean analyticsEnabled) {
        this.linkUrl = linkUrl;
        this.analyticsEnabled = analyticsEnabled;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(linkUrl);
        dest.writeInt(analyticsEnabled ? 1 : 0);
    }

    public static final Creator<CynoVioPushMessage> CREATOR = new Creator<CynoVioPushMessage>() {
        @Override
        public CynoVioPushMessage createFromParcel(Parcel in) {
            return new CynoVioPushMessage(in.readString(), in.readInt() != 0);
        }

        @Override
        public CynoVioPushMessage[] newArray(int size) {
            return new CynoVioPushMessage[size];
        }
    };
}
