package com.velrerex.intercom.util;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.velrerex.intercom.R;

/**
 * Spins a loading image without end, as a view animation: clearAnimation() stops it.
 */
public class LoadingAnimator {

    public static void start(Context context, ImageView imageView) {
        // A new animation on each call, so starting again restarts the spin.
        imageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_rotate));
    }
}
