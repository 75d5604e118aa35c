// Test harness: puts back the static state of SDK classes (the maker's, Firebase's) that a new process starts without.
package harness;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Robolectric runs every test in one class loader, so static state (BaseLog's loggers, the logger core,
 * LogStorageManager's storages, FirebaseApp's apps, the Rx error subject, ...) would carry one test's app start into
 * the next. {@link #reset} puts the listed classes' static fields back to the values they had just after class
 * initialization (taken at the first call): plain fields are set back, collections and maps (also those of a
 * singleton held in a static field) emptied and refilled, a singleton's subjects made anew; the default
 * uncaught-exception handler goes back to the process's own. ConnectorRunner calls it before each test; a test calls
 * it to start the app again (then {@code Application.onCreate()}). Loaded outside the sandbox, so both share one
 * snapshot.
 */
public final class ProcessState {
    /**
     * Classes whose static fields reset puts back; the InstanceHolder entry is a nested holder
     * class whose static field holds an instance of its enclosing class.
     */
    private static final String[] CLASSES = {
            "com.pridalio.android.toastappbase.log.BaseLog",
            "com.pridalio.android.toastappbase.log.CynoVioBaseLogger",
            "com.pridalio.android.toastappbase.log.GovernmentLogger",
            "com.pridalio.android.toastappbase.launching.BaseLaunching",
            "com.cynovio.android.CynoVioSdk",
            "com.cynovio.android.logger.CynoVioLogger",
            "com.cynovio.android.logger.LoggerManager",
            "com.cynovio.android.logger.storage.LogStorageManager$InstanceHolder",
            "com.dorvitro.common.main.error.RxGlobalErrorHandler",
            "com.google.firebase.FirebaseApp"};
    /**
     * Restore actions per class, filled on the first reset that loads the class and replayed on
     * every later one.
     */
    private static final Map<Class<?>, List<Runnable>> RESTORE = new HashMap<>();
    /**
     * Captured on the first call only, so any handler the app installs during a test is replaced
     * by this one at each reset.
     */
    private static Thread.UncaughtExceptionHandler defaultHandler;
    private static boolean started;

    private ProcessState() {
    }

    /** Puts the listed classes of {@code loader} (the sandbox's) back to their state at class initialization. */
    public static synchronized void reset(ClassLoader loader) throws ReflectiveOperationException {
        if (!started) {
            // Android's process always has one (it ends the process); the JVM's prints the stack trace.
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler() != null
                    ? Thread.getDefaultUncaughtExceptionHandler() : (thread, e) -> e.printStackTrace();
            started = true;
        }
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        for (String name : CLASSES) {
            // Initializing the class runs its static initializers, so the first snapshot sees the
            // values they set.
            Class<?> c = Class.forName(name, true, loader);
            List<Runnable> restore = RESTORE.get(c);
            // The first time a class is seen its state is only recorded; nothing is restored on
            // that call.
            if (restore == null) {
                RESTORE.put(c, snapshot(c));
            } else {
                restore.forEach(Runnable::run);
            }
        }
    }

    private static List<Runnable> snapshot(Class<?> c) throws IllegalAccessException {
        List<Runnable> restore = new ArrayList<>();
        for (Field f : c.getDeclaredFields()) {
            // Instance fields and synthetic fields are skipped.
            if (!Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
            f.setAccessible(true);
            Object value = f.get(null);
            // A non-final field gets its old reference back, whatever object the test left in it.
            if (!Modifier.isFinal(f.getModifiers())) {
                restore.add(() -> {
                    try {
                        f.set(null, value);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                });
            } else if (value != null && (value.getClass() == c || value.getClass() == c.getEnclosingClass())) {
                for (Field g : value.getClass().getDeclaredFields()) {
                    if (Modifier.isStatic(g.getModifiers())) continue;
                    g.setAccessible(true);
                    restore.add(renew(value, g));
                }
            } else {
                // Any other final field can only be emptied and refilled in place, and only when
                // it is a collection or map.
                restore.add(refill(value));
            }
        }
        return restore;
    }

    /** A singleton's field: collections refilled, an object made by a static {@code create()} (a subject) made anew. */
    private static Runnable renew(Object singleton, Field field) throws IllegalAccessException {
        // Read once, at snapshot time; this object is what refill later restores.
        Object value = field.get(singleton);
        try {
            // A null value throws NullPointerException here, which is caught below and ends in
            // refill(null), a restore that does nothing.
            Method create = value.getClass().getMethod("create");
            if (Modifier.isStatic(create.getModifiers()) && create.getParameterCount() == 0) {
                return () -> {
                    try {
                        // Each reset calls create() again, so the singleton gets a new object and
                        // earlier subscribers stay with the old one.
                        field.set(singleton, create.invoke(null));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                };
            }
        } catch (NoSuchMethodException | NullPointerException e) {
            // not made by create()
        }
        return refill(value);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Runnable refill(Object value) {
        if (value instanceof Collection) {
            // The copy is taken at snapshot time; a set that held a and later gained b compares
            // [a] with [a, b], finds them different, and is cleared and refilled with a.
            List copy = new ArrayList((Collection) value);
            return () -> {
                // Compared as lists, so order counts; an unchanged collection is left alone.
                if (!copy.equals(new ArrayList((Collection) value))) {
                    ((Collection) value).clear();
                    ((Collection) value).addAll(copy);
                }
            };
        }
        if (value instanceof Map) {
            Map copy = new LinkedHashMap((Map) value);
            return () -> {
                // Map equality ignores order, so only a change of keys or values triggers the
                // clear and putAll.
                if (!copy.equals(value)) {
                    ((Map) value).clear();
                    ((Map) value).putAll(copy);
                }
            };
        }
        // A final field of any other type is left as it is.
        return () -> {
        };
    }
}
