package app.apiclient;

/**
 * Holds an ApiTask together with its int request code and a d_2 listener, all fixed once
 * constructed.
 */
public final class TaskWrapper {
   public final ApiTask task;
   public final int requestCode;
   public final com.google.android.gms.common.api.d_2 listener;

   public TaskWrapper(ApiTask task, int requestCode, com.google.android.gms.common.api.d_2 listener) {
      this.task = task;
      this.requestCode = requestCode;
      this.listener = listener;
   }
}
