/*
 * Gathers configuration for a DialogPlus (holder, adapter, listeners, header and footer resources,
 * layout params and animations) through chained setters. build() hands the whole builder to the
 * DialogPlus constructor. Several getters compute rather than just return: header and footer views
 * are resolved from a resource id or a view, and animations fall back to gravity-based defaults
 * when no resource is set. Margins fall back to dimension resources, and an expanded dialog gets
 * two fifths of the usable screen height. -1 marks unset resource ids and margins.
 */
package com.velrerex.intercom.ui.widget.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.velrerex.intercom.R;
import com.velrerex.intercom.ScreenUtils;

import java.util.Arrays;

public class DialogPlusBuilder {
    private Context context;
    private DialogHolder holder;
    private final FrameLayout.LayoutParams layoutParams;
    private boolean cancelable;
    private BaseAdapter adapter;
    private DialogPlus.OnDismissListener onDismissListener;
    private DialogPlus.OnClickListener onClickListener;
    private DialogPlus.OnCancelListener onCancelListener;
    private DialogPlus.OnBackPressListener onBackPressListener;
    private DialogPlus.OnItemClickListener onItemClickListener;
    private View headerView;
    private int headerResId;
    private View footerView;
    private int footerResId;
    private int fadeInAnimRes;
    private int fadeOutAnimRes;
    private int overlayColorRes;
    private int windowAnimations;
    /**
     * Filled with -1 by the public constructor; getDefaultMargins() replaces each -1 with a
     * resolved pixel value.
     */
    private final int[] defaultMargins = new int[4];
    private final int[] padding = new int[4];
    private final int[] margins = new int[4];
    private boolean expanded;
    /**
     * 0 means not yet computed; getMaxHeight() fills it on first use.
     */
    private int cachedHeight;

    private int gravity;

    /**
     * Shared defaults: bottom gravity, full width with wrapped height, cancelable, the black
     * overlay color, and -1 for each unset resource id.
     */
    private DialogPlusBuilder() {
        layoutParams = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM);

        gravity = Gravity.BOTTOM;
        cancelable = true;

