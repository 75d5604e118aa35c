// Stand-in for the ONE store app's own sign-in and purchase screens: an outside app that the relay activities
// ProxyLoginActivity and ProxyPurchaseActivity start for result. No other app runs under Robolectric, so this class
// plays the store's side: it hands out its screens' intents (what the relays' callers put under "loginIntent" /
// "purchaseIntent") and answers the screen that a relay opened. It answers unpaid: the user leaves the screen
// (RESULT_CANCELED). Only a test's own call to answer(relay, resultCode, responseCode) makes it answer otherwise, and
// no answer of it carries purchase data.
package onestore;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.cynovio.android.iap.onestore.client.api.OneStoreResult;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

public final class OneStoreApp {
    public static final String PACKAGE = "store.example.onestore";

    private OneStoreApp() {
    }

    public static Intent signInScreen() {
        return new Intent().setComponent(new ComponentName(PACKAGE, PACKAGE + ".SignInActivity"));
    }

    public static Intent purchaseScreen(String productId) {
        return new Intent().setComponent(new ComponentName(PACKAGE, PACKAGE + ".PurchaseActivity"))
                .putExtra("productId", productId);
    }

    /** The store answers the screen that relay opened: the user left it unpaid. */
    public static void answer(Activity relay) {
        answer(relay, Activity.RESULT_CANCELED, null);
    }

    /** A test's own answer: resultCode, and the store's response code unless it is null. */
    public static void answer(Activity relay, int resultCode, OneStoreResult responseCode) {
        ShadowActivity shadow = Shadows.shadowOf(relay);
        ShadowActivity.IntentForResult opened = shadow.getNextStartedActivityForResult();
        if (opened == null || opened.intent.getComponent() == null
                || !PACKAGE.equals(opened.intent.getComponent().getPackageName())) {
            throw new IllegalStateException("the relay opened no store screen");
        }
        Intent data = responseCode == null ? null
                : new Intent().putExtra("responseCode", responseCode.getResponseCode());
        shadow.receiveResult(opened.intent, resultCode, data);
    }
}
