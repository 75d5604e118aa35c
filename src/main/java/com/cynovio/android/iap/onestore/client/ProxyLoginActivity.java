/*
 * Launches the Intent carried in the "loginIntent" extra and reports its outcome as a response
 * code in a local broadcast. onCreate starts that Intent under request code 100, and
 * onActivityResult maps the outcome to a OneStoreResult and broadcasts it. If no result was
 * recorded, onDestroy sends user-canceled instead, so a LocalBroadcastManager receiver still gets
 * a reply when the activity is torn down early.
 */
package com.cynovio.android.iap.onestore.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.iap.onestore.client.api.OneStoreResult;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ProxyLoginActivity extends Activity {
    /**
     * Set once onActivityResult has run, and read by onDestroy to decide whether the fallback
     * cancel broadcast is needed.
     */
    private boolean resultReceived = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent serviceIntent = getIntent();
        Intent intent = serviceIntent.getParcelableExtra("loginIntent");

        startActivityForResult(intent, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (!resultReceived) {
            sendResultBroadcast(OneStoreResult.RESULT_USER_CANCELED);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100) {
            OneStoreResult result;

            if (resultCode == Activity.RESULT_CANCELED) {
                result = OneStoreResult.RESULT_USER_CANCELED;
            } else {
                result = OneStoreResultParser.parse(data);

                // Blocks the main thread for 500 ms before a non-canceled result is broadcast; an
                // interrupt only prints its trace, and the broadcast still goes out.
                try {
                    Thread.sleep(500);
                } catch (final InterruptedException e) {
                    e.printStackTrace();
                }
            }

            sendResultBroadcast(result);
        }

        // Set before finish() so that onDestroy skips the fallback broadcast; a result under any
        // other request code also ends the activity, with no broadcast at all.
        resultReceived = true;
        finish();
    }

    private void sendResultBroadcast(@NonNull OneStoreResult result) {
        Intent broadcastIntent = new Intent("proxy_one_store_login_activity_response_intent_action");

        broadcastIntent.putExtra("response_code_key", result.getResponseCode());

        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
    }
}
