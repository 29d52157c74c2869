/*
 * Declares a one-method callback that is handed an untyped result when called.
 */
package com.zhihu.matisse.internal.utils;

public interface ICallBack {
    /**
     * The result is typed Object, so implementations must cast it themselves.
     */
    void onComplete(Object result);
}
