package com.android.quzhu.user;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import server.StubServer;

/**
 * Robolectric with one stub server for the whole run: the server's classes stay outside the
 * sandboxes, so every test class talks to the same in-memory backend on 127.0.0.1:7600.
 */
public class AppRunner extends RobolectricTestRunner {
    private static StubServer server;

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        synchronized (AppRunner.class) {
            if (server == null) server = StubServer.start(7600);
        }
    }

    public static StubServer server() {
        return server;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("server")
                .doNotAcquireClass(AppRunner.class.getName())
                .doNotAcquirePackage("com.google.gson")
                .build();
    }
}
