/*
 * Runs the whole login against the server scenarios, one tenant code per case. Each test opens
 * LoginActivity through the manifest, types a code and waits for the web sign-in page of the
 * expected domain. It then plays the browser by posting the sign-in form over HTTP and handing the
 * redirect to the app's WebViewClient. The outcomes checked are a new account with its user data
 * and tokens, a tenant list, a pause screen that receives the session, and the notices for special
 * codes, SSL errors and finance tenants. Because the app answers from background work, every step
 * waits through waitFor, which idles the main looper until a view or fragment condition holds.
 */
package com.dorvitro.common.account.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvitro.connector.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.actions.IntentActions;
import harness.ConnectorRunner;
import com.dorvitro.common.account.main.tenant.pause.TenantPauseActivity;
import login.webview.LoginWebViewFragment;
import okhttp3.FormBody;
import res.IdResources;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import stubserver.AppTokenServer;
import stubserver.StubServer;
import tenant.input.TenantInputFragment;
import tenant.selection.view.TenantSelectionFragment;

/**
 * The login from the login screen that the main screen's launcher opens (action LOGIN with the add-account extra,
 * as the manifest resolves it) against the groupware API stand-in of each tenant domain: tenant code input, tenant
 * selection, the web sign-in, the member, the Android account.
 * <p>
 * The web view of Robolectric loads no page, so the tests play the browser's part only: they sign in on the
 * stand-in's sign-in page over HTTP (its form post answers with the redirect to auth/signin/finalize and sets the
 * SESSION cookie), put that cookie into CookieManager for the tenant's domain as the browser would, and hand the
 * finalize URL to the app's own WebViewClient (shouldOverrideUrlLoading, then onPageFinished); an SSL error is
 * handed to it as the web view reports one (onReceivedSslError). Everything else is the app's code.
 */
@RunWith(ConnectorRunner.class)
public class LoginTest {
    private Application app;
    /**
     * Replaced by every call to open, so it always holds the most recently built login screen.
     */
    private ActivityController<LoginActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void loginCreatesTheAndroidAccountAndAnswersOk() throws Exception {
        LoginActivity activity = openFromMainScreen();
        enterTenantCode(activity, "acme");
        WebView webView = signInPage(activity, "https://acme.groupware.example/auth/mobile/aos/signin");

        signIn(webView, "acme.groupware.example", "alice", "alice-pw");

        // A single idle would not do here, because the account is made only after the app's
        // background calls finish.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AccountManager accountManager = AccountManager.get(app);
        Account[] accounts = accountManager.getAccountsByType(app.getString(R.string.account_type));
        assertEquals(1, accounts.length);
        Account account = accounts[0];
        // The account name is the user name and the tenant name joined by a space; the user data
        // below holds the two separately.
        assertEquals("Alice Kim Acme", account.name);
        // Pairs of user-data key and expected value. The key is also passed as the failure
        // message, so a failing pair names its field.
        String[][] expected = {{"TENANT_NAME", "Acme"}, {"TENANT_ID", "t-acme"}, {"TENANT_CODE", "acme"},
                {"DOMAIN", "acme.groupware.example"}, {"MEMBER_ID", "m-alice"}, {"USER_NAME", "Alice Kim"},
                {"USER_NICK_NAME", "alice"}, {"LOGIN_TYPE", "CLOUD"}, {"SESSION_KEY", "SESSION"},
                {"DEFAULT_ORGANIZATION_NAME", "Sales"}, {"account_email", "alice@acme.example"}};
        for (String[] entry : expected) {
            assertEquals(entry[0], entry[1], accountManager.getUserData(account, entry[0]));
        }
        // The server keeps the tokens it issued for this domain and login. Index 0 is the access
        // token, which is also stored as the auth token of type defaultAuthType; index 1 is the
        // refresh token.
        String[] held = AppTokenServer.heldTokens("acme.groupware.example", "alice@acme.example");
        assertEquals(held[0], accountManager.getUserData(account, "access_token"));
        assertEquals(held[1], accountManager.getUserData(account, "refresh_token"));
        assertEquals(held[0], accountManager.peekAuthToken(account, "defaultAuthType"));
        assertTrue(accountManager.getUserData(account, "SESSION_VALUE").startsWith("s-"));
        // The device's locale and time zone told, the member's being other ones.
        Map<String, String> settings = AppTokenServer.memberSettings("acme.groupware.example", "alice@acme.example");
        // Only the time zone is compared, against the ID of the JVM's default zone.
        assertEquals(java.util.TimeZone.getDefault().getID(), settings.get("timezoneName"));
        // The tenant is in the history of the next login.
        LoginActivity next = openFromMainScreen();
        waitFor(() -> historyText(next).contains("acme"));
    }

