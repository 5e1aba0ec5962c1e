/*
 * Clicks are found in onInterceptTouchEvent: each event over a row goes to the GestureDetector,
 * and when the detector reports a finished single tap the row's click is passed on and the event
 * is consumed. Long presses take another path, reported from inside the detector's own callback
 * rather than from the interception. The detector and the listener are made once in the
 * constructor and shared by both paths.
 */
package com.ralrerix.foodadditives;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a tap on a row as onItemClick and a long press as onLongItemClick, each with the row's
 * view and its adapter position.
 */
public class RecyclerItemOnClickListener implements RecyclerView.OnItemTouchListener {
    private OnItemClickListener listener;
    private GestureDetector gestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLongItemClick(View view, int position);
    }

    public RecyclerItemOnClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent return true on the lift of a
                // tap, which onInterceptTouchEvent takes as a click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // A press over empty space below or between rows hits no child and reports
                // nothing.
                if (child != null) {
                    listener.onLongItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // Because of the short-circuit, events over no row are never fed to the detector.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, view.getChildAdapterPosition(child));
            // After a true return, the RecyclerView sends the rest of the gesture to onTouchEvent
            // here. The position is NO_POSITION (-1) when the row has no adapter position.
            return true;
        }
        return false;
    }

    /**
     * Empty, so events sent here after a click are dropped.
     */
    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
