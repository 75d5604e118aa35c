/*
 * Drives the app under Robolectric as one test: start resolves the launcher intent, follow builds
 * each activity and hands the lifecycle over from the previous one, settle advances the main
 * looper until an activity start is recorded, and save writes a PNG and a text dump of the screen.
 * Following stops after 20 screens, at an intent outside the app, or when a screen starts nothing.
 */
package harness;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README "Start the app"): the app under Robolectric, from the manifest's launcher activity, with the stub
 * server. Follows each activity that the shown one starts, as Android would, until no new screen comes, and saves
 * each screen as target/screens/NN-&lt;Activity&gt;.png and .txt (the text shown, dialogs included).
 */
@RunWith(ConnectorRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private static final File SCREENS = new File("target/screens");

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest has no MAIN/LAUNCHER activity", intent);
        follow(app, intent);
    }

    /** Starts the activity that {@code intent} names, then each one that the shown activity starts. */
    static void follow(Application app, Intent intent) throws Exception {
        SCREENS.mkdirs();
        // Clears earlier output so screen files from a previous, longer run do not linger.
        for (File f : SCREENS.listFiles()) f.delete();
        ActivityController<? extends Activity> shown = null;
        // At most 20 screens, so an app that keeps starting activities still ends.
        for (int n = 1; intent != null && n <= 20; n++) {
            ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
            // An unresolved intent or one handled by another package cannot be built here, so
            // following stops.
            if (target == null || !app.getPackageName().equals(target.activityInfo.packageName)) {
                System.out.println("StartApp: the app leaves for another app: " + intent);
                break;
            }
            Class<? extends Activity> type = Class.forName(target.activityInfo.name).asSubclass(Activity.class);
            ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent);
            // Lifecycle order as on a device: the old activity pauses, setup creates, starts and
            // resumes the new one, then the old stops, and it is destroyed only if it is
            // finishing.
            if (shown != null) shown.pause();
            next.setup();
            if (shown != null) shown.stop();
            if (shown != null && shown.get().isFinishing()) shown.destroy();
            shown = next;
            // settle runs before save, so the capture shows the screen after its startup work has
            // run.
            intent = settle(shown.get());
            save(shown.get(), String.format("%02d-%s", n, type.getSimpleName()));
        }
    }

    /** Runs the main looper (clock included) and waits for background work: the next activity started, or none. */
    private static Intent settle(Activity activity) throws InterruptedException {
        // Up to 60 rounds of 250 ms looper time plus 50 ms real sleep: 15 s of simulated time and
        // about 3 s of waiting for background threads.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects zero sizes, so a window not yet laid out still gets a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        StringBuilder text = new StringBuilder();
        shownText(root, text);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            View window = dialog.getWindow().getDecorView();
            // Each shown dialog is drawn over a translucent black wash, on top of the activity it
            // covers.
            canvas.drawColor(0x99000000);
            canvas.save();
            // Centring offset: a 600-px-wide dialog on the 720-px-wide bitmap of a 360dp xhdpi
            // screen starts at (720 - 600) / 2 = 60.
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
            text.append("--- dialog ---\n");
            shownText(window, text);
        }
        try (FileOutputStream os = new FileOutputStream(new File(SCREENS, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        Files.write(new File(SCREENS, name + ".txt").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println("StartApp: " + SCREENS + "/" + name + ".png\n" + text);
    }

    /** The text of each shown TextView (a hint in brackets when it is empty), in view-tree order. */
    private static void shownText(View view, StringBuilder out) {
        // A hidden view skips its whole subtree, so text inside a GONE container is not listed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            // Text wins over hint; a view with neither adds nothing.
            if (t.getText().length() > 0) out.append(t.getText()).append('\n');
            else if (t.getHint() != null && t.getHint().length() > 0) out.append('[').append(t.getHint()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) shownText(group.getChildAt(i), out);
        }
    }
}
