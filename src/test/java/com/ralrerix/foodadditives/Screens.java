package com.ralrerix.foodadditives;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

/** What the tests share: the shipped data's codes, a tap on a row and a wait on the main thread. */
final class Screens {
    static final String ALL_CODES = "E100 E120 E121 E122 E150a E150b E160a E200 E202 E211 E240 E250 E300 E322 E330 E331"
            + " E407 E407a E412 E415 E440 E471 E500 E621 E622 E627 E900 E903 E951 E999 E1000 E1200 E1442";

    private Screens() {
    }

    /** Lets the main thread run what is due, layout included. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** Taps the row at position as a finger would: down and up at its centre. */
    static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Runs the main thread until condition holds, for work that other threads post back. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();
    }
}
