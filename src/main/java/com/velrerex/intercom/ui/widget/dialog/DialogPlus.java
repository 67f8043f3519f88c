/*
 * Shows a dialog as views added to the Activity's content frame rather than as a window. The
 * constructor reads the builder once and builds everything: an overlay FrameLayout, a clickable
 * container placed by the builder's layout params, and the holder's view inside that container. It
 * also wires the touch, back-key, click and item-click listeners. show adds the overlay and plays
 * the in animation. dismiss plays the out animation, then posts the removal and the
 * OnDismissListener call, and cancel calls the OnCancelListener before dismissing. The builder's
 * context must be an Activity.
 */
package com.velrerex.intercom.ui.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.velrerex.intercom.ScreenUtils;

/**
 * A dialog laid over the Activity's content as a view: an overlay that fills the content, and
 * the holder's view in a container placed by the builder's layout params.
 */
public class DialogPlus {

    private final DialogHolder holder;

    /**
     * Created by holder.createView in the constructor. It is the view that gets focus and so
     * receives the back key.
     */
    private final View holderView;

    /**
     * The Activity's content, which the dialog is added to.
     */
    private final ViewGroup decorView;

    /**
     * Fills the content frame. Touches that no child consumes land here and cancel the dialog when
     * it is cancelable.
     */
    private final ViewGroup rootView;

    /**
     * The in and out animations run on this view. It is clickable, so touches inside it stop here
     * and never reach rootView's listener.
     */
    private final ViewGroup contentContainer;

    /**
     * Applies both to outside touches and to the back key. The OnBackPressListener is called
     * either way.
     */
    private final boolean isCancelable;

    private final Animation inAnim;

    /**
     * The same Animation object is reused on every dismiss, and each dismiss replaces its
     * listener.
     */
    private final Animation outAnim;

    private final OnClickListener onClickListener;

    private final OnItemClickListener onItemClickListener;

    private final OnDismissListener onDismissListener;

    private final OnCancelListener onCancelListener;

    private final OnBackPressListener onBackPressListener;

    public static DialogPlusBuilder newDialog(Context context) {
        return new DialogPlusBuilder(context);
    }

