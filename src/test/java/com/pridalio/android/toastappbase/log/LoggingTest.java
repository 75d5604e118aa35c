/*
 * Exercises BaseLog as the app's start configures it, with each test reading what LogCollector
 * received for an app key. Sends are asynchronous, so checks go through await() and waitFor(),
 * which poll for up to 15 seconds. Tests that need a second start call restartApp(), which resets
 * process state and runs the Application's onCreate again. They also inspect the .tlog files under
 * files/cynovio/logger/<app key>, where entries wait while the collector refuses them.
 */
package com.pridalio.android.toastappbase.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cynovio.android.logger.LogData;
import com.cynovio.android.logger.storage.ObjectsFile;

import harness.ConnectorRunner;
import harness.ProcessState;
import io.reactivex.plugins.RxJavaPlugins;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import stubserver.LogCollector;
import stubserver.StubServer;

/** Logging from the app's start (ConnectorApplication initialises BaseLog with the manifest's log keys). */
@RunWith(ConnectorRunner.class)
public class LoggingTest {
    /**
     * Project keys the collector files entries under; GOV_KEY receives entries once government
     * mode is on.
     */
    private static final String APP_KEY = "log-app-key";
    private static final String GOV_KEY = "gov-log-app-key";

    @Test
    public void warningReachesCollectorWithUserFieldsAndGovernmentModeUsesItsKey() {
        BaseLog.i("info is below the send level");
        BaseLog.w("disk almost full");
        Map<String, Object> warning = await(APP_KEY, "disk almost full");
        assertEquals("WARN", warning.get("logLevel"));
        assertEquals("ANALYTICS_LOG", warning.get("logType"));
        assertEquals("com.dorvitro.connector", warning.get("packageName"));
        assertEquals("Android", warning.get("OS"));
        assertTrue(warning.containsKey("dorvitroDeviceModel"));
        // Checked only after the later warning has arrived, so the info line has had its chance to
        // be sent.
        assertFalse(sent(APP_KEY, "info is below the send level"));

        // An Rx error that nobody handled must still reach the collector, as a TRACKING_LOG entry.
        RxJavaPlugins.onError(new IllegalStateException("rx error nobody handled"));
        assertEquals("TRACKING_LOG", await(APP_KEY, "rx error nobody handled").get("logType"));

        BaseLog.setGovActivated(true);
        BaseLog.w("government tenant line");
        assertEquals("GOVERNMENT", await(GOV_KEY, "government tenant line").get("logSource"));
        // In government mode the line goes to GOV_KEY only.
        assertFalse(sent(APP_KEY, "government tenant line"));
    }

