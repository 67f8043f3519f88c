/*
 * Robolectric tests that show DialogBuilder dialogs over a plain Activity. They read the dialog
 * view's texts and visibilities, tap buttons, and send outside touches and back presses. Then they
 * check what the listeners recorded and whether the dialog is still attached to the content frame.
 */
package com.velrerex.intercom.ui.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrerex.intercom.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogBuilderTest {

    private Activity activity;
    private ViewGroup content;
    /**
     * Records the which value each button listener receives, in tap order.
     */
    private final List<Integer> taps = new ArrayList<>();

    @Before
    public void setUp() {
        // A plain Activity has no content view, so the dialog is the only thing added to the
        // content frame.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
    }

    private DialogBuilder shown(DialogBuilder builder) {
        builder.build().show();
        // idle() runs tasks already due without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
        return builder;
    }

    private boolean showing() {
        // One second lets any out animation and posted removal finish before the child count is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return content.getChildCount() == 1;
    }

    private String text(DialogBuilder builder, int id) {
        TextView view = builder.getDialogView().findViewById(id);
        // Null stands for a view that is not VISIBLE, whether GONE or INVISIBLE. The view must
        // exist, or getVisibility throws NullPointerException.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void showsTextsAndATapDismissesAndReportsTheButton() {
        DialogBuilder builder = shown(new DialogBuilder(activity).setTitle("Title").setMessage("Message")
                .setLinkText("Link")
                .setNegativeButton("No", (dialog, which) -> taps.add(which))
                .setPositiveButton("Yes", (dialog, which) -> taps.add(which)));

        assertEquals("Title", text(builder, R.id.dialog_title));
        assertEquals("Message", text(builder, R.id.dialog_message));
        assertEquals("Link", text(builder, R.id.dialog_link));
        assertEquals("No", text(builder, R.id.button_negative));
        assertEquals("Yes", text(builder, R.id.button_positive));
        // No neutral text was set, so the neutral button is expected to be hidden.
        assertEquals(null, text(builder, R.id.button_neutral));

        builder.getDialogView().findViewById(R.id.button_positive).performClick();
        // The listener's which is expected to be the tapped view's id, and a tap dismisses by
        // default.
        assertEquals(List.of(R.id.button_positive), taps);
        assertFalse(showing());
    }

    @Test
    public void neutralTextReplacesThePairAndNoTextHidesTheContent() {
        DialogBuilder builder = shown(new DialogBuilder(activity).setLinkText("Link")
                .setNegativeButton("No", null)
                .setNeutralButton("Got it", (dialog, which) -> taps.add(which)));

        assertEquals("Got it", text(builder, R.id.button_neutral));
        // Setting neutral text is expected to hide the whole negative and positive pair, even
        // though a negative button was set.
        assertEquals(View.GONE, builder.getDialogView().findViewById(R.id.button_container).getVisibility());
        View link = builder.getDialogView().findViewById(R.id.dialog_link);
        assertEquals(View.VISIBLE, link.getVisibility());
        // The link view itself stays VISIBLE, but with no title or message its parent is GONE. So
        // the link's own visibility is not enough to tell whether it shows.
        assertEquals(View.GONE, ((View) link.getParent()).getVisibility());

        builder.getDialogView().findViewById(R.id.button_neutral).performClick();
        assertEquals(List.of(R.id.button_neutral), taps);
    }

    @Test
    public void notDismissOnClickNorCancelableStaysOpen() {
        DialogBuilder builder = shown(new DialogBuilder(activity).setMessage("Message").setCancelable(false)
                .setDismissOnClick(false)
                .setPositiveButton("Yes", (dialog, which) -> taps.add(which)));

        builder.getDialogView().findViewById(R.id.button_positive).performClick();
        long now = SystemClock.uptimeMillis();
        // The content frame's only child is the dialog. A down event at (1, 1) is its outside
        // touch; the arguments are down time, event time, action, x, y and meta state.
        content.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertEquals(List.of(R.id.button_positive), taps);
        assertTrue(showing());
        // The Activity not finishing shows that the dialog consumed the back press.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void customContentIsReachedAndLeftUntouched() {
        DialogBuilder builder = shown(new DialogBuilder(activity).setTitle("Title")
                .setContentLayout(R.layout.dialog_pic_selector));

        TextView photo = builder.getDialogView().findViewById(R.id.photo);
        assertEquals("Photo", photo.getText().toString());
        // A custom content layout is expected to replace the standard body, so its title and
        // button container are absent from the view tree.
        assertEquals(null, builder.getDialogView().findViewById(R.id.dialog_title));
        assertEquals(null, builder.getDialogView().findViewById(R.id.button_container));
    }
}
