package com.ElbeRel.SelfieExpertPhotoPerfect.utility;

/**
 * Outcome of a server call: the response on success, a message on failure.
 */
public interface ICallbackResult {
    void onSuccess(Object response);

    void onFailure(String failure);
}
