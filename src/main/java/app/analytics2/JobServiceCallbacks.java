/*
 * Callback contract for receiving an Intent, stopping by start id, and reporting that a job
 * finished, with a reschedule flag.
 */
package app.analytics2;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobServiceCallbacks {

  void onReceiveIntent(Intent intent);

  boolean onStopJob(int startId);

  void onJobFinished(JobParameters parms, boolean needsReschedule);
}
