package com.zalsaro.indin.events;

import O0000o.O0000oO.O000000o.O00000o;
import O0000o.O0000oO.O000000o.O00000o0;

import O00oOooo.O00000Oo.O000O00o_2;

public class RxBus {

    public final O00000o<Object> mBus;
    /**
     * volatile lets other threads see a fully built instance once the unlocked check finds it
     * non-null.
     */
    public static volatile RxBus instance;

    public RxBus() {
        mBus = O00000o0.O00000o0().O00000Oo();
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                // Checked again under the lock so two racing threads cannot both create a bus.
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public boolean hasObservers() {
        return mBus.O000000o();
    }

    /**
     * 发送一个新的事件
     */
    public void post(Object o) {
        mBus.accept(o);
    }

    /**
     * Hands back mBus.ofType for the given class.
     */
    public <T> O000O00o_2<T> register(Class<T> type) {
        return mBus.ofType(type);
    }

    public O000O00o_2<Object> toObservable() {
        return mBus;
    }

}
