/*
 * Event bus built on one relay: posted objects reach the current subscribers, and register filters
 * them by class, subclasses included.
 */
package com.zalsaro.indin.events;

import com.jakewharton.rxrelay2.Relay;
import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;

public class RxBus {

    public final Relay<Object> mBus;
    public static volatile RxBus instance;

    public RxBus() {
        // Serialized so threads may post concurrently; a PublishRelay replays nothing, so late
        // subscribers miss earlier events.
        mBus = PublishRelay.create().toSerialized();
    }

    public static RxBus getInstance() {
        // Double-checked locking, relying on the volatile field for visibility across threads.
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public boolean hasObservers() {
        return mBus.hasObservers();
    }

    /**
     * 发送一个新的事件
     */
    public void post(Object o) {
        mBus.accept(o);
    }

    public <T> Observable<T> register(Class<T> type) {
        return mBus.ofType(type);
    }

    public Observable<Object> toObservable() {
        return mBus;
    }

}
