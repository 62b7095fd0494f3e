// Stand-in for MobSDK (not served by any registry): only the members this app calls.
package com.mob;

/**
 * Answer of an asynchronous MobSDK operation.
 */
public interface OperationCallback<T> {
    void onComplete(T result);

    void onFailure(Throwable throwable);
}
