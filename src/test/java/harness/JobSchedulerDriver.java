/*
 * Takes a pending job from Robolectric's JobScheduler, cancels it, then runs its service
 * synchronously on the test thread with a single work intent naming the job's service.
 */
package harness;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import androidx.core.app.JobIntentService;
import java.lang.reflect.Method;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Test scaffolding: runs a job that the app enqueued with JobIntentService, as JobScheduler would (Robolectric's
 * scheduler only keeps it): the job's service is created, its work handled ({@code onHandleWork}, what
 * JobIntentService does with each work item), then the service is destroyed and the job dropped.
 */
public final class JobSchedulerDriver {
    private JobSchedulerDriver() {
    }

    /** Runs the pending job {@code jobId}; false when none is pending. */
    @SuppressWarnings("unchecked")
    public static boolean run(int jobId) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        JobInfo job = scheduler.getPendingJob(jobId);
        if (job == null) return false;
        // Cancelled first, so a second run for the same id finds nothing and returns false.
        scheduler.cancel(jobId);
        Intent work = new Intent().setComponent(job.getService());
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(job.getService().getClassName());
        ServiceController<? extends Service> controller = Robolectric.buildService(type, work).create();
        // Looked up on JobIntentService, where it is declared protected; invoke still dispatches
        // to the app's override and bypasses JobIntentService's own work queue.
        Method onHandleWork = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        onHandleWork.invoke(controller.get(), work);
        // Ends the service's lifecycle once its work is done.
        controller.destroy();
        return true;
    }
}