    @Test
    public void codeOfSeveralTenantsOpensTheSelectionAndThePickedTenantsSignIn() throws Exception {
        LoginActivity activity = openFromMainScreen();
        enterTenantCode(activity, "multi");

        // The && keeps recyclerRows from running before the selection fragment exists, since
        // recyclerRows reads that fragment's view without a check.
        waitFor(() -> fragment(activity, TenantSelectionFragment.class) != null
                && recyclerRows(activity).size() == 2);
        List<View> rows = recyclerRows(activity);
        // Each row is a single TextView holding the tenant name and its domain on two lines, in
        // the order the server lists them.
        assertEquals("Multi Cloud\nmulti.groupware.example", ((TextView) rows.get(0)).getText().toString());
        assertEquals("Multi Gov\nmulti.gov.groupware.example", ((TextView) rows.get(1)).getText().toString());

        // Picking the second tenant must lead to the sign-in page of that tenant's own domain.
        rows.get(1).performClick();

        signInPage(activity, "https://multi.gov.groupware.example/auth/mobile/aos/signin");
    }

    @Test
    public void pausedTenantOpensThePauseScreen() throws Exception {
        LoginActivity activity = openFromMainScreen();
        enterTenantCode(activity, "paused");
        WebView webView = signInPage(activity, "https://paused.groupware.example/auth/mobile/aos/signin");

        // The returned cookie value is kept to check that the pause screen receives exactly this
        // session.
        String session = signIn(webView, "paused.groupware.example", "carol", "carol-pw");

        waitFor(activity::isFinishing);
        Intent pause = shadowOf(activity).getNextStartedActivity();
        assertEquals(app.getPackageName() + ".action.TENANT_PAUSE", pause.getAction());
        assertEquals("https://paused.groupware.example", pause.getStringExtra(IntentActions.EXTRA_TENANT_PAUSE_BASE_URL));
        assertEquals("SESSION", pause.getStringExtra(IntentActions.EXTRA_TENANT_PAUSE_SESSION_KEY));
        assertEquals(session, pause.getStringExtra(IntentActions.EXTRA_TENANT_PAUSE_SESSION_VALUE));
        // A paused tenant gets no account, even though the sign-in itself succeeded.
        assertEquals(0, systemAccounts().length);

        // the pause screen shows the tenant's own page with the login's session
        ResolveInfo screen = app.getPackageManager().resolveActivity(pause, 0);
        assertEquals(TenantPauseActivity.class.getName(), screen.activityInfo.name);
        // Cookies are cleared first, so the SESSION cookie checked at the end can only have been
        // set by the pause screen itself.
        CookieManager.getInstance().removeAllCookies(null);
        TenantPauseActivity paused = Robolectric.buildActivity(TenantPauseActivity.class, pause).setup().get();
        // The pause screen's content is the first child of its fragment container: a web view
        // loading the tenant's base URL.
        WebView notice = (WebView) ((android.view.ViewGroup) paused.findViewById(R.id.fragmentContainer)).getChildAt(0);
        assertEquals("https://paused.groupware.example", shadowOf(notice).getLastLoadedUrl());
        // CookieManager.getCookie returns only name=value pairs, so the expected string is the
        // session key and its value joined by '='.
        assertEquals("SESSION=" + session, CookieManager.getInstance().getCookie("https://paused.groupware.example"));
    }

    @Test
    public void dummyMemberGetsItsNoticeAndNoAccount() throws Exception {
        LoginActivity activity = openFromMainScreen();
        enterTenantCode(activity, "dummy");
        WebView webView = signInPage(activity, "https://dummy.groupware.example/auth/mobile/aos/signin");

        signIn(webView, "dummy.groupware.example", "dave", "dave-pw");

        // The notice is matched on the message text of the latest dialog that is showing. The
        // screen stays open, and no account is made.
        waitFor(() -> dialogText().contains(app.getString(R.string.login_dummy_account_message)));
        assertFalse(activity.isFinishing());
        assertEquals(0, systemAccounts().length);

        // OK signs in anew: a new sign-in of the tenant in place of the finished one, the login screen stays.
        LoginWebViewFragment finished = fragment(activity, LoginWebViewFragment.class);
        ShadowDialog.getLatestDialog().findViewById(IdResources.button_positive).performClick();
        signInPage(activity, "https://dummy.groupware.example/auth/mobile/aos/signin");
        assertNotSame(finished, fragment(activity, LoginWebViewFragment.class));
        assertFalse(activity.isFinishing());
        assertEquals(0, systemAccounts().length);
    }

