package com.velrerex.intercom.ui.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;

import com.velrerex.intercom.R;

/**
 * Helpers for DialogPlus and its builder.
 */
final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Inflates resId unless it is -1, else returns view.
     */
    static View getView(Context context, int resId, View view) {
        // -1 marks no resource. Inflating with no parent drops the layout params of the XML's
        // root.
        if (resId != -1) {
            return LayoutInflater.from(context).inflate(resId, null);
        }
        return view;
    }

    /**
     * Only exact values match: TOP|CENTER_HORIZONTAL, like any other value, gets the bottom slide.
     */
    static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.TOP:
                return isInAnimation ? R.anim.slide_in_top : R.anim.slide_out_top;
            case Gravity.CENTER:
                return isInAnimation ? android.R.anim.fade_in : android.R.anim.fade_out;
            default:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        }
    }

    /**
     * True when the list is empty or its first row is shown whole at the top.
     */
    static boolean isListAtTop(AbsListView listView) {
        if (listView.getChildCount() == 0) return true;
        // Compared against the padding, so a first row cut off at the top does not count as at
        // top.
        return listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    /**
     * Animates the view's layout height from its current value to toHeight.
     */
    static void animateHeight(View view, int toHeight, Animation.AnimationListener listener) {
        // Starts from the current layout height, which must be in pixels: MATCH_PARENT or
        // WRAP_CONTENT would start from -1 or -2.
        HeightAnimation animation = new HeightAnimation(view, view.getLayoutParams().height, toHeight);
        animation.setDuration(200);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
