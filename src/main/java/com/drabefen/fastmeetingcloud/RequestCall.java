package com.drabefen.fastmeetingcloud;

/**
 * A request whose result is read from the call object.
 *
 * @param <T> result type
 */
public interface RequestCall<T> {

    /**
     * Runs the request on the calling thread and returns its result.
     */
    T execute();
}
