/*
 * Adapter that the lifecycle runtime calls for each event of a LoginStatusProvider, forwarding
 * only ON_CREATE to its init(). The receiver is fixed at construction and is the only state it
 * holds.
 */
package launcher;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Calls init() on ON_CREATE and ignores ON_ANY dispatch. A given logger must approve the call, so
 * one event does not run init twice.
 */
@SuppressWarnings("all")
public class LoginStatusProvider_LifecycleAdapter implements GeneratedAdapter {
  /**
   * The provider whose init() runs; set once by the constructor.
   */
  final LoginStatusProvider mReceiver;

  LoginStatusProvider_LifecycleAdapter(LoginStatusProvider receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    // With no logger, init runs on every ON_CREATE pass without asking for approval.
    boolean hasLogger = logger != null;
    // The ON_ANY pass returns before the event check, so init runs only from the specific-event
    // pass.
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
