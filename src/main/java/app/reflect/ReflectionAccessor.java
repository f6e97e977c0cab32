package app.reflect;

import com.google.gson.internal.JavaVersion;

import java.lang.reflect.AccessibleObject;

/**
 * Abstracts some Java reflection functionality that varies by implementation.
 */
public abstract class ReflectionAccessor {
    /**
     * Chosen once when the class loads. Java versions below 9 get PreJava9Accessor, and every
     * later version gets UnsafeReflectionAccessor.
     */
    private static final ReflectionAccessor instance =
            JavaVersion.getMajorJavaVersion() < 9 ? new PreJava9Accessor() : new UnsafeReflectionAccessor();

    /**
     * Returns the singleton instance of this class.
     */
    public static ReflectionAccessor getInstance() {
        return instance;
    }

    /**
     * Makes the {@code accessibleObject} accessible.
     */
    public abstract void makeAccessible(AccessibleObject accessibleObject);
}
