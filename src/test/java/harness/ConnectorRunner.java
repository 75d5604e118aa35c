/*
 * Runs each test in a Robolectric sandbox after starting and resetting the stub server, clearing
 * selected static fields and restoring SDK state through ProcessState. Manifest providers are
 * installed only for the default application. The stubserver package and ProcessState are kept out
 * of the sandbox's class loader, so their statics carry over from one sandbox to the next. All of
 * this happens before the parent's beforeTest, which then sets up the application on the cleared
 * state.
 */
package harness;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import stubserver.StubServer;

/**
 * Runner of the app's tests ({@code @RunWith(ConnectorRunner.class)}): the stub server (stubs/server) runs once per
 * JVM, one copy of its classes serves every sandbox, and each test starts from its data files' defaults. Each test
 * starts the app's process as Android does: fresh process-wide AndroidX and SDK state ({@link ProcessState}), the
 * manifest's content providers
 * (androidx.startup and its initializers included), then {@code Application.onCreate}. A test that replaces the
 * application ({@code @Config(application = ...)}) gets no manifest providers.
 */
public class ConnectorRunner extends RobolectricTestRunner {
    /** Static fields that a new process starts without (androidx.startup, WorkManager, the calendar database). */
    private static final String[][] PROCESS_STATE = {
            {"androidx.startup.AppInitializer", "sInstance"},
            {"androidx.work.impl.WorkManagerImpl", "sDelegatedInstance"},
            {"androidx.work.impl.WorkManagerImpl", "sDefaultInstance"},
            {"app.calendar.local.CalendarDatabaseHolder", "INSTANCE"}};

    public ConnectorRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // Started here as well, so a run without the Surefire listener still has the server.
        StubServer.start();
    }

    /** Surefire listener (pom.xml): starts the stub server before any test can open a TLS connection. */
    public static class StartStubs extends RunListener {
        @Override
        public void testRunStarted(Description description) {
            StubServer.start();
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes the sandbox does not acquire are loaded by the outer class loader, so every
        // sandbox sees one copy of them and of their static fields.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver.").doNotAcquireClass(ProcessState.class.getName()).build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        StubServer.reset();
        for (String[] f : PROCESS_STATE) {
            // Loaded through the sandbox's loader, because the app classes a test uses are that
            // loader's copies, not the runner's; null makes the next access build a fresh
            // instance.
            Field field = sandbox.getRobolectricClassLoader().loadClass(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        ProcessState.reset(sandbox.getRobolectricClassLoader());
        Config config = ((RobolectricFrameworkMethod) method).getConfiguration().get(Config.class);
        // setInstallContentProviders is reached by reflection on the environment object that the
        // sandbox created.
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class)
                .invoke(environment, config.application() == Config.DEFAULT_APPLICATION);
        // Called last, so the application and its providers are set up after every reset above.
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
