/*
 * Makes fields, methods and constructors reflectively accessible by writing true straight into
 * AccessibleObject's override flag through sun.misc.Unsafe, so no access check runs. The Unsafe
 * instance and the override Field are looked up once for each accessor, when it is built. If
 * either lookup fails, that value stays null and makeAccessible calls setAccessible(true) instead.
 * Any exception while writing the flag ends in the same fallback.
 */
package app.reflect;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Selected from Java 9 on: sets the {@code override} flag through sun.misc.Unsafe, falling back
 * to setAccessible (same as Gson's own UnsafeReflectionAccessor, which is package-private there).
 */
final class UnsafeReflectionAccessor extends ReflectionAccessor {
    /**
     * Set as a side effect of getUnsafeInstance, which the theUnsafe initializer runs. It is read
     * only after theUnsafe is known to be non-null.
     */
    private static Class<?> unsafeClass;
    private final Object theUnsafe = getUnsafeInstance();
    private final Field overrideField = getOverrideField();

    @Override
    public void makeAccessible(AccessibleObject accessibleObject) {
        if (!makeAccessibleWithUnsafe(accessibleObject)) {
            accessibleObject.setAccessible(true);
        }
    }

    boolean makeAccessibleWithUnsafe(AccessibleObject accessibleObject) {
        if (theUnsafe != null && overrideField != null) {
            try {
                Method offset = unsafeClass.getMethod("objectFieldOffset", Field.class);
                // This is the offset of override inside any AccessibleObject; putBoolean uses it
                // as the address of the flag to write.
                long overrideOffset = (Long) offset.invoke(theUnsafe, overrideField);
                Method putBoolean = unsafeClass.getMethod("putBoolean", Object.class, long.class, boolean.class);
                putBoolean.invoke(theUnsafe, accessibleObject, overrideOffset, true);
                return true;
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    private static Object getUnsafeInstance() {
        try {
            unsafeClass = Class.forName("sun.misc.Unsafe");
            Field unsafeField = unsafeClass.getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            return unsafeField.get(null);
        } catch (Exception e) {
            return null;
        }
    }

    private static Field getOverrideField() {
        try {
            return AccessibleObject.class.getDeclaredField("override");
        } catch (Exception e) {
            return null;
        }
    }
}
