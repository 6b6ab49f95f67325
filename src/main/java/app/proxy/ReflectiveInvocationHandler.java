/*
 * Proxy handler that forwards each call to delegate by looking up the same-named method again
 * through the TaggedDispatcher class loader and invoking it on delegate.
 */
package app.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.core.TaggedDispatcher;

public final class ReflectiveInvocationHandler implements InvocationHandler {
    public final TaggedDispatcher delegate;

    public ReflectiveInvocationHandler(TaggedDispatcher delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        TaggedDispatcher target = this.delegate;
        ClassLoader classLoader = TaggedDispatcher.class.getClassLoader();
        try {
            Class<?> declaringClass = Class.forName(method.getDeclaringClass().getName(), true, classLoader);
            Class<?>[] parameterTypes = method.getParameterTypes();

            // getDeclaredMethod finds only methods declared directly on that class, not inherited
            // ones.
            Method resolved = declaringClass.getDeclaredMethod(method.getName(), parameterTypes);

            return resolved.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Rethrows the delegate's own exception unwrapped, so callers see it as if the method
            // were called directly.
            throw e.getTargetException();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Reflection failed for method " + method, e);
        }
    }
}
