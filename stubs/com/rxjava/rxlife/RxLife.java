// Stand-in for RxLife (not served by any registry): only the members this app calls.
package com.rxjava.rxlife;

import android.arch.lifecycle.LifecycleOwner;

import io.reactivex.ObservableConverter;

public class RxLife {

    /**
     * For Observable.as(..): the result delivers on the main thread and is disposed when the
     * owner's lifecycle reaches ON_DESTROY.
     */
    public static <T> ObservableConverter<T, ObservableLife<T>> asOnMain(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner);
    }
}
