package com.dorvivio.android.font.theme;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * The stub server's side of a test: runs the main looper until the network's answers are in.
 */
final class Network {

    private Network() {
    }

    /**
     * Sleeps 20 ms between looper runs so the server's answer can arrive; returns after ten
     * seconds even if done never holds, leaving the caller's asserts to fail.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
