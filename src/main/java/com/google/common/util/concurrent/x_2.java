/*
 * Runnable whose behaviour is chosen by the int given at construction. A value of 0 returns at
 * once. Any other value opens an Android trace section, calls d() on p1.g_2.a() when p1.g_2.c()
 * returns true, and then closes the section.
 */
package com.google.common.util.concurrent;

import android.os.Trace;

public final class x_2 implements Runnable {
    public final int d;

    public x_2(int i) {
        this.d = i;
    }

    private final void a() {
    }

    @Override
    public final void run() {
        switch (this.d) {
            case 0:
                return;
            default:
                try {
                    int i = a1.b_2.a;
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (p1.g_2.c()) {
                        p1.g_2.a().d();
                    }
                } catch (Throwable th) {
                    // Closes the trace section before rethrowing, just as the normal path does
                    // after the try, so each beginSection stays paired with one endSection.
                    int i2 = a1.b_2.a;
                    Trace.endSection();
                    throw th;
                }
                Trace.endSection();
                return;
        }
    }
}
