/*
 * Handles animation-end events for ActivityWordMatching, with kind picking the action. For kinds 0
 * to 3 the target is the activity. For other kinds it is a DelayedAction whose own target leads
 * back to the activity. Kind 0 hides the instant result view, and kind 1 swaps the game screen for
 * its overlay and starts hideAnimation. Kind 2 posts DelayedAction kind 11, and the default kind
 * posts kind 10, each after 500 ms. Kind 3 restarts tileAnimation on the selected word view. Start
 * and repeat events do nothing for every kind.
 */
package com.solrivo.android.main.activity;

import android.view.View;
import android.view.animation.Animation;

import com.bddroid.android.bosnian.R;

public final class WordMatchingAnimationListener implements Animation.AnimationListener {

    public final int kind;
    public final Object target;

    public WordMatchingAnimationListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;

    }

    public final void onAnimationEnd(Animation animation) {
        switch (this.kind) {
            case 0:
                // The cast requires the target to be an ActivityWordMatching for this kind.
                ActivityWordMatching resultActivity = (ActivityWordMatching) target;
                resultActivity.instantResultView.setVisibility(View.GONE);
                break;
            case 1:
                ActivityWordMatching screenActivity = (ActivityWordMatching) target;
                screenActivity.findViewById(R.id.game_screen).setVisibility(View.GONE);
                // Clearing the finished animation lets the GONE and VISIBLE states show directly,
                // without a finished animation still attached to the view.
                screenActivity.findViewById(R.id.game_screen).clearAnimation();
                screenActivity.findViewById(R.id.game_screen_overlay).setVisibility(View.VISIBLE);
                screenActivity.findViewById(R.id.game_screen_overlay).clearAnimation();
                // The overlay's old animation is cleared first, so hideAnimation always starts
                // from its beginning.
                screenActivity.findViewById(R.id.game_screen_overlay).startAnimation(screenActivity.hideAnimation);
                break;
            case 2:
                ActivityWordMatching delayActivity = (ActivityWordMatching) target;
                // The DelayedAction gets this listener, not the activity, and runs 500 ms later on
                // uiHandler.
                delayActivity.uiHandler.postDelayed(new DelayedAction(this, 11), 500L);
                break;
            case 3:
                ActivityWordMatching tileActivity = (ActivityWordMatching) target;
                tileActivity.selectedWordView.clearAnimation();
                // Clearing first makes tileAnimation restart from the start even if it is still
                // running on this view.
                tileActivity.selectedWordView.startAnimation(tileActivity.tileAnimation);
                break;
            default:
                // For the default kind, target is a DelayedAction whose target is another listener
                // whose target is the activity.
                DelayedAction delayedRunnable = (DelayedAction) target;
                WordMatchingAnimationListener listener = (WordMatchingAnimationListener) delayedRunnable.target;
                ((ActivityWordMatching) listener.target).uiHandler.postDelayed(new DelayedAction(this, 10), 500L);
        }
    }

    private void noOpAnimationE(Animation animation) {
    }

    private void noOpAnimationD(Animation animation) {
    }

    private void noOpAnimationC(Animation animation) {
    }

    private void noOpAnimationB(Animation animation) {
    }

    private void noOpAnimationA(Animation animation) {
    }

    private void noOpAnimationJ(Animation animation) {
    }

    private void noOpAnimationI(Animation animation) {
    }

    private void noOpAnimationH(Animation animation) {
    }

    private void noOpAnimationG(Animation animation) {
    }

    private void noOpAnimationF(Animation animation) {
    }

    /**
     * Every kind returns at once, so repeat and start events have no effect.
     */
    public final void onAnimationRepeat(Animation animation) {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            default:
                return;
        }
    }

    public final void onAnimationStart(Animation animation) {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            default:
                return;
        }
    }


}
