/*
 * Hands one initializer to androidx.startup. AppInitializer first runs the dependencies that
 * initializer declares. It runs each component at most once per process and afterwards returns the
 * cached result, so calling start again is harmless.
 */
package startup;

import android.content.Context;

import androidx.startup.AppInitializer;

import com.dorvitro.connector.main.ConnectorAppInitializer;

/**
 * Runs the app's androidx.startup initializers (utilities, client factory, Firebase) unless the
 * manifest's InitializationProvider has already run them in this process.
 */
public final class ApplicationStartup {

    private ApplicationStartup() {
    }

    public static void start(Context context) {
        AppInitializer.getInstance(context).initializeComponent(ConnectorAppInitializer.class);
    }
}