    @Test
    public void crashSendsBufferedLinesAndStackTrace() throws Exception {
        BaseLog.d("opening the calendar");
        // An uncaught exception on another thread; the crash entry's body must carry the debug
        // line buffered before it.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("calendar sync crashed");
        });
        thread.start();
        thread.join();

        Map<String, Object> crash = await(APP_KEY, "calendar sync crashed");
        assertEquals("CRASH_DEBUG", crash.get("logType"));
        assertTrue(String.valueOf(crash.get("body")).contains("opening the calendar"));
    }

    @Test
    public void entryTheCollectorRefusedIsKeptAndSentOnNextStart() throws Exception {
        StubServer.useScenario("logncrash", "refusing");
        BaseLog.e("sync failed while the collector was down");
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cynovio/logger/" + APP_KEY);
        // The refused entry waits on disk as one .tlog file.
        waitFor(() -> tlogFiles(dir).length == 1);

        StubServer.useScenario("logncrash", "accepting");
        // The next start sends the kept entry and then removes its file.
        restartApp();
        await(APP_KEY, "sync failed while the collector was down");
        waitFor(() -> tlogFiles(dir).length == 0);
    }

    @Test
    public void oldLogFolderIsMigratedAndSent() throws Exception {
        File filesDir = RuntimeEnvironment.getApplication().getFilesDir();
        File newDir = new File(filesDir, "cynovio/logger/" + APP_KEY);
        // A device updated from the old SDK: only the old folder exists (the first start made the new one, empty).
        waitFor(newDir::isDirectory);
        // delete() only removes an empty folder, so this also shows that the first start left
        // nothing queued.
        assertTrue(newDir.delete());
        File old = new File(filesDir, "toast/logger/" + APP_KEY + "/" + UUID.randomUUID() + ".tlog");
        assertTrue(old.getParentFile().mkdirs());
        Map<String, Object> fields = new HashMap<>();
        fields.put("projectName", APP_KEY);
        fields.put("logLevel", "ERROR");
        fields.put("body", "kept by the old SDK");
        // Written with the old SDK's LogData class into the old toast/logger folder.
        new ObjectsFile<com.pridalio.android.logger.LogData>(old)
                .appendObjects(Collections.singletonList(new com.pridalio.android.logger.LogData(fields)), false);

        restartApp();
        await(APP_KEY, "kept by the old SDK");
        // After the send the old file is gone and nothing is left queued in the new folder.
        assertFalse(old.exists());
        waitFor(() -> tlogFiles(newDir).length == 0);
    }

    @Test
    public void lineLoggedWithAFullLogFolderDropsTheOldestQueuedFile() throws Exception {
        StubServer.useScenario("logncrash", "refusing");
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cynovio/logger/" + APP_KEY);
        waitFor(dir::isDirectory);
        // 101 kept files of over 20 KB, the older the higher its name. The next start's refused send takes the oldest
        // off the queue (it stays on disk), so 100 are queued.
        List<File> kept = new ArrayList<>();
        for (int i = 0; i < 101; i++) kept.add(new File(dir, UUID.randomUUID() + ".tlog"));
        kept.sort(Collections.reverseOrder());
        // Each file gets a time 1000 ms later than the one before: the highest name, first after
        // the reverse sort, gets now minus 999,000 ms and the last gets now minus 899,000 ms.
        long time = System.currentTimeMillis() - 1_000_000;
        for (File file : kept) {
            new ObjectsFile<LogData>(file).appendObjects(
                    Collections.singletonList(new LogData(Map.of("body", "x".repeat(20480)))), false);
            assertTrue(file.setLastModified(time += 1000));
        }

        restartApp();
        BaseLog.e("logged with 100 files queued");
        // Saved in a file of its own, and one queued file deleted (one listing, so not caught between the two).
        waitFor(() -> {
            List<File> files = Arrays.asList(tlogFiles(dir));
            // 101 files with one not from kept means the new line's file was added and one kept
            // file was deleted.
            return files.size() == 101 && !kept.containsAll(files);
        });
        // kept.get(0), the oldest, was taken off the queue by the refused send and stays on disk,
        // so the next oldest is the one deleted.
        assertFalse("the oldest queued file is deleted", kept.get(1).exists());
    }

    private static void restartApp() throws ReflectiveOperationException {
        ProcessState.reset(BaseLog.class.getClassLoader());
        RuntimeEnvironment.getApplication().onCreate();
    }

    private static File[] tlogFiles(File dir) {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".tlog"));
        // listFiles gives null for a missing folder, which counts here as no files.
        return files == null ? new File[0] : files;
    }

    private static boolean sent(String appKey, String text) {
        List<Map<String, Object>> entries = LogCollector.received(appKey);
        // Matches on a substring of the body field.
        return entries.stream().anyMatch(e -> String.valueOf(e.get("body")).contains(text));
    }

    private static Map<String, Object> await(String appKey, String text) {
        waitFor(() -> sent(appKey, text));
        // waitFor has already seen a matching entry, so findFirst() finds one.
        return LogCollector.received(appKey).stream()
                .filter(e -> String.valueOf(e.get("body")).contains(text)).findFirst().get();
    }

    private static void waitFor(BooleanSupplier condition) {
        // Polls every 50 ms for up to 15 s and fails with an AssertionError when time runs out.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
