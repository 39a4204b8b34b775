/*
 * Static helpers for calling into another plugin's classes by name, so this code needs no
 * compile-time link to them. findClass loads and initialises a class through the other plugin's
 * class loader. invoke and invokeStatic pick a public method by name and by the runtime types of
 * the arguments, while invokeStaticExact takes the parameter types it is given.
 */
package pl.elnovex.playerlist.core.hook.internal;

import java.lang.reflect.Method;

import org.bukkit.plugin.Plugin;

public final class HookReflection {
    private HookReflection() {
    }

    public static Class<?> findClass(Plugin plugin, String name) throws ClassNotFoundException {
        // The other plugin's loader is used because the class may not be visible from this
        // plugin's own loader.
        return Class.forName(name, true, plugin.getClass().getClassLoader());
    }

    public static Object invoke(Object target, String name, Object... args) throws ReflectiveOperationException {
        return findMethod(target.getClass(), name, args).invoke(target, args);
    }

    public static Object invokeStatic(Class<?> type, String name, Object... args) throws ReflectiveOperationException {
        return findMethod(type, name, args).invoke(null, args);
    }

    public static Object invokeStaticExact(Class<?> type, String name, Class<?>[] parameterTypes, Object... args)
            throws ReflectiveOperationException {
        return type.getMethod(name, parameterTypes).invoke(null, args);
    }

    /**
     * Returns the first public method, inherited ones included, whose name and argument count
     * match and whose parameters accept each argument; getMethods has no set order, so overloads
     * that all fit may resolve to either one.
     */
    private static Method findMethod(Class<?> type, String name, Object[] args) throws NoSuchMethodException {
        for (Method method : type.getMethods()) {
            Class<?>[] parameters = method.getParameterTypes();
            boolean fits = method.getName().equals(name) && parameters.length == args.length;
            for (int i = 0; fits && i < args.length; i++) {
                // A null fits any non-primitive parameter, but a boxed argument never fits a
                // primitive one because isInstance is false for primitive classes; for example, an
                // Integer does not fit int, so such methods need invokeStaticExact.
                fits = args[i] == null ? !parameters[i].isPrimitive() : parameters[i].isInstance(args[i]);
            }
            if (fits) {
                return method;
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }
}
