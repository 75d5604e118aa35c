/*
 * Passes the application context to each static utility in turn, then fills every LoginType's
 * postfix from a string array resource.
 */
package util;

import android.content.Context;

import app.util.AppInfo;
import app.util.NetworkMonitor;
import app.util.TextUtil2;
import app.util.ToastUtils;

import com.dorvitro.common.data.client.ClientFactory;
import com.dorvitro.connector.R;
import com.dorvitro.entity.LoginType;

/**
 * Hands the application context to the app's static utilities. It must run before they are used.
 */
public final class AppUtil {

    private AppUtil() {
    }

    public static void init(Context applicationContext) {
        AppInfo.init(applicationContext);
        TextUtil2.init(applicationContext);
        ToastUtils.setContext(applicationContext);
        ClientFactory.setApplicationContext(applicationContext);
        NetworkMonitor.Companion.init(applicationContext);
        // The tenant domain postfix of each login type, a setting of the build.
        String[] postfixes = applicationContext.getResources().getStringArray(R.array.login_type_postfixes);
        for (LoginType loginType : LoginType.values()) {
            // Entries match LoginType constants by declaration order, entry 0 to the first
            // constant and so on; an array shorter than the enum throws
            // ArrayIndexOutOfBoundsException.
            loginType.setPostfix(postfixes[loginType.ordinal()]);
        }
    }
}
