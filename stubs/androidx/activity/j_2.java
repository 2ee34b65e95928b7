/*
 * Stand-in for the preference library's runnable, under its short name, that brings a preference
 * list up to date.
 */
package androidx.activity;

import z0.v_2;

public final class j_2 implements Runnable {

    private final v_2 list;

    public j_2(v_2 list) {
        this.list = list;
    }

    @Override
    public void run() {
        list.sync();
    }
}
