/*
 * Forwards each received broadcast's context and intent unchanged to the ActivityLauncher given at
 * construction; the receiver holds no other state.
 */
package app.account.presenter;

import switchaccount.ui.ActivityLauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ActionReceiver extends BroadcastReceiver {

    private final ActivityLauncher handler;

    public ActionReceiver(ActivityLauncher handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.handler.launch(context, intent);
    }
}