    /**
     * Reads the builder once and creates every view, so the holder's views can be read right
     * after.
     */
    DialogPlus(DialogPlusBuilder builder) {
        Context context = builder.getContext();
        // The cast throws ClassCastException when the builder was given a non-Activity context.
        Activity activity = (Activity) context;
        holder = builder.getHolder();
        isCancelable = builder.isCancelable();
        inAnim = builder.getInAnimation();
        outAnim = builder.getOutAnimation();
        onClickListener = builder.getOnClickListener();
        onItemClickListener = builder.getOnItemClickListener();
        onDismissListener = builder.getOnDismissListener();
        onCancelListener = builder.getOnCancelListener();
        onBackPressListener = builder.getOnBackPressListener();

        decorView = activity.findViewById(android.R.id.content);
        rootView = new FrameLayout(context);
        // getOverlayColor is used as a color resource id, not as a color value.
        rootView.setBackgroundColor(context.getResources().getColor(builder.getOverlayColor()));
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only touches outside the content get here: the container consumes its own.
                if (event.getAction() == MotionEvent.ACTION_DOWN && isCancelable) {
                    cancel();
                }
                // Returning true consumes every touch on the overlay, so views behind the dialog
                // never receive them.
                return true;
            }
        });

        FrameLayout.LayoutParams params = builder.getLayoutParams();
        int[] margins = builder.getDefaultMargins();
        // The builder's params object is changed in place, in left, top, right, bottom order. Its
        // gravity is read again below for the swipe listener.
        params.setMargins(margins[0], margins[1], margins[2], margins[3]);
        contentContainer = new FrameLayout(context);
        contentContainer.setLayoutParams(params);
        contentContainer.setClickable(true);
        int[] padding = builder.getPadding();
        contentContainer.setPadding(padding[0], padding[1], padding[2], padding[3]);
        rootView.addView(contentContainer);

        View headerView = builder.getHeaderView();
        View footerView = builder.getFooterView();
        // Holders read the header and footer inside createView, so they must be set before the
        // call below.
        holder.setHeaderView(headerView);
        holder.setFooterView(footerView);
        // For ResourceHolder and DefaultHolder this listener is attached to the view createView
        // returns. It only hears keys while that view has focus, which show requests.
        holder.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Back is handled only on ACTION_UP, so one press fires the listeners once.
                // Returning true for both the down and up events keeps the Activity from handling
                // back itself.
                if (keyCode != KeyEvent.KEYCODE_BACK) return false;
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (onBackPressListener != null) onBackPressListener.onBackPressed(DialogPlus.this);
                    if (isCancelable) cancel();
                }
                return true;
            }
        });
        // A holder that is not an AdapterHolder never receives the builder's adapter, and neither
        // does any holder when the adapter is null.
        if (holder instanceof AdapterHolder && builder.getAdapter() != null) {
            AdapterHolder adapterHolder = (AdapterHolder) holder;
            adapterHolder.setAdapter(builder.getAdapter());
            adapterHolder.setOnItemClickListener(new OnHolderListener() {
                @Override
                public void onItemClick(Object item, View view, int position) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(DialogPlus.this, item, view, position);
                    }
                }
            });
        }
        // Both holders shown here use the parent only for its context; neither attaches its view
        // to it.
        holderView = holder.createView(LayoutInflater.from(context), rootView);
        holderView.setLayoutParams(builder.getContentLayoutParams());
        // Without focusable-in-touch-mode, the requestFocus in show would fail after touch input,
        // and the back key would not reach the key listener.
        holderView.setFocusableInTouchMode(true);
        contentContainer.addView(holderView);
        assignClickListener(holderView);
        // The header and footer are walked separately. With DefaultHolder they sit inside the
        // ListView, which assignClickListener skips as an AdapterView.
        assignClickListener(headerView);
        assignClickListener(footerView);

        if (builder.isExpanded() && holder.getContentView() instanceof AbsListView) {
            AbsListView listView = (AbsListView) holder.getContentView();
            // The largest height the sheet may grow to: display height minus status bar height.
            // DialogPlusTest expects a drag up to reach this height.
            int maxHeight = activity.getWindowManager().getDefaultDisplay().getHeight()
                    - ScreenUtils.getStatusBarHeight();
            listView.setOnTouchListener(SwipeResizeListener.create(context, listView, contentContainer,
                    params.gravity, maxHeight, builder.getMaxHeight()));
        }
    }

    public View getHolderView() {
        return holderView;
    }

    public void show() {
        // Calling show while the dialog is already shown would add a view that already has a
        // parent, which throws.
        decorView.addView(rootView);
        contentContainer.startAnimation(inAnim);
        // Focus moves to the holder view so that the back-key listener starts receiving events.
        holderView.requestFocus();
    }

    /**
     * Plays the out animation, then removes the dialog and calls the OnDismissListener.
     */
    public void dismiss() {
        outAnim.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The removal is posted so it runs after the animation callback returns, not
                // during it. The dismiss listener runs only once the views are gone.
                decorView.post(new Runnable() {
                    @Override
                    public void run() {
                        decorView.removeView(rootView);
                        if (onDismissListener != null) onDismissListener.onDismiss(DialogPlus.this);
                    }
                });
            }
        });
        contentContainer.startAnimation(outAnim);
    }

    private void cancel() {
        // The cancel listener runs before dismiss, so listeners see "cancel" before "dismiss".
        if (onCancelListener != null) onCancelListener.onCancel(this);
        dismiss();
    }

    /**
     * Every view with an id reports its clicks to the OnClickListener. AdapterViews report items
     * through their own listener instead.
     */
    private void assignClickListener(View view) {
        // Returns early for an absent header or footer. AdapterViews are skipped along with their
        // children, since AdapterView throws on setOnClickListener; their taps go through the item
        // listener instead.
        if (view == null || view instanceof AdapterView) return;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                assignClickListener(group.getChildAt(i));
            }
        }
        // Views without an id get no listener. A ViewGroup with an id gets one as well as its
        // children, and any click listener set earlier is replaced.
        if (view.getId() != View.NO_ID) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    if (onClickListener != null) onClickListener.onClick(DialogPlus.this, clicked);
                }
            });
        }
    }

    public interface OnClickListener {
        void onClick(DialogPlus dialog, View view);
    }

    /**
     * What a holder reports from its own list. DialogPlus adds itself to this and passes it on as
     * an OnItemClickListener call.
     */
    public interface OnHolderListener {
        void onItemClick(Object item, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(DialogPlus dialog, Object item, View view, int position);
    }

    public interface OnDismissListener {
        void onDismiss(DialogPlus dialog);
    }

    public interface OnCancelListener {
        void onCancel(DialogPlus dialog);
    }

    public interface OnBackPressListener {
        void onBackPressed(DialogPlus dialog);
    }
}
