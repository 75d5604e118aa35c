/*
 * Changes only how accessibility services describe a TextView: applyTo installs a delegate that
 * reports the view's class as Button. Its text and click behaviour stay as they are.
 */
package accessibility;

import android.widget.Button;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import android.view.View;

/**
 * Makes a clickable text item read out as a button.
 */
public final class AccessibilityHelper {
    private AccessibilityHelper() {
    }

    public static void applyTo(TextView itemView) {
        // Replaces any delegate the view already had, so calling applyTo twice just installs a
        // fresh one.
        ViewCompat.setAccessibilityDelegate(itemView, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                // Keeps the default node content (text, state, actions) before the class is
                // overridden; without it the node would lack what the view itself reports.
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(Button.class.getName());
            }
        });
    }
}
