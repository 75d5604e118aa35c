/*
 * Declares a single hook for launching an intent from a given context.
 */
package switchaccount.ui;

import android.content.Context;
import android.content.Intent;

public interface ActivityLauncher {
    void launch(Context context, Intent intent);
}
