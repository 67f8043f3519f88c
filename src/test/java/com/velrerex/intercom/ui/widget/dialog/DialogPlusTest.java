/*
 * Robolectric tests that show DialogPlus over a plain Activity and record listener calls as
 * strings in events. They cover the overlay and bottom placement, click reporting, outside-touch
 * and back-key cancelling, and item positions with a header row. They also cover the drag-resize
 * rules of an expanded list, where SwipeResizeListener settles the container's height after a
 * drag.
 */
package com.velrerex.intercom.ui.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.velrerex.intercom.R;
import com.velrerex.intercom.ScreenUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogPlusTest {

    private Activity activity;
    private ViewGroup content;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
    }

    private DialogPlusBuilder builder() {
        // Each listener appends its own tag, so the tests can assert the order of back, cancel and
        // dismiss.
        return DialogPlus.newDialog(activity)
                .setOnCancelListener(dialog -> events.add("cancel"))
                .setOnDismissListener(dialog -> events.add("dismiss"))
                .setOnBackPressListener(dialog -> events.add("back"));
    }

    private DialogPlus shown(DialogPlusBuilder builder) {
        DialogPlus dialog = builder.build();
        dialog.show();
        // Checked right after show, before any idling, while the in animation is still attached to
        // the container.
        assertTrue(container(dialog).getAnimation() instanceof TranslateAnimation);
        // idle(0) runs tasks already due without advancing the clock.
        idle(0);
        return dialog;
    }

    private void idle(int millis) {
        // Moves the paused main-looper clock forward by millis and runs each task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Each event is stamped 20 ms after the previous one, so a drag has spread-out event
        // times. The x position stays fixed at 10.
        idle(20);
        view.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    private FrameLayout container(DialogPlus dialog) {
        // The holder view's parent is DialogPlus's container, the view the animations and height
        // changes act on.
        return (FrameLayout) dialog.getHolderView().getParent();
    }

    @Test
    public void bottomSheetOverContentReportsClicksAndCancelsOnOutsideTouch() {
        DialogPlus dialog = shown(builder().setHolder(new ResourceHolder(R.layout.common_dialog_content))
                .setHeaderResId(R.layout.dialog_bottom)
                .setFooterResId(R.layout.dialog_list_item)
                .setOnClickListener((plus, view) -> events.add("click " + view.getId())));

        // The content frame's only child is the DialogPlus overlay.
        ViewGroup overlay = (ViewGroup) content.getChildAt(0);
        assertEquals(0x80000000, ((android.graphics.drawable.ColorDrawable) overlay.getBackground()).getColor());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container(dialog).getLayoutParams();
        int margin = activity.getResources().getDimensionPixelSize(R.dimen.dialog_bottom_margin);
        // The container is expected to sit at the bottom, with left and bottom margins equal to
        // dialog_bottom_margin.
        assertEquals(List.of(android.view.Gravity.BOTTOM, margin, margin), List.of(params.gravity, params.leftMargin, params.bottomMargin));
        assertNotNull(dialog.getHolderView().findViewById(R.id.dialog_item_text));

        dialog.getHolderView().findViewById(R.id.button_negative).performClick();
        dialog.getHolderView().findViewById(R.id.dialog_item_text).performClick();
        // A point one pixel above the container's bottom falls inside the clickable container,
        // which consumes it, so nothing is cancelled.
        touch(overlay, MotionEvent.ACTION_DOWN, container(dialog).getBottom() - 1);
        assertEquals(List.of("click " + R.id.button_negative, "click " + R.id.dialog_item_text), events);

        // y = 1 lies above a bottom sheet, so the overlay's own listener handles it and cancels.
        touch(overlay, MotionEvent.ACTION_DOWN, 1);
        idle(1000);
        // subList(2) skips the two click entries recorded before the outside touch.
        assertEquals(List.of("cancel", "dismiss"), events.subList(2, events.size()));
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void backReachesTheListenerAndCancelsOnlyWhenCancelable() {
        for (boolean cancelable : new boolean[] {false, true}) {
            events.clear();
            shown(builder().setHolder(new ResourceHolder(R.layout.common_dialog_content)).setCancelable(cancelable));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            idle(1000);
            // Back is reported in both rounds, but only the cancelable dialog goes on to cancel
            // and dismiss.
            assertEquals(cancelable ? List.of("back", "cancel", "dismiss") : List.of("back"), events);
            assertEquals(cancelable ? 0 : 1, content.getChildCount());
            // The dialog from the non-cancelable round is still attached, so it is cleared before
            // the next round.
            content.removeAllViews();
        }
    }

    @Test
    public void defaultHolderListsTheAdapterAndReportsTappedItems() {
        List<Object> tapped = new ArrayList<>();
        DialogPlus dialog = shown(builder().setHeaderResId(R.layout.dialog_list_item)
                .setAdapter(new ArrayAdapter<>(activity, R.layout.dialog_list_item, List.of("a", "b", "c")))
                .setOnItemClickListener((plus, item, view, position) -> {
                    tapped.add(item);
                    tapped.add(position);
                }));

        ListView list = (ListView) dialog.getHolderView();
        // One header row plus three adapter items gives four rows.
        assertEquals(4, list.getCount());
        list.performItemClick(list.getChildAt(2), 2, 0);
        // Row 2 comes after the header, so it is the adapter's "b" at adapter position 1.
        assertEquals(List.of("b", 1), tapped);
    }

    private DialogPlus expanded() {
        List<String> items = new ArrayList<>();
        // Thirty items are enough for the list to fill the sheet, so drags act on a full list.
        for (int i = 0; i < 30; i++) items.add("item " + i);
        return shown(builder().setExpanded(true)
                .setAdapter(new ArrayAdapter<>(activity, R.layout.dialog_list_item, items)));
    }

    private int drag(View list, float... ys) {
        touch(list, MotionEvent.ACTION_DOWN, ys[0]);
        for (int i = 1; i < ys.length; i++) touch(list, MotionEvent.ACTION_MOVE, ys[i]);
        touch(list, MotionEvent.ACTION_UP, ys[ys.length - 1]);
        // One second lets the settle animation finish. The container's height is then read through
        // the list's parent.
        idle(1000);
        return ((View) list.getParent()).getLayoutParams().height;
    }

    @Test
    public void expandedStartsAtMaxHeightAndSettlesAfterADrag() {
        DialogPlus dialog = expanded();
        // A fresh builder's getMaxHeight is the height an expanded sheet starts at, called min
        // here.
        int min = DialogPlus.newDialog(activity).getMaxHeight();
        int max = activity.getWindowManager().getDefaultDisplay().getHeight() - ScreenUtils.getStatusBarHeight();
        assertEquals(min, container(dialog).getLayoutParams().height);

        // A 100 px drag up (400 to 300) is expected to grow the sheet to the full height.
        assertEquals(max, drag(dialog.getHolderView(), 400, 380, 360, 300));
    }

    @Test
    public void settleRulesFollowTheDragDirectionAndDistance() {
        DialogPlus dialog = expanded();
        int min = container(dialog).getLayoutParams().height;
        // A short drag up falls back; a drag down from full height goes back to the minimum.
        assertEquals(min, drag(dialog.getHolderView(), 400, 390, 380, 370));
        // This drag goes up to 200 and ends moving down at 300.
        assertEquals(min, drag(dialog.getHolderView(), 400, 390, 380, 200, 300));

        // With top gravity a drag up shrinks the sheet, so a release mid-range falls to the minimum.
        FrameLayout top = new FrameLayout(activity);
        // Built by hand rather than through DialogPlus, so that create gets top gravity, a 1000 px
        // maximum and a 300 px minimum directly.
        content.addView(top, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600, Gravity.TOP));
        ListView list = new ListView(activity);
        top.addView(list);
        list.setOnTouchListener(SwipeResizeListener.create(activity, list, top, Gravity.TOP, 1000, 300));
        // A 100 px drag up with top gravity shrinks the 600 px sheet, and it settles at the 300 px
        // minimum.
        assertEquals(300, drag(list, 400, 380, 360, 300));
    }
}
