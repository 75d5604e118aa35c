package com.dorvitro.connector.main.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import harness.ConnectorRunner;
import stubserver.StubServer;

/**
 * The app's start: the manifest's launcher activity as Android starts it, and its launch gate
 * against the launching stand-in's scenarios.
 */
@RunWith(ConnectorRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The launcher activity that the PackageManager resolves from the manifest, started with intent. */
    private Activity launch(Intent intent) throws Exception {
        // The class name comes from the manifest, so the test follows whichever activity is
        // declared as launcher.
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                .setup().get();
        // Idling runs the gate's posted work, so a dialog or a started activity is there when this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Intent launcherIntent() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private static AlertDialog shownDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Fails the test at once when the gate shows no dialog or has already closed it.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void tap(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs what the button posted before the test checks the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startOpensTheMainScreenWithTheTenantAskedFor() throws Exception {
        Activity splash = launch(launcherIntent().putExtra("EXTRA_KEY_TENANT_ID", "t-100"));

        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(new ComponentName(app, MainActivity.class), main.getComponent());
        // The tenant extra given to the launcher reaches the main screen unchanged.
        assertEquals("t-100", main.getStringExtra("EXTRA_KEY_TENANT_ID"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void logLevelThatIsNoWholeNumberLeavesTheStartGoingOn() throws Exception {
        // A log level that is not a whole number must not stop the start.
        StubServer.useScenario("launching", "decimal-log-level");
        Activity splash = launch(launcherIntent());

        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void maintenanceNoticeClosesTheApp() throws Exception {
        StubServer.useScenario("launching", "maintenance");
        Activity splash = launch(launcherIntent());

        AlertDialog notice = shownDialog();
        assertEquals("The service is under maintenance until 06:00.",
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        tap(notice, DialogInterface.BUTTON_POSITIVE);

        assertTrue(splash.isFinishing());
        // Closing the notice starts nothing.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void requiredUpdateCannotBePassed() throws Exception {
        StubServer.useScenario("launching", "required");
        Activity splash = launch(launcherIntent());

        AlertDialog update = shownDialog();
        // A required update offers no way to postpone: no negative button, and back leaves the
        // dialog showing.
        assertEquals(View.GONE, update.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        update.onBackPressed();
        assertTrue(update.isShowing());

        // without a store app the update button can only close the app
        tap(update, DialogInterface.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void postponedRecommendedUpdateGoesOnAndIsNotAskedAgain() throws Exception {
        StubServer.useScenario("launching", "recommended");
        Activity splash = launch(launcherIntent());

        // The negative button postpones, and the main screen follows.
        tap(shownDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // the next start asks no more: it goes straight on
        Activity again = launch(launcherIntent());
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