        windowAnimations = -1;
        headerResId = -1;
        footerResId = -1;
        fadeInAnimRes = -1;
        fadeOutAnimRes = -1;
        overlayColorRes = R.color.dialog_black_overlay;
    }

    /**
     * Package-private, so instances come from code in this package. A null context fails here
     * instead of later, when resources or animations are loaded.
     */
    DialogPlusBuilder(Context context) {
        this();
        if (context == null) {
            throw new NullPointerException("Context may not be null");
        }
        this.context = context;

        Arrays.fill(defaultMargins, -1);
    }

    public DialogPlusBuilder setHeaderResId(int id) {
        headerResId = id;
        return this;
    }

    public DialogPlusBuilder setFooterResId(int id) {
        footerResId = id;
        return this;
    }

    public DialogPlusBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogPlusBuilder setHolder(DialogHolder holder) {
        this.holder = holder;
        return this;
    }

    public DialogPlusBuilder setOnClickListener(DialogPlus.OnClickListener listener) {
        onClickListener = listener;
        return this;
    }

    public DialogPlusBuilder setHeight(int height) {
        layoutParams.height = height;
        return this;
    }

    public DialogPlusBuilder setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public DialogPlusBuilder setExpanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }

    public DialogPlusBuilder setOnItemClickListener(DialogPlus.OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public DialogPlusBuilder setOnDismissListener(DialogPlus.OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public DialogPlusBuilder setOnCancelListener(DialogPlus.OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DialogPlusBuilder setOnBackPressListener(DialogPlus.OnBackPressListener listener) {
        onBackPressListener = listener;
        return this;
    }

    public DialogPlus build() {
        // A set window animation id is passed to the holder's setLayoutResId. getHolder() supplies
        // a DefaultHolder when none was set.
        if (getWindowAnimations() != -1)
            getHolder().setLayoutResId(getWindowAnimations());
        return new DialogPlus(this);
    }

    public View getHeaderView() {
        return DialogUtils.getView(context, headerResId, headerView);
    }

    public View getFooterView() {
        return DialogUtils.getView(context, footerResId, footerView);
    }

    public DialogHolder getHolder() {
        // Creates the DefaultHolder lazily, so callers never receive null.
        if (holder == null) {
            holder = new DefaultHolder();
        }
        return holder;
    }

    public Context getContext() {
        return context;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public Animation getInAnimation() {
        // -1 means no custom resource, so DialogUtils picks the animation from gravity; the out
        // animation uses the same fallback.
        int inAnimation = (fadeInAnimRes == -1) ? DialogUtils.getAnimationResource(gravity, true) : fadeInAnimRes;
        return AnimationUtils.loadAnimation(context, inAnimation);
    }

    public Animation getOutAnimation() {
        int outAnimation = fadeOutAnimRes == -1 ? DialogUtils.getAnimationResource(gravity, false) : fadeOutAnimRes;
        return AnimationUtils.loadAnimation(context, outAnimation);
    }

    public FrameLayout.LayoutParams getLayoutParams() {
        // An expanded dialog replaces any height from setHeight() with getMaxHeight(), and the
        // change stays in the shared params object.
        if (expanded) layoutParams.height = getMaxHeight();
        return layoutParams;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public FrameLayout.LayoutParams getContentLayoutParams() {
        // Returns a new object on each call that fills the parent, with margins applied in left,
        // top, right, bottom order.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(margins[0], margins[1], margins[2], margins[3]);
        return params;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public DialogPlus.OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }

    public DialogPlus.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public DialogPlus.OnCancelListener getOnCancelListener() {
        return onCancelListener;
    }

    public DialogPlus.OnBackPressListener getOnBackPressListener() {
        return onBackPressListener;
    }

    public DialogPlus.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public int[] getDefaultMargins() {
        // Center gravity uses the center margin dimension and every other gravity reads the bottom
        // one, though resolveMargin applies it only for bottom and center.
        int defSize = gravity == Gravity.CENTER ?
                R.dimen.dialog_center_margin :
                R.dimen.dialog_bottom_margin;
        defSize = context.getResources().getDimensionPixelSize(defSize);

        // Each entry still at -1 becomes the default size; an entry that is no longer -1 is kept.
        // For example, with bottom gravity and a 16px dimension, a fresh array becomes 16, 16, 16,
        // 16.
        for (int i = 0; i < defaultMargins.length; i++) {
            defaultMargins[i] = resolveMargin(gravity, defaultMargins[i], defSize);
        }
        return defaultMargins;
    }

    public int[] getPadding() {
        return padding;
    }

    public int getMaxHeight() {
        // Casts the context to Activity, so a builder made with any other Context throws
        // ClassCastException here.
        int height = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        int statusBarHeight = ScreenUtils.getStatusBarHeight();
        int viewableHeight = height - statusBarHeight;
        // Computed once and then cached. For example, a 2000px display with an 80px status bar
        // gives (1920 * 2) / 5 = 768, and later calls return 768 even if the display changes.
        if (cachedHeight == 0) {
            cachedHeight = (viewableHeight * 2) / 5;
        }
        return cachedHeight;
    }

    public int getOverlayColor() {
        return overlayColorRes;
    }

    public int getWindowAnimations() {
        return windowAnimations;
    }

    /**
     * For bottom and center gravity, -1 falls back to def; for any other gravity it falls back to
     * 0. A user entry other than -1 is returned unchanged.
     */
    private int resolveMargin(int gravity, int userEntry, int def) {
        switch (gravity) {
            case Gravity.BOTTOM:
            case Gravity.CENTER:
                return (userEntry == -1) ? def : userEntry;

            default:
                return (userEntry == -1) ? 0 : userEntry;
        }
    }

}