    @Test
    public void intuneDomainGetsItsNotice() throws Exception {
        LoginActivity activity = openFromMainScreen();
        enterTenantCode(activity, "intune");

        // This notice comes straight after the code lookup, before any sign-in page is loaded.
        waitFor(() -> dialogText().contains(app.getString(R.string.login_intune_message)));
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        assertNull(fragment(activity, LoginWebViewFragment.class));

        // OK leaves the code input usable for another code.
        ShadowDialog.getLatestDialog().findViewById(IdResources.button_positive).performClick();
        // OK closes the notice but keeps the code input, and the next lookup shows that the input
        // still works.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        enterTenantCode(activity, "acme");
        signInPage(activity, "https://acme.groupware.example/auth/mobile/aos/signin");
    }

    @Test
    public void sslErrorAsksWhetherToGoOn() throws Exception {
        LoginActivity activity = openFromMainScreen();
        enterTenantCode(activity, "acme");
        WebView webView = signInPage(activity, "https://acme.groupware.example/auth/mobile/aos/signin");

        // The handler is built through reflection. The error is SSL_UNTRUSTED for the tenant's
        // root URL with no certificate, and it is passed to the app's WebViewClient the way the
        // web view reports one.
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView,
                org.robolectric.util.ReflectionHelpers.callConstructor(android.webkit.SslErrorHandler.class),
                new android.net.http.SslError(android.net.http.SslError.SSL_UNTRUSTED,
                        (android.net.http.SslCertificate) null, "https://acme.groupware.example/"));

