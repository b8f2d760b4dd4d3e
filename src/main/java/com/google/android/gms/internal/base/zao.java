/*
 * Implements zal by returning, on each zaa call, a new fixed pool of two threads made by the given
 * factory.
 */
package com.google.android.gms.internal.base;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class zao implements zal {
    public zao() {
    }

    @Override
    @NonNull
    public final ExecutorService zaa(int poolSize, ThreadFactory threadFactory, int priority) {
        return Executors.newFixedThreadPool(2, threadFactory);
    }
}
