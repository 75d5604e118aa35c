package app.apiclient;

/**
 * Mutable holder for one Runnable, read and replaced through its public field.
 */
public final class PendingRunnableHolder {
   public Runnable runnable;
}
