/*
 * Polls a test's condition while draining the main looper, so work posted to the main thread from
 * background threads gets delivered between checks.
 */
package harness;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.function.Supplier;

/** Test scaffolding: waits for what the app does on its main looper and background threads. */
public final class Await {
    private Await() {
    }

    /** Runs the main looper and waits for background work until {@code value} gives non-null (10 s at most). */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        // 200 tries with a 50 ms sleep each make the 10 s ceiling; a value already present returns
        // after one idle, with no sleep.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null) return result;
            Thread.sleep(50);
        }
        throw new AssertionError("nothing came within 10 s");
    }
}
