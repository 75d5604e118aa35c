/*
 * Reflectively calls a static no-argument method named isIsolated on a given class and returns its
 * result, or null for a void method.
 */
package app.ipc.binder;

import androidx.annotation.Nullable;

public final class ReflectiveInvoker {
  @Nullable
  public static Object callIsolatedCheck(Class clazz, String methodName, ReflectionArgument... args) {
    return  invokeStatic(clazz, "isIsolated", null, false, args);
  }

  @Nullable
  private static Object invokeStatic(Class clazz, String methodName, @Nullable Object closure, boolean log, ReflectionArgument... args) {
    try {
      int length = args.length;
      Class[] types = new Class[length];
      Object[] values = new Object[length];
      if (args.length > 0) {
        // 인자는 지원하지 않는다: 인자가 있으면 NullPointerException 을 던진다.
        ReflectionArgument arg = args[0];
        ((Object) null).getClass();
        throw null;
      }
      // Any Throwable here, such as NoSuchMethodException or InvocationTargetException, is
      // rethrown as is, without wrapping.
      return clazz.getDeclaredMethod(methodName, types).invoke(null, values);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Casting to the unchecked type parameter lets checked exceptions escape undeclared; the return
   * type only lets callers write throw.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
    throw (T) x;
  }
}
