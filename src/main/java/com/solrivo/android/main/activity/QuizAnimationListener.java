/*
 * Keeps the given view animating in a loop. Each time a run ends, it toggles
 * QuizActivity.answerShown and starts the stored animation again.
 */
package com.solrivo.android.main.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Each time the animation ends, answerShown flips and the next animation starts, so the two states
 * alternate.
 */
public final class QuizAnimationListener implements Animation.AnimationListener {
    public final View view;
    public final QuizActivity activity;
    public final Animation animation;

    public QuizAnimationListener(QuizActivity activity, View v,Animation a) {
        this.activity = activity;
        view = v;
        animation = a;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.answerShown = !activity.answerShown;
        // Layouts change only when answerShown becomes true: the answer shows and the question,
        // initial and complete layouts are hidden. Turning false leaves visibility as it was.
        if (activity.answerShown) {
            activity.questionLayout.setVisibility(View.INVISIBLE);
            activity.answerLayout.setVisibility(View.VISIBLE);
            activity.initialLayout.setVisibility(View.INVISIBLE);
            activity.completeLayout.setVisibility(View.INVISIBLE);
        }
        // Restarts the animation passed to the constructor, not the one given to this callback,
        // whose parameter shadows the field.
        view.startAnimation(this.animation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
