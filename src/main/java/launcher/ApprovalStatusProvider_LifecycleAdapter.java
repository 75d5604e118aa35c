/*
 * Implements GeneratedAdapter so the lifecycle library can call ApprovalStatusProvider.init()
 * directly when ON_CREATE is dispatched.
 */
package launcher;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Passes lifecycle events to the receiver; only ON_CREATE is handled, and it calls init(). ON_ANY
 * dispatch is ignored. When a logger is given, init runs only if the logger approves the call.
 */
@SuppressWarnings("all")
public class ApprovalStatusProvider_LifecycleAdapter implements GeneratedAdapter {
  final ApprovalStatusProvider mReceiver;

  /**
   * Package-private; the receiver is fixed for the adapter's life.
   */
  ApprovalStatusProvider_LifecycleAdapter(ApprovalStatusProvider receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    // The null check lets approveCall be skipped when there is no logger, so a null logger is
    // never called.
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("init", 1)) {
        mReceiver.init();
      }
    }
  }
}
