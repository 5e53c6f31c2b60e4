package com.amazon.whisperlink.thrift;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Invocation handler for reflective proxies of Java interfaces. It handles
 * the java.lang.Object methods (hashCode, equals, clone, toString, finalize)
 * and rejects every other method call.
 *
 */
public class ProxyObjectHandler implements InvocationHandler {
    private static final int PROXY_HASH_CODE_OFFSET = 124;

    /**
     * Implements the default java object hashCode(), by returning hashCode() +
     * PROXY_HASH_CODE_OFFSET value.
     *
     * @param proxy
     *            - The instance of the interface or object being invoked.
     * @return Offset hash code of object.
     */
    public int proxyHashCode(Object proxy) {
        // Uses the handler's hash, not the proxy's; proxy.hashCode() would re-enter invoke.
        // Proxies sharing one handler hash alike.
        return hashCode() + PROXY_HASH_CODE_OFFSET;
    }

    /**
     * Implements the default java object comparision for equality, by returning
     * true if they are identical, false otherwise.
     *
     * @param proxy
     *            - The instance of the interface or object being invoked.
     * @param obj2
     *            - The second object to be compared the first.
     * @return True if the objects are equal, false otherwise.
     */
    public boolean proxyEquals(Object proxy, Object obj2) {
        // Identity only: a proxy equals nothing but itself.
        if (proxy == obj2) {
            return true;
        }
        return false;
    }

    /**
     * Implements the default java object cloning over a proxy object.
     *
     * @param proxy
     *            - The instance of the interface or object being invoked.
     * @return Clone of the instance of the interface or object being invoked.
     */
    protected Object proxyClone(Object proxy) throws CloneNotSupportedException {
        // The clone is a new proxy sharing the same handler, so any state in the handler is
        // shared.
        return Proxy.newProxyInstance(proxy.getClass().getClassLoader(), proxy
                .getClass().getInterfaces(), Proxy.getInvocationHandler(proxy));
    }

    /**
     * Implements the default java object to string conversion, by returning the
     * object's class name.
     *
     * @param proxy
     *            - The instance of the interface or object being invoked.
     * @return Object's class name.
     */
    public String proxyToString(Object proxy) {
        // This is the generated proxy class name, not the interface name.
        return proxy.getClass().getName();
    }

    /**
     * Implements the default java object finalization by a do-nothing method
     * call. Any implementing class that wants Proxy finalization should
     * override this method.
     *
     * @param proxy
     *            - The instance of the interface or object being invoked.
     */
    protected void proxyFinalize(Object proxy) throws Throwable {
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();

        // ensure that the method being invoked is from a valid
        // Object base-class method
        try {
            // Object's declared methods, protected clone and finalize included, act as the filter.
            // Any interface method with another name or signature throws here.
            Object.class.getDeclaredMethod(name, method.getParameterTypes());
        } catch (NoSuchMethodException e) {
            throw new UnsupportedOperationException("Bad Method Call:" + name);
        }

        if (name.equals("hashCode")) {
            return proxyHashCode(proxy);
        } else if (name.equals("equals")) {
            // args[0] exists because only equals(Object) passes the check above.
            return proxyEquals(proxy, args[0]);
        } else if (name.equals("clone")) {
            return proxyClone(proxy);
        } else if (name.equals("toString")) {
            return proxyToString(proxy);
        } else if (name.equals("finalize")) {
            proxyFinalize(proxy);
            return null;
        }
        // not called from object base-class
        throw new UnsupportedOperationException("Bad Method Call:" + name);
    }

}
