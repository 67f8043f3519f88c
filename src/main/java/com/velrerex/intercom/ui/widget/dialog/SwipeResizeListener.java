/*
 * Lets the user drag a list dialog's content view between a minimum and a maximum height, then
 * animates it to one of the two on release. A GestureDetector sees every event first, to record
 * the scroll direction and to swallow taps. The remaining events resize the view while it is not
 * fully expanded, or while scrollingDown is false and the list is at its top. Dragging and
 * releasing share lastRawY, movingUp and fullyExpanded, and the content view's own FrameLayout
 * params are edited in place.
 */
package com.velrerex.intercom.ui.widget.dialog;

import android.content.Context;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.FrameLayout;

class SwipeResizeListener implements View.OnTouchListener {
    private final AbsListView listView;
    private final View contentView;

    // The size of the dialog in pixels
    private final int maxHeight;
    private final int minHeight;

    /**
     * Captured once from the content view, which must already carry FrameLayout params or the
     * constructor throws ClassCastException.
     */
    private FrameLayout.LayoutParams layoutParams;
    private final GestureDetector gestureDetector;

    /**
     * Set to -1 on release; resizeByDrag then takes the current position as its reference, so that
     * move adds no height.
     */
    private float lastRawY;
    private boolean movingUp;
    private boolean fullyExpanded;
    private boolean scrollingDown;

    private final int gravity;

    public static SwipeResizeListener create(Context context,
                                             AbsListView listView,
                                             View content,
                                             int gravity,
                                             int maxHeight,
                                             int minHeight) {
        return new SwipeResizeListener(context, listView, content, gravity, maxHeight, minHeight);
    }

    private SwipeResizeListener(Context context,
                                AbsListView listView,
                                View contentView,
                                int gravity,
                                int maxHeight,
                                int minHeight) {
        this.listView = listView;
        this.contentView = contentView;
        this.gravity = gravity;
        this.maxHeight = maxHeight;
        this.minHeight = minHeight;

        layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current y, so it is positive while the
                // finger moves upward.
                scrollingDown = distanceY > 0;
                // Returning false leaves scroll events unconsumed, so onTouch can still resize on
                // them.
                return false;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Resize the dialog only when the list is at the top or the dialog is not fully expanded.
        if (!gestureDetector.onTouchEvent(event)
                && ((!scrollingDown && DialogUtils.isListAtTop(listView)) || !fullyExpanded)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastRawY = event.getRawY();
                    return true;

                case MotionEvent.ACTION_MOVE:
                    // At full height, the move only nudges the height one pixel below the maximum
                    // and returns false without consuming the event.
                    if (layoutParams.height == maxHeight) {
                        layoutParams.height = maxHeight -1;
                        contentView.setLayoutParams(layoutParams);
                        return false;
                    }
                    resizeByDrag(view, event);
                    break;

                case MotionEvent.ACTION_UP:
                    settleHeight(view, event);
                    break;
            }
            // Every action that passed the guard counts as consumed, including ones with no case.
            return true;
        }

        return false;
    }

    private void resizeByDrag(View view, MotionEvent event) {
        if (lastRawY == -1) lastRawY = event.getRawY();

        float pixelDelta = lastRawY - event.getRawY();

        // With top gravity the dialog grows downward, so the sign is flipped. With bottom gravity,
        // a finger moving from y 800 to 780 gives +20, which grows the dialog.
        pixelDelta = (gravity == Gravity.TOP) ? -pixelDelta : pixelDelta;

        // movingUp means the drag grows the dialog, whichever way the finger moves.
        movingUp = pixelDelta > 0;

        lastRawY = event.getRawY();

        // For example, height 300 plus a delta of 20 gives 320, which is then clamped between
        // minHeight and maxHeight.
        int height = (int) pixelDelta + layoutParams.height;
        if (height > maxHeight) height = maxHeight;
        if (height < minHeight) height = minHeight;
        layoutParams.height = height;

        contentView.setLayoutParams(layoutParams);

        // Fully expanded once the height reaches the maximum
        fullyExpanded = layoutParams.height == maxHeight;
    }

    /**
     * Picks the target from the last drag direction. A growing release above minHeight + 50
     * expands; with min 200, a release at 251 expands and one at 250 returns to 200. A shrinking
     * release between four fifths of max and max expands. Other shrinking releases above min,
     * including one exactly at max, go to min, and a shrinking release exactly at min starts no
     * animation.
     */
    private void settleHeight(View view, MotionEvent event) {
        // We've finished the drag and need to settle the height
        lastRawY = -1;

        // Integer math runs left to right: maxHeight 500 gives (500 * 4) / 5 = 400, so a shrinking
        // release between 401 and 499 snaps up to full height.
        if (!movingUp
                && layoutParams.height < maxHeight
                && layoutParams.height > maxHeight * 4/5) {
            // Settle to full size.

            DialogUtils.animateHeight(contentView, maxHeight, new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    fullyExpanded = true;
                }
            });
        } else if (movingUp && layoutParams.height > minHeight + 50) {
            // Settle to full size.

            DialogUtils.animateHeight(contentView, maxHeight, new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    fullyExpanded = true;
                }
            });

        } else if (movingUp && layoutParams.height <= minHeight + 50) {
            // Settle back to minimum size.
            DialogUtils.animateHeight(contentView, minHeight, new AnimationEndListener());
        } else if (!movingUp && layoutParams.height > minHeight) {
            // settle back to minHeight
            DialogUtils.animateHeight(contentView, minHeight, new AnimationEndListener());
        }
    }

}
