package com.dorvitro.connector.main.activityresult;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Calls init() on ON_CREATE and ignores ON_ANY dispatch. A given logger must approve the call, so
 * one event does not run init twice.
 */
@SuppressWarnings("all")
public class LoginActivityResult_LifecycleAdapter implements GeneratedAdapter {
  final LoginActivityResult mReceiver;

  LoginActivityResult_LifecycleAdapter(LoginActivityResult receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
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
