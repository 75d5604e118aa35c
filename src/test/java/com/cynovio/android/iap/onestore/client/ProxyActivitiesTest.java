/*
 * Drives the purchase relay and the login relay. Each test registers a local receiver for the
 * relay's reply action, builds the relay with the store's screen intent as an extra, has the store
 * helper return a result, and checks the single reply broadcast. LocalBroadcastManager delivers
 * broadcasts on the main looper, so every check follows an idle of that looper. The cancel test
 * shows the other path: a relay destroyed before any answer sends a user-canceled reply, and a
 * relay that has already replied sends nothing more.
 */
package com.cynovio.android.iap.onestore.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cynovio.android.iap.onestore.client.api.OneStoreResult;

import java.util.ArrayList;
import java.util.List;

import onestore.OneStoreApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import harness.ConnectorRunner;

/**
 * The relay activities as their caller starts them (the store screen's intent as an extra), with
 * the store stand-in answering, and the broadcast their receiver gets.
 */
@RunWith(ConnectorRunner.class)
public class ProxyActivitiesTest {
    /**
     * The reply actions the two relays broadcast with. The receivers filter on these exact
     * strings, so they must match the strings the relays use.
     */
    private static final String PURCHASE_ACTION = "proxy_one_store_purchase_activity_response_intent_action";
    private static final String LOGIN_ACTION = "proxy_one_store_login_activity_response_intent_action";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers a receiver for the action and returns the list it appends to, so the caller reads
     * each reply as it arrives. The list starts empty and fills only when the main looper runs.
     */
    private List<Intent> listen(String action) {
        List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(action));
        return received;
    }

    private ActivityController<ProxyPurchaseActivity> startPurchaseRelay() {
        // The purchaseIntent extra holds the store's purchase screen for product premium. setup()
        // takes the relay through create, start and resume before any answer is given.
        Intent relay = new Intent(app, ProxyPurchaseActivity.class)
                .putExtra("purchaseIntent", OneStoreApp.purchaseScreen("premium"));
        return Robolectric.buildActivity(ProxyPurchaseActivity.class, relay).setup();
    }

    @Test
    public void purchaseRelayAnswersNotPurchased() {
        List<Intent> received = listen(PURCHASE_ACTION);
        ActivityController<ProxyPurchaseActivity> relay = startPurchaseRelay();

        // The store answers with no result code or data, and the relay reports that as a user
        // cancel with no purchase data and no signature.
        OneStoreApp.answer(relay.get());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(relay.get().isFinishing());
        assertEquals(1, received.size());
        Intent answer = received.get(0);
        // The default of -1 makes a missing response code fail the check instead of matching by
        // chance.
        assertEquals(OneStoreResult.RESULT_USER_CANCELED.getResponseCode(), answer.getIntExtra("response_code_key", -1));
        assertNull(answer.getStringExtra("response_purchase_data_key"));
        assertNull(answer.getStringExtra("response_purchase_signature_key"));

        // Having answered, the relay sends no second (cancel) broadcast when it goes away.
        relay.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
    }

    @Test
    public void leavingBeforeTheStoreAnswersSendsCancel() {
        List<Intent> received = listen(PURCHASE_ACTION);
        ActivityController<ProxyPurchaseActivity> relay = startPurchaseRelay();
        // Idling here shows that starting the relay broadcasts nothing by itself.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received.isEmpty());

        relay.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        // The single reply carries the user-canceled code and no purchase data, the same reply as
        // an empty store answer.
        assertEquals(1, received.size());
        assertEquals(OneStoreResult.RESULT_USER_CANCELED.getResponseCode(),
                received.get(0).getIntExtra("response_code_key", -1));
        assertNull(received.get(0).getStringExtra("response_purchase_data_key"));
    }

    @Test
    public void loginRelayBroadcastsTheStoresAnswer() {
        List<Intent> received = listen(LOGIN_ACTION);
        // The login relay reads its store screen from the loginIntent extra instead of
        // purchaseIntent.
        Intent intent = new Intent(app, ProxyLoginActivity.class).putExtra("loginIntent", OneStoreApp.signInScreen());
        ActivityController<ProxyLoginActivity> relay = Robolectric.buildActivity(ProxyLoginActivity.class, intent).setup();

        // The store signed the user in: its answer goes through the parser to the broadcast.
        OneStoreApp.answer(relay.get(), Activity.RESULT_OK, OneStoreResult.RESULT_OK);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(relay.get().isFinishing());
        assertEquals(1, received.size());
        assertEquals(OneStoreResult.RESULT_OK.getResponseCode(), received.get(0).getIntExtra("response_code_key", -1));
        // hasExtra is stricter than a null check: the login reply must not carry the purchase data
        // key at all.
        assertFalse(received.get(0).hasExtra("response_purchase_data_key"));
    }
}