        waitFor(() -> dialogText().contains(app.getString(R.string.login_ssl_error_message)));
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());

        // Cancel closes the sign-in: back to the code input, which takes a code again.
        ShadowDialog.getLatestDialog().findViewById(IdResources.button_negative).performClick();
        // Cancel removes the sign-in fragment but leaves the activity open.
        waitFor(() -> fragment(activity, LoginWebViewFragment.class) == null);
        assertFalse(activity.isFinishing());
        enterTenantCode(activity, "acme");
        signInPage(activity, "https://acme.groupware.example/auth/mobile/aos/signin");
    }

    @Test
    public void financeTenantsOnlyWithTheRemoteConfigSwitch() throws Exception {
        // The system's add-account (LoginActivity.createIntent) fetches the remote config before the lookup.
        LoginActivity off = open(LoginActivity.createIntent(app));
        enterTenantCode(off, "bank");
        EditText code = off.findViewById(R.id.searchEdit);
        // The refusal shows as an error on the code field, and no sign-in starts.
        waitFor(() -> code.getError() != null);
        assertNull(fragment(off, LoginWebViewFragment.class));

        // Switched before the second screen is opened, so the config that screen fetches has the
        // finance switch on.
        StubServer.useScenario("launching", "finance");
        LoginActivity on = open(LoginActivity.createIntent(app));
        enterTenantCode(on, "bank");
        signInPage(on, "https://bank.fin.groupware.example/auth/mobile/aos/signin");
    }

    /** The login screen as the main screen's launcher opens it (its intent resolved by the manifest). */
    private LoginActivity openFromMainScreen() {
        // With the add-account extra set and the account-select extra cleared, the screen opens on
        // the code input that enterTenantCode waits for.
        Intent intent = new Intent(IntentActions.ACTION_LOGIN).addCategory(Intent.CATEGORY_DEFAULT)
                .putExtra(IntentActions.EXTRA_ADD_ACCOUNT, true)
                .putExtra(IntentActions.EXTRA_SHOW_ACCOUNT_SELECT, false);
        ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
        // The test fails here, before any screen is built, if resolution finds nothing or finds
        // another activity.
        assertNotNull(resolved);
        assertEquals(LoginActivity.class.getName(), resolved.activityInfo.name);
        return open(intent);
    }

    private LoginActivity open(Intent intent) {
        // setup() runs create, start and resume. The controller is stored in the field and
        // replaces any earlier one.
        controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        return controller.get();
    }

    private void enterTenantCode(LoginActivity activity, String code) {
        // Waits for the input fragment and for its field, because the field exists only once the
        // fragment's view does. The click on the title view submits the code.
        waitFor(() -> fragment(activity, TenantInputFragment.class) != null
                && activity.findViewById(R.id.searchEdit) != null);
        EditText edit = activity.findViewById(R.id.searchEdit);
        edit.setText(code);
        activity.findViewById(R.id.tenantTitleText).performClick();
    }

    /** Waits for the web sign-in screen and checks the page that its web view loads. */
    private WebView signInPage(LoginActivity activity, String url) {
        // The condition holds only once the fragment has a view and that view's web view last
        // loaded exactly this url. Any other URL keeps the wait going until the 10 s limit.
        waitFor(() -> {
            LoginWebViewFragment fragment = fragment(activity, LoginWebViewFragment.class);
            return fragment != null && fragment.getView() != null
                    && url.equals(shadowOf((WebView) fragment.getView().findViewById(R.id.webView)).getLastLoadedUrl());
        });
        return fragment(activity, LoginWebViewFragment.class).getView().findViewById(R.id.webView);
    }

    /**
     * The browser's part: posts the sign-in form to the stand-in, keeps the SESSION cookie it sets in CookieManager
     * and follows its redirect to the finalize URL through the app's WebViewClient. Returns the session value.
     */
    private String signIn(WebView webView, String domain, String user, String password) throws Exception {
        // Redirects are not followed, so the 302 itself and its Location and Set-Cookie headers
        // can be read.
        OkHttpClient browser = new OkHttpClient.Builder().followRedirects(false).followSslRedirects(false).build();
        String finalizeUrl;
        String cookie;
        try (Response response = browser.newCall(new Request.Builder()
                .url("https://" + domain + "/auth/mobile/aos/signin")
                .post(new FormBody.Builder().add("username", user).add("password", password).build())
                .build()).execute()) {
            assertEquals(302, response.code());
            finalizeUrl = response.header("Location");
            cookie = response.header("Set-Cookie");
        }
        // The redirect must point to the finalize path on the same domain that was signed in to.
        assertEquals("https://" + domain + "/auth/signin/finalize", finalizeUrl);
        // The cookie is stored for the tenant's host before the client sees the finalize URL, as a
        // browser keeps the cookie before it follows the redirect.
        CookieManager.getInstance().setCookie(finalizeUrl, cookie);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // shouldOverrideUrlLoading and then onPageFinished is the order in which a web view
        // reports a link it follows.
        client.shouldOverrideUrlLoading(webView, finalizeUrl);
        client.onPageFinished(webView, finalizeUrl);
        // The value lies between SESSION= and the first ';', so "SESSION=s-42; Path=/" gives
        // "s-42". A header with no ';' makes substring throw StringIndexOutOfBoundsException.
        return cookie.substring("SESSION=".length(), cookie.indexOf(';'));
    }

    private Account[] systemAccounts() {
        return AccountManager.get(app).getAccountsByType(app.getString(R.string.account_type));
    }

    /**
     * Searches only the top-level fragments of the support manager, not child fragments, and
     * returns the first fragment of the given type, or null if there is none.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    private static List<View> recyclerRows(LoginActivity activity) {
        List<View> rows = new ArrayList<>();
        RecyclerView list = fragment(activity, TenantSelectionFragment.class).getView().findViewById(R.id.recyclerView);
        // An explicit measure and layout at 1080 by 1920 pixels makes the list bind its rows as
        // child views before they are read. Only the rows that fit in that area become children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static String historyText(LoginActivity activity) {
        StringBuilder text = new StringBuilder();
        // Returns an empty string when the tag layout is missing or is not a group. Each child is
        // cast to TextView and followed by a space, so a code is found with contains.
        View layout = activity.findViewById(R.id.tagLayout);
        if (layout instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) layout;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(((TextView) group.getChildAt(i)).getText()).append(' ');
            }
        }
        return text.toString();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty string for no dialog, a hidden dialog or a dialog without a message view keeps
        // waitFor polling instead of failing.
        if (dialog == null || !dialog.isShowing()) return "";
        TextView message = dialog.findViewById(R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** Runs the main looper while the app's background calls go on, until the condition holds (10 s at most). */
    private static void waitFor(BooleanSupplier condition) {
        // The deadline is checked only after the condition, so a condition met at the last moment
        // still passes.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling first runs whatever the background work has posted to the main thread, so the
            // condition then sees its results.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in 10 s");
            try {
                // The short sleep gives background threads time to work between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt restores the thread's interrupt flag and returns without the
                // condition holding, so the caller's next assertion decides the outcome.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
