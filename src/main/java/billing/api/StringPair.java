/*
 * Holds two strings fixed at construction; both fields are final and the getters return them
 * unchanged, with no null checks.
 */
package billing.api;

import support.annotation.MethodTrace;

public final class StringPair {
    @MethodTrace
    public final String first;
    @MethodTrace
    public final String second;

    public StringPair(@MethodTrace String str, @MethodTrace String str2) {
        this.first = str;
        this.second = str2;
    }

    @MethodTrace
    public final String getFirst() {
        return this.first;
    }

    @MethodTrace
    public final String getSecond() {
        return this.second;
    }
}
