package de.galdabex.offset;

import backend.BackendStandIn;

import de.galdabex.offset.environment.Environment;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs the app under Robolectric against one backend stand-in for the whole JVM: the app's
 * Environment is pointed at it before the application starts, and the stand-in's classes are
 * shared with the sandbox (as is this class) so a test reads the same server the app talks to. Retrofit (like other
 * libraries) picks the Android platform, and so main-thread callbacks, from java.vm.name, as on a
 * device.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public static final BackendStandIn BACKEND;

    static {
        try {
            // Started once per JVM when the class is first loaded. If the start fails, class
            // initialisation fails.
            BACKEND = BackendStandIn.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // Set before any test runs and so before the application reads the backend address.
        System.setProperty(Environment.BACKEND_PROPERTY, BACKEND.url());
        // This is JVM-wide: every later read of java.vm.name sees Dalvik.
        System.setProperty("java.vm.name", "Dalvik");
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Loaded outside the sandbox, so tests and app share one static BACKEND. A sandbox copy
        // would start a second server.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend")
                .doNotAcquireClass(AppTestRunner.class)
                .build();
    }
}
