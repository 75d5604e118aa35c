/*
 * Exposes the main-thread scheduler, a HandlerScheduler on the main Looper with non-async
 * messages, created lazily through a holder class. It passes through RxAndroidPlugins hooks at
 * initialization and on every mainThread call, so an installed hook can replace it.
 */
package app.thread.scheduler;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

import io.reactivex.android.plugins.RxAndroidPlugins;

public final class MainThreadScheduler {
  private static final Scheduler mainThreadScheduler =
      RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
        @Override public Scheduler call() {
          return MainThreadHolder.instance;
        }
      });

  public static Scheduler mainThread() {
    return RxAndroidPlugins.onMainThreadScheduler(mainThreadScheduler);
  }

  private static final class MainThreadHolder {
    static final Scheduler instance =
        new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
  }
}
