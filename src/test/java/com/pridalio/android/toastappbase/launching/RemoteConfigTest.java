/*
 * Starts the launching SDK as the app's start-up does and checks the values from the first remote
 * config fetch. It then finds the periodic WorkManager work that refetches the config and follows
 * it to a JobScheduler job whose service needs the job permission. Finally it builds that work's
 * worker by hand through the default WorkerFactory, using the stored input, and runs it against
 * the finance scenario. The same RemoteConfig instance is read before and after the run, so the
 * worker must update the config object the app already holds.
 */
package com.pridalio.android.toastappbase.launching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.Worker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import harness.ConnectorRunner;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import resource.PushKeys;
import stubserver.StubServer;

@RunWith(ConnectorRunner.class)
public class RemoteConfigTest {
    private static final String FINANCE = "launching.custom.androidClient.isFinanceTenantEnabled";

    @Test
    public void fetchStoresConfigAndItsTwelveHourWorkerStoresFinanceFlag() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What the login screen (LoginCallbackImpl.getLoginTypes) and SplashActivity call.
        BaseLaunching.instance.init(app, PushKeys.getToastLaunching());
        RemoteConfig config = BaseLaunching.getRemoteConfig();
        // Under the default scenario the finance flag reads false.
        assertFalse(config.getBoolean(FINANCE));
        assertEquals(3, config.getLong("launching.custom.androidClient.logLevel")); // WARN, Splash's send level

        WorkManagerImpl workManager = WorkManagerImpl.getInstance(app);
        // The work is found by the fetcher's class name as its tag, and the first match is taken.
        WorkInfo work = workManager.getWorkInfosByTag(RemoteConfigImpl.RemoteConfigFetcher.class.getName()).get().get(0);
        assertEquals(Duration.ofHours(12).toMillis(), work.getPeriodicityInfo().getRepeatIntervalMillis());
        // JobScheduler starts it through a job service that the app's manifest declares, bound with the job permission.
        JobInfo job = app.getSystemService(JobScheduler.class).getAllPendingJobs().stream()
                .filter(pending -> work.getId().toString().equals(pending.getExtras().getString("EXTRA_WORK_SPEC_ID")))
                .findFirst().get();
        assertEquals(Manifest.permission.BIND_JOB_SERVICE, app.getPackageManager().getServiceInfo(job.getService(), 0).permission);

        // Its run comes 9 hours on (first flex window) by the wall clock: the worker is made as WorkManager makes it.
        StubServer.useScenario("launching", "finance");
        // The stored WorkSpec input is read on another thread and waited for with get.
        Data input = CompletableFuture.supplyAsync(() ->
                workManager.getWorkDatabase().workSpecDao().getWorkSpec(work.getId().toString()).input).get();
        // Runnable::run is passed as the executor, so any background task the worker posts runs on
        // the calling thread.
        WorkerParameters parameters = new WorkerParameters(work.getId(), input, work.getTags(), new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null,
                WorkerFactory.getDefaultWorkerFactory(), null, null);
        // The work's first tag is used as the worker class name.
        ListenableWorker worker = WorkerFactory.getDefaultWorkerFactory()
                .createWorkerWithDefaultFallback(app, work.getTags().iterator().next(), parameters);
        assertEquals(ListenableWorker.Result.success(), ((Worker) worker).doWork());
        // The config object read before the run now returns true, so the worker updated that same
        // instance.
        assertTrue(config.getBoolean(FINANCE));
    }
}
