/*
 * Measures one API call for telemetry. create decides, from the root and per-connection telemetry
 * configurations, whether to track the call at all and whether to record start times. onComplete
 * runs when the call's Task finishes. It re-evaluates the same gates against the current
 * configuration, turns the task outcome into status and result codes, and hands a MethodInvocation
 * plus three limits to ClientManager.sendTelemetry. Both methods look up the ClientRecord through
 * the manager by apiKey independently, so onComplete handles a record that is missing or whose
 * client is not a b_2 by sending nothing.
 */
package app.apiclient;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.tasks.Task;

import shared.TelemetryConfigManager;
import taskcallback.TaskCompleteListener;

final class TelemetryReporter implements TaskCompleteListener {
   private final ClientManager manager;
   private final int clientId;
   private final ClientKey apiKey;
   /**
    * Wall-clock start in milliseconds, or 0 when timing was disabled in create. onComplete reads 0
    * as untimed.
    */
   private final long startTime;
   /**
    * Start on the elapsedRealtime clock, which is used for the duration so that wall-clock
    * adjustments do not skew it.
    */
   private final long startElapsed;

   @VisibleForTesting
   TelemetryReporter(ClientManager manager, int clientId, ClientKey apiKey, long startTime, long startElapsed, @Nullable String selectedPackage, @Nullable String attributionTag) {
      this.manager = manager;
      this.clientId = clientId;
      this.apiKey = apiKey;
      this.startTime = startTime;
      this.startElapsed = startElapsed;
   }

   @Nullable
   static TelemetryReporter create(ClientManager manager, int clientId, ClientKey apiKey) {
      // A null return means the call is not tracked.
      if (!manager.isReady()) {
         return null;
      } else {
         RootTelemetryConfiguration rootConfig = TelemetryConfigManager.getInstance().getConfig();
         boolean enabled;
         if (rootConfig != null) {
            // A root config whose G() is false stops tracking outright. With no root config at
            // all, the else branch enables timing.
            if (!rootConfig.G()) {
               return null;
            }

            enabled = rootConfig.J();
            ClientRecord record = manager.getRecord(apiKey);
            // Without a record, the root config's J() alone decides timing. With a record, its
            // client must be a b_2, or no reporter is made.
            if (record != null) {
               if (!(record.getClient() instanceof com.google.android.gms.common.internal.b_2)) {
                  return null;
               }

               com.google.android.gms.common.internal.b_2 client = (com.google.android.gms.common.internal.b_2)record.getClient();
               // For a client where J() is true and d() is false, a per-connection config must
               // pass getTelemetryConfig. resetPending then runs on the record, and that config's
               // O() replaces the root flag.
               if (client.J() && !client.d()) {
                  ConnectionTelemetryConfiguration telConfig = getTelemetryConfig(record, client, clientId);
                  if (telConfig == null) {
                     return null;
                  }

                  record.resetPending();
                  enabled = telConfig.O();
               }
            }
         } else {
            enabled = true;
         }

         // When timing is disabled, both start values are stored as 0.
         return new TelemetryReporter(manager, clientId, apiKey, enabled?System.currentTimeMillis():0L, enabled?SystemClock.elapsedRealtime():0L, null, null);
      }
   }

   @Nullable
   private static ConnectionTelemetryConfiguration getTelemetryConfig(ClientRecord record, com.google.android.gms.common.internal.b_2 client, int clientId) {
      // Returns the client's connection config only if it exists, its J() is true, clientId passes
      // the id lists, and the record's APK version is below config.g(). Otherwise it returns null.
      ConnectionTelemetryConfiguration config = client.H();
      if (config != null && config.J()) {
         int[] methods = config.l();
         // When l() is present it acts as an allow list, so clientId must appear in it. Only when
         // l() is absent is the G() list consulted.
         if(methods == null) {
            int[] featureIds = config.G();
            // a listed id is excluded from telemetry
            if(featureIds != null && com.google.android.gms.common.util.b_2.a(featureIds, clientId)) {
               return null;
            }
         } else if(!com.google.android.gms.common.util.b_2.a(methods, clientId)) {
            return null;
         }

         // For example, an APK version of 5 with config.g() of 10 keeps the config, while a
         // version of 10 or more yields null.
         return record.getApkVersion() < config.g()?config:null;
      } else {
         return null;
      }
   }

