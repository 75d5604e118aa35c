/*
 * Robolectric tests drive push registration against a stub push server and an FCM driver, then
 * check the tokens the server holds under each app key. The FCM driver is reset before and after
 * each test, so a token from one test does not carry into the next. The logout and approval paths
 * start from an FCM message; the approval test reads the resulting notification from the shadow
 * NotificationManager and fires its content intent. Registration after a token refresh happens off
 * the main thread, so that test polls the server through await.
 */
package com.dorvitro.connector.main.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import org.robolectric.RuntimeEnvironment;
import app.di.ConnectorComponent;
import app.push3.PushRegistrationManager;
import com.cynovio.android.push.fcm.FirebasePushInitProvider;
import com.dorvitro.common.push.domain.entities.PushType;
import com.dorvitro.entity.LoginType;
import com.dorvitro.repository.RepositoryProvider;
import device.DeviceInfoRepositoryImpl;
import harness.ConnectorRunner;
import harness.FcmDriver;
import harness.JobSchedulerDriver;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import pushcore.PushCore;
import stubserver.PushServer;

/**
 * Push: registration of an account's token per push type on the push server, re-registration when FCM issues a new
 * token, and the logout and login-approval pushes.
 */
@RunWith(ConnectorRunner.class)
public class ConnectorPushTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FcmDriver.reset();
    }

    @After
    public void tearDown() {
        FcmDriver.reset();
    }

    @Test
    public void accountsTokenIsRegisteredUnderThePushTypesAppKeyAndUnregistered() throws Exception {
        PushRegistrationManager push = ((ConnectorComponent) ConnectorComponent.builder().application(app).build())
                .pushRegistrationManager();
        // Without an FCM token, registration is reported as not possible; setting the fcm.token
        // system property is enough to change that.
        assertTrue(push.isPushNotRegistrable().blockingGet());
        System.setProperty("fcm.token", "fcm-1");
        assertFalse(push.isPushNotRegistrable().blockingGet());

        // The two calls use different login and push types, and they land under two separate app
        // keys on the server.
        push.registerPush("t-acme", "m-alice", LoginType.CLOUD, PushType.NORMAL).blockingAwait();
        push.registerPush("t-acme", "m-alice", LoginType.GOV, PushType.APPROVAL).blockingAwait();

        // Each registered token maps to its uid, the transport name and this device's id.
        Map<String, Object> normal = PushServer.tokens("push-app-key").get("fcm-1");
        assertEquals("m-alice", normal.get("uid"));
        assertEquals("FCM", normal.get("pushType"));
        assertEquals(new DeviceInfoRepositoryImpl(app).getDeviceId(), normal.get("deviceId"));
        assertEquals("[fcm-1]", PushServer.tokens("gov-approval-push-app-key").keySet().toString());

        // Unregistering the normal type empties only its own app key; the approval registration
        // under the other key stays.
        push.unregisterPush("t-acme", "m-alice", LoginType.CLOUD, PushType.NORMAL).blockingAwait();
        assertEquals("{}", PushServer.tokens("push-app-key").toString());
        assertEquals("[fcm-1]", PushServer.tokens("gov-approval-push-app-key").keySet().toString());
    }

    @Test
    public void onAndroid11TheStartAlsoGivesThePushModuleThatRegistersTheToken() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 30 by reflection, and the finally block restores it so later tests
        // see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        try {
            PushCore.registerModule(null); // a new process, whose start runs the app's providers
            // Creating the provider runs its start logic, which gives PushCore a module again
            // before the token arrives.
            Robolectric.buildContentProvider(FirebasePushInitProvider.class).create();
            FcmDriver.newToken("fcm-1");
            PushRegistrationManager push = ((ConnectorComponent) ConnectorComponent.builder().application(app).build())
                    .pushRegistrationManager();
            push.registerPush("t-acme", "m-alice", LoginType.CLOUD, PushType.NORMAL).blockingAwait();
            assertEquals("[fcm-1]", PushServer.tokens("push-app-key").keySet().toString());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void newTokenIsRegisteredForTheSignedInAccountThroughTheJobService() throws Exception {
        FcmDriver.newToken("fcm-1");
        // The token refresh must have scheduled a job that the driver can run.
        assertTrue(JobSchedulerDriver.run(0));
        // While no account is signed in, a new token is not sent to the server.
        assertEquals("signed out: nothing registered", "{}", PushServer.tokens("push-app-key").toString());

        // Once a login is saved, the next token is registered under that account's member id.
        new RepositoryProvider().getAccountRepository()
                .saveLogin("acme.groupware.example", "SESSION", "s-alice", "m-alice", LoginType.CLOUD);
        FcmDriver.newToken("fcm-2");
        assertTrue(JobSchedulerDriver.run(0));

        Map<String, Map<String, Object>> held = await(() -> PushServer.tokens("push-app-key"));
        // Only the newer token is held, because the earlier one arrived while signed out.
        assertEquals("[fcm-2]", held.keySet().toString());
        assertEquals("m-alice", held.get("fcm-2").get("uid"));
    }

    @Test
    public void approvalPushShowsTheTitleAndItsTapOpensTheAppForTheTenant() throws Exception {
        // One data message with pushType loginApproved is enough to post exactly one notification,
        // whose text is the message title.
        FcmDriver.message(Map.of("tenantId", "t-acme", "pushType", "loginApproved",
                "title", "Alice asks to sign in on a new phone"));

        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Alice asks to sign in on a new phone",
                shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Firing the content intent must start the splash screen and pass the tenant id along.
        shown.get(0).contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.dorvitro.connector.main.ui.main.SplashActivity", opened.getComponent().getClassName());
        assertEquals("t-acme", opened.getStringExtra("EXTRA_KEY_TENANT_ID"));
    }

    /** The first non-empty answer of {@code poll} within 10 seconds (the push client calls the server off the main thread). */
    private static <T extends Map<?, ?>> T await(Supplier<T> poll) throws InterruptedException {
        // 100 polls, 100 ms apart, give about 10 seconds. If every poll is empty, the last answer
        // is returned anyway, so the caller's assertion fails and shows what the server held.
        for (int i = 0; i < 100; i++) {
            T value = poll.get();
            if (!value.isEmpty()) return value;
            Thread.sleep(100);
        }
        return poll.get();
    }
}
