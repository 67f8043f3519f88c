/*
 * Moves a view's layout height linearly from a start value to an end value. Each frame writes the
 * interpolated height into the view's layout params and requests layout. For example, 100 to 300
 * at time 0.5 gives 100 + 200 * 0.5 = 200.
 */
package com.velrerex.intercom.ui.widget.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class HeightAnimation extends Animation {

    protected final View view;
    protected final int startHeight;

    protected float heightDelta;

    public HeightAnimation(View view, int fromHeight, int toHeight) {
        this.view = view;
        startHeight = fromHeight;
        heightDelta = toHeight - fromHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        view.getLayoutParams().height = (int) (startHeight + heightDelta * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

}