   @Override
   @WorkerThread
   public final void onComplete(@NonNull Task task) {
      // Each gate is evaluated afresh here rather than reusing the results from create. If any
      // gate fails, nothing is sent.
      if (this.manager.isReady()) {
         RootTelemetryConfiguration rootConfig = TelemetryConfigManager.getInstance().getConfig();
         if (rootConfig == null || rootConfig.G()) {
            ClientRecord record = this.manager.getRecord(this.apiKey);
            if (record != null && record.getClient() instanceof com.google.android.gms.common.internal.b_2) {
               com.google.android.gms.common.internal.b_2 client = (com.google.android.gms.common.internal.b_2)record.getClient();
               // Timing starts from whether create stored a nonzero start time. The root J() then
               // narrows it, and for a client with J() true and d() false the connection config's
               // O() replaces it.
               boolean enabled = this.startTime > 0L;
               int gCoreVersion = client.z();
               int featureId;
               int method;
               int methodLimit;
               int statusCode;
               int resultCode;
               // With a root config, featureId, method and methodLimit come from its O(), g() and
               // l(). Without one, they default to 0, 5000 and 100.
               if(rootConfig != null) {
                  enabled &= rootConfig.J();
                  method = rootConfig.g();
                  methodLimit = rootConfig.l();
                  featureId = rootConfig.O();
                  if (client.J() && !client.d()) {
                     ConnectionTelemetryConfiguration telConfig = getTelemetryConfig(record, client, this.clientId);
                     if (telConfig == null) {
                        return;
                     }

                     enabled = telConfig.O() && this.startTime > 0L;
                     // The connection config's g() replaces the root methodLimit.
                     // getTelemetryConfig compares the same g() against the APK version.
                     methodLimit = telConfig.g();
                  }
               }
               else {
                  featureId = 0;
                  method = 5000;
                  methodLimit = 100;
               }

               ClientManager clientManager = this.manager;
               // Codes by outcome: task.m() true gives 0 and 0. Otherwise task.k() true gives
               // status 100 with result -1. An ApiException gives its Status l() and, if present,
               // the ConnectionResult g(), else -1. Any other failure gives 101 and -1.
               if (task.m()) {
                  statusCode = 0;
                  resultCode = 0;
               } else if(task.k()) {
                  statusCode = 100;
                  resultCode = -1;
               } else {
                  Exception exception = task.h();
                  if (exception instanceof ApiException) {
                     Status st = ((ApiException)exception).a();
                     statusCode = st.l();
                     ConnectionResult cr = st.g();
                     if(cr != null) {
                        resultCode = cr.g();
                     } else {
                        resultCode = -1;
                     }
                  } else {
                     statusCode = 101;
                     resultCode = -1;
                  }
               }

               long startTimeMillis;
               long endTimeMillis;
               int elapsedMillis;
               if (enabled) {
                  startTimeMillis = this.startTime;
                  long startElapsedRealtime = this.startElapsed;
                  endTimeMillis = System.currentTimeMillis();
                  // Duration in milliseconds, narrowed to int. For example, a start of 1000 and an
                  // end of 1250 gives 250.
                  elapsedMillis = (int)(SystemClock.elapsedRealtime() - startElapsedRealtime);
               } else {
                  endTimeMillis = 0L;
                  startTimeMillis = 0L;
                  // An untimed call sends zero timestamps and a duration of -1.
                  elapsedMillis = -1;
               }

               clientManager.sendTelemetry(new MethodInvocation(this.clientId, statusCode, resultCode, startTimeMillis, endTimeMillis, null, null, gCoreVersion, elapsedMillis), featureId, method, methodLimit);
            }
         }
      }
   }
}
