/*
 * Extends Robolectric's runner only to change which classes its sandbox loader takes over,
 * starting from the default configuration so that every other setting stays.
 */
package com.norretec;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The one runner of every Robolectric test class, so that they share one sandbox, where the device's
 * native libraries load once. The device framework's EthernetManager (the stand-in in stubs/) and the
 * DhcpInfo that it hands on load from the class path in place of SDK 35's.
 */
public class NorretecTestRunner extends RobolectricTestRunner {
    public NorretecTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Both classes are left to the class path loader together, since EthernetManager's methods
        // take and return DhcpInfo, so the test and the code it drives see one class of each.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("android.net.EthernetManager")
                .doNotAcquireClass("android.net.DhcpInfo")
                .build();
    }
}
