/*
 * Opens AboutActivity with a plain explicit intent and drives its preference list the way a user
 * does. tap finds a preference's row by key, clicks it and reads the started intent from the
 * application shadow. Web entries are checked by the title and URL extras they hand to
 * WebActivity. openWebPage then starts WebActivity with such an intent to see what its WebView
 * loads: a URL, inline data or nothing. A fixed screen size and density are set for every test.
 */
package com.dorvitro.connector.main.ui.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import harness.ConnectorRunner;
import resource.ViewIds;

/**
 * The About screen started as the main screen's router starts it, its entries' destinations, and
 * the in-app web page's allow-list.
 */
@RunWith(ConnectorRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AboutActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private AboutActivity openAbout() {
        ActivityController<AboutActivity> controller =
                Robolectric.buildActivity(AboutActivity.class, new Intent(app, AboutActivity.class)).setup();
        // Idling runs the posted work that fills the preference list before the tests read it.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static PreferenceFragmentCompat preferences(AboutActivity about) {
        // The preference screen is the fragment in the activity's fragment container; the cast
        // fails if another fragment sits there.
        return (PreferenceFragmentCompat) about.getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer);
    }

    /**
     * Walks the view tree depth-first and keeps the text of shown TextViews only, so hidden labels
     * are not counted.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Taps the entry's row in the list, as the user does, and returns the intent that it started. */
    private Intent tap(AboutActivity about, String key) {
        PreferenceFragmentCompat fragment = preferences(about);
        RecyclerView list = fragment.getListView();
        // The preference adapter maps a preference key to its row position through
        // PreferencePositionCallback.
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter())
                .getPreferenceAdapterPosition(key);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so every
        // tapped entry must fit on screen at the configured size.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each tap sees only the intent
        // it started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aboutShowsTheAppVersion() throws Exception {
        // The expected version is the manifest meta-data VERSION_NAME, read the same way for
        // comparison with the screen.
        String versionName = app.getPackageManager()
                .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("VERSION_NAME");

        List<String> shown = new ArrayList<>();
        collectTexts(openAbout().getWindow().getDecorView(), shown);

        // The label and the version value are shown as separate text views, so each is looked up
        // on its own.
        assertTrue(shown.toString(), shown.contains("Version"));
        assertTrue(shown.toString(), shown.contains(versionName));
    }

    @Test
    public void eachEntryOpensItsDestination() {
        // The phone has a browser for web links (the Play Store page of the version entry).
        ComponentName browser = new ComponentName("browser.example", "browser.example.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        AboutActivity about = openAbout();

        Intent version = tap(about, "version");
        assertEquals(Intent.ACTION_VIEW, version.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.app"), version.getData());

        assertWebPage(tap(about, "terms_and_condition"), "Terms of service",
                "https://service.example/htmls/rules/use_policy.html?showTitle=false");
        assertWebPage(tap(about, "privacy_policy"), "Privacy policy",
                "https://service.example/htmls/rules/privacy_policy.html?showTitle=false");
        // The licences entry carries a non-web URL, which WebActivity itself turns into bundled
        // content, as the last test shows.
        assertWebPage(tap(about, "open_source_licenses"), "Open-source licences", "scheme://opensourcelicense");

        // The account entry opens the system's sync settings rather than an app screen.
        assertEquals(Settings.ACTION_SYNC_SETTINGS, tap(about, "system_account_info").getAction());

        Intent askOrReport = tap(about, "ask_or_report");
        assertEquals(Intent.ACTION_VIEW, askOrReport.getAction());
        assertEquals(Uri.parse("mailto:help@support.example"), askOrReport.getData());
    }

    private static void assertWebPage(Intent intent, String title, String url) {
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("key_title"));
        assertEquals(url, intent.getStringExtra("key_url"));
    }

    private WebView openWebPage(Intent intent) {
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page.findViewById(com.dorvitro.connector.R.id.web_view);
    }

    @Test
    public void webPageLoadsOnlyTheAppsOwnPages() {
        Intent terms = tap(openAbout(), "terms_and_condition");
        // A page of the app's own site loads exactly the URL that the entry gave.
        assertEquals("https://service.example/htmls/rules/use_policy.html?showTitle=false",
                shadowOf(openWebPage(terms)).getLastLoadedUrl());

        // A URL outside the allowed pages: the WebView loads neither a URL nor inline data.
        WebView foreign = openWebPage(WebActivity.newIntent(app, "Page", "https://elsewhere.example/page.html"));
        assertNull(shadowOf(foreign).getLastLoadedUrl());
        assertNull(shadowOf(foreign).getLastLoadData());
    }

    @Test
    public void licencesPageShowsTheBundledHtml() {
        Intent licences = tap(openAbout(), "open_source_licenses");

        WebView page = openWebPage(licences);

        // The licences scheme is never loaded as a URL; bundled HTML is loaded as data instead,
        // and the check finds a library name in it.
        assertNull(shadowOf(page).getLastLoadedUrl());
        assertNotNull(shadowOf(page).getLastLoadData());
        assertTrue(shadowOf(page).getLastLoadData().data.contains("RxJava"));
    }
}
