package com.ElbeRel.SelfieExpertPhotoPerfect.utility;

/**
 * Single completion callback. Used raw, with an Object the receiver casts, or typed.
 */
public interface ICallBack<T> {
    void onComplete(T object);
}
