/*
 * A single-method callback that hands a finished result to the caller as an untyped Object.
 */
package com.xiaopo.flying.sticker;

public interface ICallBack {
    void onComplete(Object result);
}
