package app.analytics2;

import android.os.Bundle;

import androidx.annotation.WorkerThread;

/**
 * Same contract as the listener: it is invoked on a worker thread and must not touch UI directly.
 */
public interface AnalyticsEventCallback {

  /**
   * Called when an event is logged.
   *
   * @param eventOrigin The origin of the event.
   * @param eventName The name of the event.
   * @param params The parameters of the event.
   * @param timestamp The timestamp of the event.
   */
  @WorkerThread
  void onEventLogged(String eventOrigin, String eventName, Bundle params, long timestamp);
}
