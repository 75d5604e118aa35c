/*
 * Launches the Intent carried in the "purchaseIntent" extra and reports the result code, purchase
 * data and signature in a local broadcast. onCreate starts that Intent under request code 100, and
 * onActivityResult maps the result to a OneStoreResult, reads the two purchase strings and
 * broadcasts them. If no result was recorded, onDestroy sends user-canceled with null purchase
 * fields, so a LocalBroadcastManager receiver always gets a reply when the activity is torn down
 * early.
 */
package com.cynovio.android.iap.onestore.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.iap.onestore.client.api.OneStoreResult;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ProxyPurchaseActivity extends Activity {
    /**
     * Marks that onActivityResult has run, so that onDestroy does not send a second, cancel
     * broadcast.
     */
    private boolean resultReceived = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent serviceIntent = getIntent();
        Intent intent = serviceIntent.getParcelableExtra("purchaseIntent");

        startActivityForResult(intent, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (!resultReceived) {
            sendResultBroadcast(OneStoreResult.RESULT_USER_CANCELED, null, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100) {
            OneStoreResult result;
            // These stay null on cancel or when the returned Intent is null, so receivers see null
            // purchase extras in both of those cases.
            String purchaseData = null;
            String purchaseSignature = null;

            if (resultCode == Activity.RESULT_CANCELED) {
                result = OneStoreResult.RESULT_USER_CANCELED;
            } else {
                result = OneStoreResultParser.parse(data);
                if (data != null) {
                    purchaseData = data.getStringExtra("purchaseData");
                    purchaseSignature = data.getStringExtra("purchaseSignature");
                }
            }

            sendResultBroadcast(result, purchaseData, purchaseSignature);
        }

        // Set before finish() so that onDestroy skips the fallback cancel; a result under a
        // request code other than 100 still sets it and closes the activity without broadcasting.
        resultReceived = true;
        finish();
    }

    private void sendResultBroadcast(@NonNull OneStoreResult result, @Nullable String purchaseData, @Nullable String purchaseSignature) {
        Intent broadcastIntent = new Intent("proxy_one_store_purchase_activity_response_intent_action");

        broadcastIntent.putExtra("response_code_key", result.getResponseCode());
        broadcastIntent.putExtra("response_purchase_data_key", purchaseData);
        broadcastIntent.putExtra("response_purchase_signature_key", purchaseSignature);

        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
    }
}
