/*
 * A Robolectric shadow of ContentResolver that keeps sync status observers in a static list.
 * Adding returns the callback itself as the handle, so removing with that handle takes it out; the
 * mask is not used. reset clears the list, then Robolectric's own resolver state.
 */
package harness;

import android.content.ContentResolver;
import android.content.SyncStatusObserver;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Test scaffolding (robolectric.properties): the system sync manager's status observers, which Robolectric lacks
 * ({@code ContentResolver.addStatusChangeListener} reaches a content service that is not there). Observers are kept
 * as the sync manager keeps them; everything else is Robolectric's own {@link ShadowContentResolver}.
 */
@Implements(ContentResolver.class)
public class SyncStatusObservers extends ShadowContentResolver {
    private static final List<SyncStatusObserver> OBSERVERS = new ArrayList<>();

    @Implementation
    protected static Object addStatusChangeListener(int mask, SyncStatusObserver callback) {
        OBSERVERS.add(callback);
        return callback;
    }

    @Implementation
    protected static void removeStatusChangeListener(Object handle) {
        // Removal goes by equality and takes only the first copy, so a callback added twice stays
        // registered once.
        OBSERVERS.remove(handle);
    }

    @Resetter
    public static void reset() {
        OBSERVERS.clear();
        ShadowContentResolver.reset();
    }
}
