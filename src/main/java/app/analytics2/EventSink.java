/*
 * Callback contract for start, stop, pause, resume and save notices about a zzeb event; the resume
 * and save calls also carry a Bundle.
 */
package app.analytics2;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzeb;

public interface EventSink {
  void onEventStarted(zzeb event);

  void onEventStopped(zzeb event);

  void onEventPaused(zzeb event);

  void onEventResumed(zzeb event, Bundle outState);

  void onEventSaved(zzeb event, Bundle outState);
}
