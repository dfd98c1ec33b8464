/*
 * Takes Robolectric's default class-loader configuration for each test method and rebuilds it as
 * an anonymous subclass whose acquire rule and equality are overridden.
 */
package com.cn.quademex;

import java.lang.reflect.Field;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric never loads "javax." classes in its sandbox, so without this runner the MIDP API
 * (javax.microedition.*, javax.wireless.*) would be loaded outside it, apart from the Android
 * classes and the com.cn.quademex classes it works with. This runner loads them in the sandbox too.
 */
public class MIDPTestRunner extends RobolectricTestRunner {

	public MIDPTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		InstrumentationConfiguration config = super.createClassLoaderConfig(method);
		// The parent's settings are read from its private fields by reflection and passed to the
		// constructor unchanged, so only the overridden methods differ from the default.
		return new InstrumentationConfiguration(config.classNameTranslations(), field(config, "interceptedMethods"),
				field(config, "instrumentedPackages"), field(config, "instrumentedClasses"),
				field(config, "classesToNotAcquire"), field(config, "packagesToNotAcquire"),
				field(config, "classesToNotInstrument"), field(config, "packagesToNotInstrument"),
				field(config, "classesToNotInstrumentRegex")) {
			@Override
			public boolean shouldAcquire(String name) {
				// && binds tighter than ||, so the khronos exclusion applies only to
				// javax.microedition names, and every other name falls back to the default rule.
				return name.startsWith("javax.microedition.") && !name.startsWith("javax.microedition.khronos.")
						|| name.startsWith("javax.wireless.") || super.shouldAcquire(name);
			}

			// Robolectric reuses a sandbox for an equal configuration: each test gets its own, so that it starts the
			// app in a fresh process, as Android would, with no static state left by another test.
			@Override
			public boolean equals(Object other) {
				return this == other;
			}

			@Override
			public int hashCode() {
				// Identity hash to match the identity equals, as hash-based caches need.
				return System.identityHashCode(this);
			}
		};
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(InstrumentationConfiguration config, String name) {
		try {
			// If InstrumentationConfiguration has no field of that name, the reflective error
			// becomes an IllegalStateException and the test fails to start.
			Field field = InstrumentationConfiguration.class.getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(config);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
