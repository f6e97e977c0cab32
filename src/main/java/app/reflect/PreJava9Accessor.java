/*
 * Makes any reflected member usable by turning off its Java language access checks.
 */
package app.reflect;

import java.lang.reflect.AccessibleObject;

final class PreJava9Accessor extends ReflectionAccessor {
    @Override
    public void makeAccessible(final AccessibleObject accessibleObject) {
        accessibleObject.setAccessible(true);
    }
}
