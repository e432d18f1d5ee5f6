/*
 * Lets code implement an interface that is known only at runtime. A Proxy built with this handler
 * funnels every call into invoke, which returns null for non-Object methods, so those methods
 * should return void or a reference type.
 */
package com.belrevex.access.open.fastaccess.interf;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 代理 oaid 模块的回调接口, 把回调收到的第一个 String 参数交给 OaidCallback
 */
public class OaidHandler implements InvocationHandler {

    public interface OaidCallback {
        void onOaid(String oaid);
    }

    private final OaidCallback callback;

    public OaidHandler(OaidCallback callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // equals/hashCode/toString of the proxy
        if (method.getDeclaringClass() == Object.class) {
            // Runs the Object method on the handler itself, so the proxy's equals, hashCode and
            // toString follow the handler instance.
            return method.invoke(this, args);
        }
        if (args != null) {
            for (Object arg : args) {
                // Arguments (1, "a", "b") deliver only "a". A call with no arguments, where args
                // is null, or with no String argument delivers nothing.
                if (arg instanceof String) {
                    callback.onOaid((String) arg);
                    break;
                }
            }
        }
        return null;
    }
}
