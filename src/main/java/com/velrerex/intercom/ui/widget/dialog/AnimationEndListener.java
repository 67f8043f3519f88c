package com.velrerex.intercom.ui.widget.dialog;

import android.view.animation.Animation;

/**
 * An AnimationListener that does nothing; override the callbacks that are needed.
 */
class AnimationEndListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Subclasses such as the one in DialogPlus.dismiss override only this callback.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
