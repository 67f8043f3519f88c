/*
 * A menu dialog whose rows depend on two constructor flags. With showFullMenu it offers pause or
 * carry on, then delete and cancel; otherwise the center row is hidden and the top row becomes
 * delete. onViewClick follows the same mapping: it calls ThreeItemListener for pause, resume or
 * delete, and every row dismisses. The labels set in onCreate and that dispatch have to change
 * together, and setOnClickListener has to be called before a top or center row can be tapped.
 */
package com.velrerex.intercom.ui.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrerex.intercom.R;

public class ThreeItemDialog extends BaseDialog {

    private Context context;

    private ThreeItemListener listener;

    private boolean showFullMenu;

    private boolean paused;

    public ThreeItemDialog(Context context, boolean showFullMenu, boolean paused) {
        super(context);
        this.context = context;
        this.showFullMenu = showFullMenu;
        this.paused = paused;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_three_item_select_layout);
        // The stored Context is cast to Activity here, so the constructor must receive an
        // Activity.
        setupWindow((Activity)context);
        TextView topItem = findViewById(R.id.top_item);
        LinearLayout centerLayout = findViewById(R.id.center_layout);
        TextView centerItem = findViewById(R.id.center_item);
        TextView bottomItem = findViewById(R.id.bottom_item);

        if (showFullMenu) {
            // A paused item offers carry on (onResumeClick); a running one offers pause.
            if (paused) {
                topItem.setText(context.getString(R.string.common_carry_on));
            } else {
                topItem.setText(context.getString(R.string.common_pause));
            }
            centerItem.setText(context.getString(R.string.common_delete));
            bottomItem.setText(context.getString(R.string.common_cancel));
        } else {
            centerLayout.setVisibility(View.GONE);
            topItem.setText(context.getString(R.string.common_delete));
            bottomItem.setText(context.getString(R.string.common_cancel));
        }
        setClickListeners(new int[] {R.id.top_item, R.id.center_item, R.id.bottom_item});
    }

    @Override
    protected void onViewClick(int viewId) {
        switch (viewId) {
            case R.id.top_item:
                // Reads the same flags as onCreate, so the top row's action matches its label.
                if (showFullMenu) {
                    if (paused) {
                        listener.onResumeClick();
                    } else {
                        listener.onPauseClick();
                    }
                } else {
                    listener.onDeleteClick();
                }
                dismiss();
                break;
            case R.id.center_item:
                listener.onDeleteClick();
                dismiss();
                break;
            case R.id.bottom_item:
                // The bottom row is always cancel and only dismisses.
                dismiss();
                break;
        }
    }

    @Override
    protected boolean cancelOnTouchOutside() {
        return true;
    }

    public void setOnClickListener(ThreeItemListener listener) {
        this.listener = listener;
    }

    public interface ThreeItemListener {
        void onPauseClick();

        void onResumeClick();

        void onDeleteClick();
    }
}
