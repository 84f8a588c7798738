/*
 * Every test class here runs with this runner, which keeps ObjectBox out of Robolectric's per-test
 * instrumentation.
 */
package com.obnerex.community

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * Loads io.objectbox from the ordinary class loader instead of each Robolectric sandbox's, so its JNI
 * library is loaded once per JVM and works in every sandbox.
 */
class ObxRobolectricRunner(klass: Class<*>) : RobolectricTestRunner(klass) {
    /**
     * Builds on the default configuration of each test method and only adds the excluded package.
     */
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("io.objectbox")
            .build()
}
