/*
 * Robolectric tests for the bottom-sheet and loading dialogs. Each test builds a dialog on a
 * freshly set-up activity and shows it through shown(). It then reads views by id and clicks them
 * through text() and tap(). Listener callbacks append strings to the shared calls list, so one
 * list comparison at the end checks both which callbacks fired and their order.
 */
package com.velrerex.intercom.ui.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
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
public class SheetDialogsTest {

    private Activity activity;
    /**
     * JUnit creates a new test instance per test method, so this list starts empty in every test.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <T extends Dialog> T shown(T dialog) {
        dialog.show();
        // Runs any work queued on the main looper while showing, so views and window attributes
        // are settled before the caller inspects them.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps the view and tells whether the dialog is still showing. */
    private boolean tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Callers assert false on this result to prove the click also dismissed the dialog.
        return dialog.isShowing();
    }

    @Test
    public void listDialogShowsTitleAndItemsAndReportsTheTappedPosition() {
        // The title resource is set after the literal text, and the test expects its string
        // "Delete", so the later setter must win.
        ListDialog dialog = shown(new ListDialog(activity).setTitleText("Text").setTitleResId(R.string.common_delete)
                .setItems(new CharSequence[] {"a", "b", "c"}, (d, position) -> calls.add("item " + position)));

        assertEquals("Delete", text(dialog, R.id.dialog_list_title));
        ListView list = dialog.findViewById(R.id.dialog_listview);
        assertEquals(3, list.getCount());
        assertEquals("b", ((TextView) list.getChildAt(1)).getText().toString());
        // Only the background difference is pinned here: the middle row has none, while the last
        // row has one.
        assertNull(list.getChildAt(1).getBackground());
        assertNotNull(list.getChildAt(2).getBackground());
        // Clicking position 1 must pass that position to the callback, giving "item 1", and then
        // close the dialog.
        list.performItemClick(list.getChildAt(1), 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("item 1"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void listDialogWithoutItemsIsEmptyAndTakesTheTouchOutsideSetting() {
        ListDialog dialog = new ListDialog(activity).setTitleText("Text");
        // Cancel-on-touch-outside starts off for this dialog.
        assertFalse(shadowOf(shown(dialog)).isCancelableOnTouchOutside());
        assertEquals("Text", text(dialog, R.id.dialog_list_title));
        assertEquals(0, ((ListView) dialog.findViewById(R.id.dialog_listview)).getCount());

        // The same instance is dismissed and shown again so the changed setting can be checked on
        // a second show.
        dialog.dismiss();
        assertTrue(shadowOf(shown(dialog.setCancelableOnTouchOutside(true))).isCancelableOnTouchOutside());
    }

    @Test
    public void loadingDialogIsCentredUndimmedAndSpins() {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setLoadingText("Loading");
        shown(dialog);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        assertEquals(Gravity.CENTER, params.gravity);
        // A delta of zero demands that the dim amount is exactly 0.
        assertEquals(0f, params.dimAmount, 0f);
        assertEquals("Loading", text(dialog, R.id.loading_text));

        ImageView bar = dialog.findViewById(R.id.loading_bar);
        // An id of -1 keeps the default spinner with its animation running. A real resource id
        // replaces the image and clears the animation. getCreatedFromResId confirms which resource
        // was loaded.
        dialog.setLoadingImage(-1);
        assertNotNull(bar.getAnimation());
        dialog.setLoadingImage(android.R.drawable.ic_delete);
        assertNull(bar.getAnimation());
        assertEquals(android.R.drawable.ic_delete, shadowOf(bar.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void picSelectorReportsPhotoAndLocalAndEveryTapDismisses() {
        PicSelectorDialog.PicSelectListener listener = new PicSelectorDialog.PicSelectListener() {
            public void onPhotoClick() { calls.add("photo"); }
            public void onLocalClick() { calls.add("local"); }
        };
        // Each tap dismisses the dialog, so every id gets a new one. The cancel id fires no
        // callback, which leaves only "photo" and "local" in calls.
        for (int id : new int[] {R.id.photo, R.id.local, R.id.cancle}) {
            PicSelectorDialog dialog = new PicSelectorDialog(activity);
            dialog.setOnclickListener(listener);
            assertFalse(tap(shown(dialog), id));
        }
        assertEquals(List.of("photo", "local"), calls);
    }

    @Test
    public void feedbackDeviceReportsEachItemAndDismisses() {
        FeedbackDeviceDialog.FeedbackDeviceListener listener = new FeedbackDeviceDialog.FeedbackDeviceListener() {
            public void onItem1Click() { calls.add("1"); }
            public void onItem2Click() { calls.add("2"); }
            public void onItem3Click() { calls.add("3"); }
        };
        for (int id : new int[] {R.id.item_1, R.id.item_2, R.id.item_3}) {
            FeedbackDeviceDialog dialog = new FeedbackDeviceDialog(activity);
            dialog.setOnclickListener(listener);
            assertFalse(tap(shown(dialog), id));
        }
        assertEquals(List.of("1", "2", "3"), calls);
    }

    /**
     * full chooses the three-row or two-row layout, and paused chooses the top item's label and
     * action.
     */
    private ThreeItemDialog threeItem(boolean full, boolean paused) {
        ThreeItemDialog dialog = new ThreeItemDialog(activity, full, paused);
        dialog.setOnClickListener(new ThreeItemDialog.ThreeItemListener() {
            public void onPauseClick() { calls.add("pause"); }
            public void onResumeClick() { calls.add("resume"); }
            public void onDeleteClick() { calls.add("delete"); }
        });
        return shown(dialog);
    }

    @Test
    public void threeItemMenusLabelAndRouteTheirItems() {
        // Trace: paused top "Carry on" gives resume, running top "Pause" gives pause, and the
        // centre item gives delete. In the short menu, top "Delete" gives delete and bottom
        // "Cancel" adds nothing. That yields resume, pause, delete, delete.
        ThreeItemDialog paused = threeItem(true, true);
        assertEquals(List.of("Carry on", "Delete", "Cancel"), List.of(text(paused, R.id.top_item),
                text(paused, R.id.center_item), text(paused, R.id.bottom_item)));
        assertTrue(shadowOf(paused).isCancelableOnTouchOutside());
        assertFalse(tap(paused, R.id.top_item));
        ThreeItemDialog running = threeItem(true, false);
        assertEquals("Pause", text(running, R.id.top_item));
        assertFalse(tap(running, R.id.top_item));
        // A fresh menu is needed because the previous tap dismissed the running one.
        assertFalse(tap(threeItem(true, false), R.id.center_item));

        // With full false, the centre row is hidden and the delete action moves to the top item.
        ThreeItemDialog shortMenu = threeItem(false, false);
        assertEquals(View.GONE, shortMenu.findViewById(R.id.center_layout).getVisibility());
        assertEquals(List.of("Delete", "Cancel"), List.of(text(shortMenu, R.id.top_item), text(shortMenu, R.id.bottom_item)));
        assertFalse(tap(shortMenu, R.id.top_item));
        assertFalse(tap(threeItem(false, false), R.id.bottom_item));
        assertEquals(List.of("resume", "pause", "delete", "delete"), calls);
    }

    @Test
    public void updateInfoShowsVersionAndNotesAndConfirmCloses() {
        // The Java literal holds a backslash followed by n, and the view must show a real line
        // break, so the dialog converts that escape.
        UpdateInfoDialog dialog = shown(new UpdateInfoDialog(activity, "2.0", "Faster\\nFixes"));
        assertEquals("2.0", text(dialog, R.id.dialog_update_info_version_name));
        assertEquals("Faster\nFixes", text(dialog, R.id.dialog_update_info_version_content));
        assertTrue(shadowOf(dialog).isCancelableOnTouchOutside());
        // This dialog sits at the bottom of the window, unlike the centred loading dialog.
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        assertFalse(tap(dialog, R.id.confirm));
    }
}
