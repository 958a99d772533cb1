/*
 * Runs one deferred job per instance: the integer fixed at construction picks a case in run, and
 * that case casts the payload to the type it needs, so a mismatched pair fails with
 * ClassCastException. Many cases advance a drawable animation by one frame. Each of these measures
 * SystemClock.uptimeMillis against a stored start time, updates the drawable's fields, reschedules
 * its frameTask 16 ms later while it is still running, and then invalidates it. The other cases
 * refresh fragments, adapters and dialogs, post the word-of-the-day notification and widget
 * update, retry or repost a banner load, or remove floating windows. No state is kept beyond the
 * payload objects these cases change.
 */
package com.solrivo.android.main.core;

import android.animation.TimeInterpolator;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.CarouselInternals;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPagerInternals;

import loader.BannerLoader;

import com.bddroid.android.bosnian.R;
import com.rey.material.ui.RoundMenu;
import com.solrivo.android.main.DictionaryApplication;
import com.solrivo.android.main.activity.DBhandlerActivity;
import com.solrivo.android.main.activity.DelayedTask;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.flashcard.FlashCardActivity;
import com.solrivo.android.main.flashcard.FlashCardDeck;
import com.solrivo.android.main.flashcard.FlashCardLoaderTask;
import com.solrivo.android.main.game.CellGridLayout;
import com.solrivo.android.main.receiver.SimpleWidgetProvider;
import com.solrivo.android.main.receiver.WordOfTheDay;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.utility.SettingsCache;

import drawable.CircularSpinnerDrawable;
import drawable.FadeDrawable;
import drawable.LinearSpinnerDrawable;
import drawable.PulseDrawable;
import drawable.RippleEffectDrawable;
import drawable.ScaleDrawable;
import drawable.ShimmerDrawable;

import app.solver.TileStatus;

import floating.FloatingPopup;
import floating.FloatingWindow;

import app.dictionary.ui.BaseListFragment;
import app.dictionary.ui.SearchFragment;
import app.dictionary.ui.SettingsFragment;
import app.dictionary.ui.WallpaperResetTask;

import items.AsyncItemLoader;
import items.LoadedItems;


import w4.TouchActionMap;

import app.model.WordPair;

import pager.PagerHolder;

import presenter.Presenter;

import splitcompat.SplitStorage;

import app.support.DialogShower;
import app.support.PresenterHolder;
import app.support.ViewWrapper;

import app.overlay.ForegroundTracker;
import app.util.WrapperAdapter;

/**
 * Runnable that performs one of several deferred jobs on its payload; the task id selects the job.
 */
public final class CheckForLongPress implements Runnable
{
    /**
     * Picks the case in run. Values 0 through 27 have their own cases, and any other value,
     * negative ones included, reaches the default case.
     */
    public final int taskId;
    /**
     * The object the job works on. Its runtime type must match the cast in the case chosen by
     * taskId.
     */
    public final Object payload;

    /**
     * Both fields are final, so an instance always runs the same job on the same object, however
     * many times it is posted.
     */
    public CheckForLongPress(Object payload, int taskId)
    {
        this.taskId = taskId;
        this.payload = payload;
    }

    /**
     * Copies both fields into locals and dispatches on the id. Every case ends the job by
     * returning, except case 8, which throws.
     */
    @Override
    public final void run()
    {
        int taskId = this.taskId;
        Object payload = this.payload;

        switch (taskId)
        {
            case 27:
                ((Presenter)payload).start();
                return;

            case 26:
            {
                ViewPagerInternals viewPager = (ViewPagerInternals)payload;
                viewPager.x(0);
                viewPager.q();
                return;
            }

            case 25:
            {
                // The context is read from the payload's d field after a cast, and everything
                // below uses its application context.
                Context context = (Context)((com.google.firebase.components.WordOfTheDayTask)payload).d;
                int notificationId = WordOfTheDay.NOTIFICATION_ID;
                Context applicationContext = context.getApplicationContext();
                byte[] bytes = AppUtils.keyBytes;
                // Only the notification part depends on the boolean preference stored under k46.
                // The refresh, broadcast and widget steps after this block run whether or not a
                // notification was posted.
                if (PrefUtils.getBoolean(applicationContext, "k46", PrefUtils.WORD_NOTIFICATION_DEFAULT))
                {
                    // The title adds the period label to a fixed prefix; a label of "Day", for
                    // example, gives "Word of the Day".
                    String title = "Word of the ".concat(AppUtils.getPeriodLabel(applicationContext));
                    Intent intent = new Intent(applicationContext, DictionaryActivity.class);
                    // The action string marks the intent. Request code 0 is used every time, so
                    // each posting resolves to the same PendingIntent for this activity intent.
                    intent.setAction("wordnotclick");
                    // The flags value differs for API 31 and above. Both branches build an
                    // activity PendingIntent from the same intent and request code.
                    PendingIntent pendingIntent = Build.VERSION.SDK_INT >= 31
                        ? PendingIntent.getActivity(applicationContext, 0, intent, 201326592)
                        : PendingIntent.getActivity(applicationContext, 0, intent, 134217728);
                    String wordText = PrefUtils.getString(applicationContext, "k44", null);
                    String meaningText = PrefUtils.getString(applicationContext, "k45", null);
                    // If either stored string is missing, a word is computed and saved, and then
                    // both keys are read again. If the save still leaves a key unset, that null is
                    // passed on to the notification text.
                    if (wordText == null || meaningText == null)
                    {
                        AppUtils.saveWordOfTheDay(applicationContext, AppUtils.getWordOfTheDay(applicationContext));
                        wordText = PrefUtils.getString(applicationContext, "k44", null);
                        meaningText = PrefUtils.getString(applicationContext, "k45", null);
                    }
                    // The body comes from a_2.C given the word, a "-" separator and the meaning.
                    // The boolean stored under b13 and the values 3 and 5 are passed as they
                    // stand.
                    AppUtils.showNotification(applicationContext, pendingIntent, title,
                        androidx.privacysandbox.ads.adservices.java.internal.a_2.C(wordText, "-", meaningText), null, 3,
                        PrefUtils.getBoolean(applicationContext, "b13", PrefUtils.NOTIFICATION_FLAG_DEFAULT), 5);
                }
                // Runs on every pass, after any notification, so a notification shows the word
                // that was stored before this refresh.
                AppUtils.refreshWordOfTheDay(context.getApplicationContext());
                Intent broadcast = new Intent("wordoftheday");
                // A LocalBroadcastManager broadcast reaches only receivers registered with it
                // inside this process.
                LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
                // The word is read again after the refresh, and a null result skips the widget
                // update.
                WordPair wordOfTheDay = AppUtils.getWordOfTheDay(context);
                if (wordOfTheDay != null)
                {
                    AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
                    ComponentName widget = new ComponentName(context, SimpleWidgetProvider.class);
                    // The widget work runs on a new thread, so this job returns before it
                    // finishes. f_2 is given the context, word, widget manager, provider component
                    // and 4.
                    new Thread(new androidx.appcompat.view.menu.f_2(context, wordOfTheDay, widgetManager, widget, 4)).start();
                }
                return;
            }

            case 24:
            {
                RoundMenu weather = (RoundMenu)payload;
                // The touched position is selected only when the TouchActionMap.actions entry at
                // TileStatus.decrement of the touched type equals 2. An index outside the array
                // throws.
                if (TouchActionMap.actions[TileStatus.decrement(weather.touchedTarget.type)] == 2)
                {
                    weather.selectPosition(weather.touchedTarget.index);
                }
                return;
            }

            case 23:
            {
                // Ripple frame. States -1 and 0 animate alpha, scale and radius, while state 1
                // animates the radius alone. Within each, mode 4 takes the collapse interpolator
                // and every other mode takes the expand interpolator.
                RippleEffectDrawable ripple = (RippleEffectDrawable)payload;
                Runnable frameTask = ripple.frameTask;
                TimeInterpolator collapseInterpolator = ripple.collapseInterpolator;
                TimeInterpolator expandInterpolator = ripple.expandInterpolator;
                int duration = ripple.animDuration;
                int color = ripple.color;
                PointF center = ripple.center;
                int fadeDuration = ripple.fadeDuration;

                // States other than -1, 0 and 1 have no branch here, so no next frame is scheduled
                // and the frame chain stops.
                switch (ripple.state)
                {
                    case -1:
                    case 0:
                    {
                        if (ripple.mode == 4)
                        {
                            // Fade progress is elapsed time over fadeDuration, clamped to at most
                            // 1. For example, 50 ms into a 200 ms fade gives 0.25. Alpha is a
                            // fraction of the color's own alpha, so a color alpha of 255 lets it
                            // reach 1.
                            float fadeProgress = Math.min(1f, (SystemClock.uptimeMillis() - ripple.startTime) / (float)fadeDuration);
                            // On the collapse path alpha falls from the color's alpha to zero as
                            // the interpolated value rises to 1.
                            ripple.alpha = (1f - collapseInterpolator.getInterpolation(fadeProgress))
                                * Color.alpha(color) / 255f;
                            float progress = Math.min(1f, (SystemClock.uptimeMillis() - ripple.startTime) / (float)duration);
                            ripple.scale = 1f - collapseInterpolator.getInterpolation(progress);
                            ripple.updateCircle(center.x, center.y,
                                (collapseInterpolator.getInterpolation(progress) * 0.5f + 1f) * ripple.radius);
                            // The exact comparison with 1f works because Math.min returns exactly
                            // 1f once the elapsed time passes the duration. The state changes only
                            // when both the fade and the size timing are done.
                            if (fadeProgress == 1f && progress == 1f)
                            {
                                ripple.setState(0);
                            }
                        }
                        else
                        {
                            // Expand path: alpha, scale and radius all rise with the expand
                            // interpolator, over fadeDuration and duration respectively.
                            float fadeProgress = Math.min(1f, (SystemClock.uptimeMillis() - ripple.startTime) / (float)fadeDuration);
                            ripple.alpha = expandInterpolator.getInterpolation(fadeProgress)
                                * Color.alpha(color) / 255f;
                            float progress = Math.min(1f, (SystemClock.uptimeMillis() - ripple.startTime) / (float)duration);
                            ripple.scale = expandInterpolator.getInterpolation(progress);
                            ripple.updateCircle(center.x, center.y,
                                expandInterpolator.getInterpolation(progress) * ripple.radius);
                            if (fadeProgress == 1f && progress == 1f)
                            {
                                // The start time is reset before the state changes, so the next
                                // state measures its progress from this moment rather than from
                                // the start of the expansion.
                                ripple.startTime = SystemClock.uptimeMillis();
                                // After a full expansion, mode 1 moves to state 2 and every other
                                // mode moves to state 4.
                                ripple.setState(ripple.mode == 1 ? 2 : 4);
                            }
                        }
                        // A frame is scheduled only while isRunning is true, which gives one run
                        // about every 16 ms, or roughly 62 per second. invalidateSelf runs either
                        // way, so the last state is still drawn.
                        if (ripple.isRunning())
                        {
                            ripple.scheduleSelf(frameTask, SystemClock.uptimeMillis() + 16L);
                        }
                        ripple.invalidateSelf();
                    }
                    break;
                    case 1:
                    {
                        // State 1 times only the radius, so fadeDuration plays no part here.
                        float progress = Math.min(1f, (SystemClock.uptimeMillis() - ripple.startTime) / (float)duration);
                        if (ripple.mode == 4)
                        {
                            ripple.updateCircle(center.x, center.y, ripple.radius *
                                collapseInterpolator.getInterpolation(progress));
                            if (progress == 1f)
                            {
                                ripple.setState(0);
                            }
                        }
                        else
                        {
                            ripple.updateCircle(center.x, center.y, ripple.radius *
                                expandInterpolator.getInterpolation(progress));
                            if (progress == 1f)
                            {
                                ripple.startTime = SystemClock.uptimeMillis();
                                if (ripple.mode == 1)
                                {
                                    ripple.setState(2);
                                }
                                else
                                {
                                    // Outside mode 1, a finished expansion drops the circle to
                                    // radius 0 before moving to state 4.
                                    ripple.updateCircle(center.x, center.y, 0);
                                    ripple.setState(4);
                                }
                            }
                        }
                        if (ripple.isRunning())
                        {
                            ripple.scheduleSelf(frameTask, SystemClock.uptimeMillis() + 16L);
                        }
                        ripple.invalidateSelf();
                    }
                }
                return;
            }

            case 22:
            {
                ShimmerDrawable shimmer = (ShimmerDrawable)payload;
                // Progress is elapsed time over duration, clamped to 1. For example, 150 ms into a
                // 300 ms run gives 0.5. A duration of 0 with positive elapsed time gives infinity,
                // which clamps to 1.
                shimmer.progress = Math.min(1f, (float)(SystemClock.uptimeMillis() - shimmer.startTime) / shimmer.duration);
                if (shimmer.progress == 1f)
                {
                    // Once complete, running turns false, so this frame is the last one scheduled.
                    // The invalidate below still draws the final frame.
                    shimmer.running = false;
                }
                if (shimmer.running)
                {
                    shimmer.scheduleSelf(shimmer.frameTask, SystemClock.uptimeMillis() + 16L);
                }
                shimmer.invalidateSelf();
                return;
            }

            case 21:
            {
                // Linear spinner frame, with separate branches for states 0, 1, 2 and 3. A state
                // with no case here does nothing and schedules no further frame.
                LinearSpinnerDrawable spinner = (LinearSpinnerDrawable)payload;
                Runnable frameTask = spinner.frameTask;
                switch (spinner.state)
                {
                    case 0:
                    {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // A stopMode of 1 that has outlasted holdDuration becomes 2, and the break
                        // skips both rescheduling and invalidating, which ends the frame chain. A
                        // stopMode of 4 past stopDuration calls stop(false) instead.
                        if (spinner.stopMode == 1)
                        {
                            if (uptimeMillis - spinner.modeStartTime > spinner.holdDuration)
                            {
                                spinner.stopMode = 2;
                                break;
                            }
                        }
                        else if (spinner.stopMode == 4 && uptimeMillis -
                            spinner.modeStartTime > spinner.stopDuration)
                        {
                            spinner.stop(false);
                            break;
                        }
                        if (spinner.isRunning())
                        {
                            spinner.scheduleSelf(frameTask, SystemClock.uptimeMillis() + 16L);
                        }
                        spinner.invalidateSelf();
                        break;
                    }
                    case 2:
                    {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // w is twice the segment length. The offset advances by elapsed time × w /
                        // period, so one period moves it by 2 × length. With length 100 and period
                        // 1000, a 16 ms frame adds 3.2.
                        float w = spinner.length * 2;
                        spinner.offset += (uptimeMillis - spinner.lastUpdateTime) * w /
                            spinner.period;
                        // Wraps the offset back so it never exceeds w. A long gap between frames
                        // is reduced by repeated subtraction, not with a modulo.
                        while (spinner.offset > w)
                        {
                            spinner.offset -= w;
                        }
                        spinner.lastUpdateTime = uptimeMillis;
                        // The phases cycle 0, 1, 2, 3 and back to 0. Phase 0 grows currentLength
                        // from 0 to length, phase 1 holds for phaseDuration, phase 2 shrinks it
                        // back to 0, and phase 3 holds again.
                        switch (spinner.phase)
                        {
                            case 0:
                                // A non-positive transitionDuration skips the growth and moves
                                // straight to phase 1. currentLength is left unchanged on this
                                // path.
                                if (spinner.transitionDuration <= 0)
                                {
                                    spinner.phase = 1;
                                    spinner.phaseStartTime = uptimeMillis;
                                }
                                else
                                {
                                    // a is not clamped, so the interpolator can receive values
                                    // above 1 here. The length is then snapped to exactly length
                                    // when a passes 1.
                                    float a = (uptimeMillis - spinner.phaseStartTime) /
                                        (float)spinner.transitionDuration;
                                    w = spinner.interpolator.getInterpolation(a) * (float)
                                        spinner.length;
                                    spinner.currentLength = w;
                                    if (a > 1f)
                                    {
                                        spinner.currentLength = spinner.length;
                                        spinner.phase = 1;
                                        spinner.phaseStartTime = uptimeMillis;
                                    }
                                }
                                break;
                            case 1:
                                if (uptimeMillis - spinner.phaseStartTime >
                                    spinner.phaseDuration)
                                {
                                    spinner.phase = 2;
                                    spinner.phaseStartTime = uptimeMillis;
                                }
                                break;
                            case 2:
                            {
                                if (spinner.transitionDuration <= 0)
                                {
                                    spinner.phase = 3;
                                    spinner.phaseStartTime = uptimeMillis;
                                }
                                else
                                {
                                    // Mirror of phase 0: currentLength is (1 − interpolated a) ×
                                    // length, and it snaps to 0 once a passes 1.
                                    float a = (uptimeMillis - spinner.phaseStartTime) /
                                        (float)spinner.transitionDuration;
                                    float mLength = (1f - spinner.interpolator.getInterpolation(a)) *
                                        (float)spinner.length;
                                    spinner.currentLength = mLength;
                                    if (a > 1f)
                                    {
                                        spinner.currentLength = 0;
                                        spinner.phase = 3;
                                        spinner.phaseStartTime = uptimeMillis;
                                    }
                                }
                                break;
                            }
                            case 3:
                                if (uptimeMillis - spinner.phaseStartTime >
                                    spinner.phaseDuration)
                                {
                                    spinner.phase = 0;
                                    spinner.phaseStartTime = uptimeMillis;
                                }
                        }
                        // In this state a stopMode of 1 past holdDuration becomes 3, where state 0
                        // sets 2. A stopMode of 4 past stopDuration stops the spinner and returns
                        // without invalidating.
                        if (spinner.stopMode == 1)
                        {
                            if (uptimeMillis - spinner.modeStartTime > spinner.holdDuration)
                            {
                                spinner.stopMode = 3;
                            }
                        }
                        else
                        {
                            if (spinner.stopMode == 4 && uptimeMillis -
                                spinner.modeStartTime > spinner.stopDuration)
                            {
                                spinner.stop(false);
                                return;
                            }
                        }
                        if (spinner.isRunning())
                        {
                            spinner.scheduleSelf(frameTask, SystemClock.uptimeMillis() + 16L);
                        }
                        spinner.invalidateSelf();
                    }
                    break;
                    case 1:
                    {
                        // n is this frame's horizontal shift in pixels, elapsed × bounds width /
                        // period, and it is negated when reverse is set. With width 400 and period
                        // 2000, a 16 ms frame gives 3.2.
                        int bw = spinner.getBounds().width();
                        long uptimeMillis = SystemClock.uptimeMillis();
                        float n = (uptimeMillis - spinner.lastUpdateTime) * (float)bw /
                            spinner.period;
                        if (spinner.reverse)
                        {
                            n = -n;
                        }
                        spinner.lastUpdateTime = uptimeMillis;
                        switch (spinner.phase)
                        {
                            case 0:
                                if (spinner.transitionDuration <= 0)
                                {
                                    // The end size is endPixels when it is nonzero, and otherwise
                                    // endFraction × width. For example, 0.25 of a 400 px width
                                    // gives 100. The sign is applied afterwards, and the
                                    // assignment at the next line is overwritten by the signed
                                    // value.
                                    float f = (spinner.endPixels != 0 ?
                                        spinner.endPixels : spinner.endFraction * bw);
                                    spinner.currentLength = f;
                                    if (spinner.reverse)
                                    {
                                        f = -f;
                                    }
                                    spinner.currentLength = f;
                                    spinner.offset = spinner.interpolate(
                                        spinner.offset, n, bw);
                                    spinner.phase = 1;
                                    spinner.phaseStartTime = uptimeMillis;
                                }
                                else
                                {
                                    // a is elapsed phase time over transitionDuration and is not
                                    // clamped. p and p2 take pixel values when nonzero and
                                    // otherwise take fractions of the width, just as the end size
                                    // does above.
                                    float a = (float)(uptimeMillis - spinner.phaseStartTime) /
                                        spinner.transitionDuration;
                                    float p =
                                        spinner.startPixels != 0 ? spinner.startPixels : (bw *
                                            spinner.startFraction);
                                    float p2 = spinner.endPixels != 0 ? spinner.endPixels :
                                        (bw * spinner.endFraction);
                                    spinner.offset = spinner.interpolate(spinner.offset, n, bw);
                                    // The length comes from e_2.a given the start size, the end
                                    // size, the interpolated a and the end size again, and it is
                                    // negated in reverse. Once a passes 1 it is fixed at the
                                    // signed start size p.
                                    float f = spinner.currentLength = kotlin.collections.unsigned.e_2.a(p, p2,
                                        spinner.interpolator.getInterpolation(a), p2);
                                    boolean reverse = spinner.reverse;
                                    if (reverse)
                                    {
                                        spinner.currentLength = -f;
                                    }
                                    if (a > 1f)
                                    {
                                        spinner.currentLength = reverse ? -p : p;
                                        spinner.phase = 1;
                                        spinner.phaseStartTime = uptimeMillis;
                                    }
                                }
                                break;
                            case 1:
                                // In the hold phases only the offset moves, and phaseDuration
                                // decides when the next phase begins.
                                spinner.offset = spinner.interpolate(spinner.offset, n, bw);
                                if (uptimeMillis - spinner.phaseStartTime >
                                    spinner.phaseDuration)
                                {
                                    spinner.phase = 2;
                                    spinner.phaseStartTime = uptimeMillis;
                                }
                                break;
                            case 2:
                            {
                                // Both ways out of phase 2 advance colorIndex modulo
                                // colors.length, so colors cycle once per grow-and-shrink round.
                                // An empty colors array would make the modulo throw
                                // ArithmeticException.
                                if (spinner.transitionDuration <= 0)
                                {
                                    float f = (spinner.endPixels != 0 ?
                                        spinner.endPixels : spinner.endFraction * bw);
                                    spinner.currentLength = f;
                                    if (spinner.reverse)
                                    {
                                        f = -f;
                                    }
                                    spinner.currentLength = f;
                                    spinner.offset = spinner.interpolate(
                                        spinner.offset, n, bw);
                                    spinner.phase = 3;
                                    spinner.phaseStartTime = uptimeMillis;
                                    spinner.colorIndex = (spinner.colorIndex + 1) %
                                        spinner.colors.length;
                                }
                                else
                                {
                                    float a = (uptimeMillis - spinner.phaseStartTime) /
                                        (float)spinner.transitionDuration;
                                    float mp =
                                        spinner.startPixels != 0 ? spinner.startPixels : (bw *
                                            spinner.startFraction);
                                    float xp = spinner.endPixels != 0 ? spinner.endPixels :
                                        (bw * spinner.endFraction);
                                    float f = kotlin.collections.unsigned.e_2.a(mp, xp,
                                        1f - spinner.interpolator.getInterpolation(a), xp);
                                    if (spinner.reverse)
                                    {
                                        f = -f;
                                    }
                                    // The offset moves by the time shift plus the length change
                                    // for this frame (the old currentLength minus the new f), and
                                    // only after that is currentLength updated.
                                    spinner.offset = spinner.interpolate(spinner.offset, n +
                                        spinner.currentLength - f, bw);
                                    spinner.currentLength = f;
                                    if (a > 1f)
                                    {
                                        // On overshoot the length is fixed at the signed end size
                                        // xp before the phase moves to 3.
                                        f = xp;
                                        if (spinner.reverse)
                                        {
                                            f = -f;
                                        }
                                        spinner.currentLength = f;
                                        spinner.phase = 3;
                                        spinner.phaseStartTime = uptimeMillis;
                                        spinner.colorIndex = (spinner.colorIndex + 1) %
                                            spinner.colors.length;
                                    }
                                }
                                break;
                            }
                            case 3:
                                spinner.offset = spinner.interpolate(spinner.offset, n, bw);
                                if (uptimeMillis - spinner.phaseStartTime >
                                    spinner.phaseDuration)
                                {
                                    spinner.phase = 0;
                                    spinner.phaseStartTime = uptimeMillis;
                                }
                        }
                        if (spinner.stopMode == 1)
                        {
                            if (uptimeMillis - spinner.modeStartTime > spinner.holdDuration)
                            {
                                spinner.stopMode = 3;
                            }
                        }
                        else if (spinner.stopMode == 4 && uptimeMillis -
                            spinner.modeStartTime > spinner.stopDuration)
                        {
                            spinner.stop(false);
                            return;
                        }
                        if (spinner.isRunning())
                        {
                            spinner.scheduleSelf(frameTask, SystemClock.uptimeMillis() + 16L);
                        }
                        spinner.invalidateSelf();
                    }
                    break;
                    case 3:
                    {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // progress is elapsed time since phaseStartTime over period and is not
                        // clamped. running stays true while stopMode is 4, wrapFraction is 0, or
                        // progress is still below 1.
                        float a = (float)(uptimeMillis - spinner.phaseStartTime) /
                            spinner.period;
                        spinner.progress = a;
                        boolean running = spinner.stopMode == 4 ||
                            spinner.wrapFraction == 0 || a < 1f;
                        if (a > 1f)
                        {
                            // Moves the phase start forward by one period and keeps the overshoot.
                            // With period 1000 and a = 1.2 at time T, the start becomes T − 200
                            // and progress becomes 0.2.
                            spinner.phaseStartTime = Math.round(uptimeMillis - (a - 1f) *
                                spinner.period);
                            spinner.progress -= 1f;
                        }
                        // Length and offset are recomputed only while running and not stopping in
                        // mode 4.
                        if (running && spinner.stopMode != 4)
                        {
                            int bw = spinner.getBounds().width();
                            float mp = spinner.startPixels != 0 ? spinner.startPixels : ((float)
                                bw * spinner.startFraction);
                            float xp = spinner.endPixels != 0 ? spinner.endPixels : ((float)
                                bw * spinner.endFraction);
                            a = spinner.progress;
                            float f = kotlin.collections.unsigned.e_2.a(xp, mp,
                                spinner.interpolator.getInterpolation(a), mp);
                            if (spinner.reverse)
                            {
                                f = -f;
                            }
                            spinner.currentLength = f;
                            TimeInterpolator interpolator = spinner.interpolator;
                            // Forward, the offset runs from width down to −xp. Reverse, it runs
                            // from 0 up to width + xp. With width 400, xp 100 and an interpolated
                            // 0.5, forward gives 150 and reverse gives 250.
                            f = spinner.reverse ?
                                (bw + xp) * interpolator.getInterpolation(a) :
                                (bw + xp) * (1f - interpolator.getInterpolation(a)) - xp;
                            spinner.offset = f;
                        }
                        if (spinner.stopMode == 1)
                        {
                            if (uptimeMillis - spinner.modeStartTime > spinner.holdDuration)
                            {
                                spinner.stopMode = 3;
                            }
                        }
                        else
                        {
                            if (spinner.stopMode == 4 && uptimeMillis -
                                spinner.modeStartTime > spinner.stopDuration)
                            {
                                spinner.stop(false);
                                return;
                            }
                        }
                        if (spinner.isRunning())
                        {
                            // Once running is false no frame is scheduled, and a stopMode of 3
                            // turns into 2 at that point, so this draw is the last of the chain.
                            if (running)
                            {
                                spinner.scheduleSelf(frameTask, SystemClock.uptimeMillis() +
                                    16L);
                            }
                            else
                            {
                                if (spinner.stopMode == 3)
                                {
                                    spinner.stopMode = 2;
                                }
                            }
                        }
                        spinner.invalidateSelf();
                    }
                }
                return;
            }

            case 20:
            {
                ScaleDrawable scale = (ScaleDrawable)payload;
                // Same single-progress frame as the shimmer case: progress is clamped to 1, and
                // running turns false once it reaches 1.
                scale.progress = Math.min(1f, (float)(SystemClock.uptimeMillis() - scale.startTime) / scale.duration);
                if (scale.progress == 1f)
                {
                    scale.running = false;
                }
                if (scale.running)
                {
                    scale.scheduleSelf(scale.frameTask, SystemClock.uptimeMillis() + 16L);
                }
                scale.invalidateSelf();
                return;
            }

            case 19:
            {
                // Circular spinner frame. State 0 only checks stop timing, state 1 animates
                // rotation and sweep, and any other state returns without scheduling.
                CircularSpinnerDrawable spinner = (CircularSpinnerDrawable)payload;
                Runnable frameTask = spinner.frameTask;
                switch (spinner.state)
                {
                    case 0:
                    {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // A stopMode of 1 past holdDuration becomes 2 and returns before
                        // invalidating. A stopMode of 4 past stopDuration calls stop(false).
                        if (spinner.stopMode == 1)
                        {
                            if (uptimeMillis - spinner.modeStartTime > spinner.holdDuration)
                            {
                                spinner.stopMode = 2;
                                return;
                            }
                        }
                        else if (spinner.stopMode == 4 && uptimeMillis - spinner.modeStartTime > spinner.stopDuration)
                        {
                            spinner.stop(false);
                            return;
                        }
                        if (spinner.isRunning())
                        {
                            spinner.scheduleSelf(frameTask, SystemClock.uptimeMillis() + 16L);
                        }
                        spinner.invalidateSelf();
                        return;
                    }
                    case 1:
                    {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // Rotation change in degrees is elapsed × 360 / rotationPeriod, negated in
                        // reverse. With a period of 1000, a 16 ms frame turns 5.76°.
                        float f = (uptimeMillis - spinner.lastUpdateTime) * 360f / spinner.rotationPeriod;
                        boolean reverse = spinner.reverse;
                        if (reverse)
                        {
                            f = -f;
                        }
                        spinner.lastUpdateTime = uptimeMillis;
                        // Phase 0 is handled in the else branch further down. Phases 1 and 3
                        // rotate and hold for phaseDuration, and phase 2 moves startOffset and
                        // advances sweepIndex. A value outside 0 to 3 leaves rotation unchanged.
                        int i = spinner.sweepPhase;
                        if (i != 0)
                        {
                            if (i == 1)
                            {
                                spinner.rotation += f;
                                if (uptimeMillis - spinner.phaseStartTime > spinner.phaseDuration)
                                {
                                    spinner.sweepPhase = 2;
                                    spinner.phaseStartTime = uptimeMillis;
                                }
                            }
                            else if (i == 2)
                            {
                                int duration = spinner.transitionDuration;
                                // With no transition time, startOffset jumps to the signed
                                // maxSweep, and the color index advances modulo colors.length. An
                                // empty colors array would make that throw.
                                if (duration <= 0)
                                {
                                    float startOffset;
                                    if (reverse)
                                    {
                                        startOffset = -spinner.maxSweep;
                                    }
                                    else
                                    {
                                        startOffset = spinner.maxSweep;
                                    }
                                    spinner.startOffset = startOffset;
                                    spinner.sweepPhase = 3;
                                    spinner.rotation += f;
                                    spinner.phaseStartTime = uptimeMillis;
                                    spinner.sweepIndex = (spinner.sweepIndex + 1) % spinner.colors.length;
                                }
                                else
                                {
                                    float a = (uptimeMillis - spinner.phaseStartTime) / (float)duration;
                                    float minSweep;
                                    if (reverse)
                                    {
                                        minSweep = -spinner.minSweep;
                                    }
                                    else
                                    {
                                        minSweep = spinner.minSweep;
                                    }
                                    float maxSweep;
                                    if (reverse)
                                    {
                                        maxSweep = -spinner.maxSweep;
                                    }
                                    else
                                    {
                                        maxSweep = spinner.maxSweep;
                                    }
                                    // The new startOffset comes from e_2.a given the signed
                                    // minSweep and maxSweep, 1 minus the interpolated a, and
                                    // maxSweep.
                                    minSweep = kotlin.collections.unsigned.e_2.a(minSweep, maxSweep,
                                        (1f - spinner.interpolator.getInterpolation(a)), maxSweep);
                                    float x = spinner.rotation;
                                    // Rotation takes this frame's turn plus the drop in
                                    // startOffset. For example, an old offset of 270 and a new one
                                    // of 200 add 70° on top of f.
                                    spinner.rotation = f + spinner.startOffset - minSweep + x;
                                    spinner.startOffset = minSweep;
                                    if (a > 1f)
                                    {
                                        spinner.startOffset = maxSweep;
                                        spinner.sweepPhase = 3;
                                        spinner.phaseStartTime = uptimeMillis;
                                        spinner.sweepIndex = (spinner.sweepIndex + 1) % spinner.colors.length;
                                    }
                                }
                            }
                            else if (i == 3)
                            {
                                spinner.rotation += f;
                                if (uptimeMillis - spinner.phaseStartTime > (long)spinner.phaseDuration)
                                {
                                    spinner.sweepPhase = 0;
                                    spinner.phaseStartTime = uptimeMillis;
                                }
                            }
                        }
                        else
                        {
                            // Phase 0 sets startOffset from the signed sweeps through e_2.a. Once
                            // a passes 1, startOffset is set to minSweep and the phase moves to 1.
                            // With no transition time it is set to maxSweep instead.
                            int duration = spinner.transitionDuration;
                            if (duration <= 0)
                            {
                                float startOffset;
                                if (reverse)
                                {
                                    startOffset = -spinner.maxSweep;
                                }
                                else
                                {
                                    startOffset = spinner.maxSweep;
                                }
                                spinner.startOffset = startOffset;
                                spinner.sweepPhase = 1;
                                spinner.rotation += f;
                                spinner.phaseStartTime = uptimeMillis;
                            }
                            else
                            {
                                float a = (uptimeMillis - spinner.phaseStartTime) / (float)duration;
                                float minSweep;
                                if (reverse)
                                {
                                    minSweep = -spinner.minSweep;
                                }
                                else
                                {
                                    minSweep = spinner.minSweep;
                                }
                                float maxSweep;
                                if (reverse)
                                {
                                    maxSweep = -spinner.maxSweep;
                                }
                                else
                                {
                                    maxSweep = spinner.maxSweep;
                                }
                                spinner.rotation += f;
                                spinner.startOffset = kotlin.collections.unsigned.e_2.a(minSweep, maxSweep, spinner
                                    .interpolator.getInterpolation(a), maxSweep);
                                if (a > 1f)
                                {
                                    spinner.startOffset = minSweep;
                                    spinner.sweepPhase = 1;
                                    spinner.phaseStartTime = uptimeMillis;
                                }
                            }
                        }
                        // A stopMode of 1 past holdDuration becomes 3, and a sweepPhase of -1 at
                        // that moment calls restart. A stopMode of 4 past stopDuration stops the
                        // spinner and returns without invalidating.
                        if (spinner.stopMode == 1)
                        {
                            if (uptimeMillis - spinner.modeStartTime > spinner.holdDuration)
                            {
                                spinner.stopMode = 3;
                                if (spinner.sweepPhase == -1)
                                {
                                    spinner.restart();
                                }
                            }
                        }
                        else if (spinner.stopMode == 4 && uptimeMillis - spinner.modeStartTime > spinner.stopDuration)
                        {
                            spinner.stop(false);
                            return;
                        }
                        if (spinner.isRunning())
                        {
                            spinner.scheduleSelf(frameTask, SystemClock.uptimeMillis() + 16L);
                        }
                        spinner.invalidateSelf();
                        return;
                    }
                    default:
                        return;
                }
            }

            case 18:
            {
                FadeDrawable fade = (FadeDrawable)payload;
                // Fade frame: progress is clamped to 1, running turns false when it reaches 1, and
                // the redraw still happens on that final pass.
                fade.progress = Math.min(1f, (float)(SystemClock.uptimeMillis() - fade.startTime) / fade.duration);
                if (fade.progress == 1f)
                {
                    fade.running = false;
                }
                if (fade.running)
                {
                    fade.scheduleSelf(fade.frameTask, SystemClock.uptimeMillis() + 16L);
                }
                fade.invalidateSelf();
                return;
            }

            case 17:
            {
                PulseDrawable pulse = (PulseDrawable)payload;
                // Pulse frame, which follows the same steps: clamped progress, stop at 1,
                // reschedule only while running, then invalidate.
                pulse.progress = Math.min(1f, (float)(SystemClock.uptimeMillis() - pulse.startTime) / pulse.duration);
                if (pulse.progress == 1f)
                {
                    pulse.running = false;
                }
                if (pulse.running)
                {
                    pulse.scheduleSelf(pulse.frameTask, SystemClock.uptimeMillis() + 16L);
                }
                pulse.invalidateSelf();
                return;
            }

            case 16:
                // Only an IllegalArgumentException from the removal is ignored. Any other
                // exception leaves run.
                try
                {
                    FloatingPopup.remove((FloatingPopup)payload);
                }
                catch (IllegalArgumentException e)
                {
                }
                return;

            case 15:
                // Same handling for a floating window: an IllegalArgumentException from the
                // removal is ignored.
                try
                {
                    FloatingWindow.remove((FloatingWindow)payload);
                }
                catch (IllegalArgumentException e)
                {
                }
                return;

            case 14:
            {
                CellGridLayout cellGrid = (CellGridLayout)payload;
                // Resets gridSize² children, for example 25 tiles when gridSize is 5, to the tile
                // background and the stored text color. Each of those children must be a TextView,
                // and too few children gives a null child here.
                for (int i = 0; i < cellGrid.gridSize * cellGrid.gridSize; i++)
                {
                    TextView view = (TextView) cellGrid.getChildAt(i);
                    view.setBackgroundResource(R.drawable.dog_word_tile_bg);
                    view.setTextColor(cellGrid.englishColor);
                }
                return;
            }

            case 13:
            {
                try
                {
                    // The fragment comes from the DelayedTask target. It loads words when
                    // searchState is null and otherwise refreshes the search. Any exception is
                    // printed and the job ends.
                    SearchFragment searchFragment = (SearchFragment)((DelayedTask)payload).target;
                    if (searchFragment.searchState == null)
                    {
                        searchFragment.onWordsLoaded();
                    }
                    else
                    {
                        searchFragment.refreshSearch();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                return;
            }

            case 12:
            {
                // Sets the label of the set_as view in the owner's root view. A missing view or a
                // wrong type is caught and printed.
                try
                {
                    ((TextView)((WallpaperResetTask)payload).owner.rootView.findViewById(R.id.set_as)).setText("Live Wallpaper");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                return;
            }

            // Refreshes the list fragment that the WrapperAdapter's target field holds.
            case 11:
                ((BaseListFragment)((WrapperAdapter)payload).target).refresh();
                return;

            case 10:
            {
                SettingsFragment settingsFragment = (SettingsFragment)payload;
                // Binding is skipped when the fragment has no activity. An exception during
                // binding is printed instead of propagating.
                if (settingsFragment.getActivity() != null)
                {
                    try
                    {
                        settingsFragment.bindSettings();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                return;
            }

            case 9:
            {
                // An existing adapter is reattached to the RecyclerView. Otherwise setupAdapter
                // builds one.
                BaseListFragment baseListFragment = (BaseListFragment)((DelayedTask)payload).target;
                try
                {
                    if (baseListFragment.adapter == null)
                    {
                        BaseListFragment.setupAdapter(baseListFragment);
                    }
                    else
                    {
                        baseListFragment.recyclerView.setAdapter(baseListFragment.adapter);
                    }
                    // When the fragment's layout has a no-data view, its text is set from the
                    // fragment's empty message. It is sized from the cached emptyViewSize when a
                    // SettingsCache exists, and it becomes the adapter's emptyView.
                    View noDataView = baseListFragment.rootView.findViewById(R.id.layout_no_data);
                    if (noDataView != null)
                    {
                        TextView emptyText = (TextView)noDataView.findViewById(R.id.empty);
                        emptyText.setText(baseListFragment.getEmptyMessage());
                        SettingsCache settings = SettingsCache.getInstance(baseListFragment.getActivity());
                        if (settings != null)
                        {
                            emptyText.setTextSize(0, settings.emptyViewSize);
                        }
                        if (baseListFragment.adapter != null)
                        {
                            baseListFragment.adapter.emptyView = noDataView;
                        }
                    }
                    // Runs inside the try, so a null adapter at this point is caught and printed,
                    // not thrown.
                    baseListFragment.adapter.recyclerView = baseListFragment.recyclerView;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                return;
            }

            case 8:
            {
                CarouselInternals carousel = (CarouselInternals)payload;
                carousel.u.setProgress(0f);
                carousel.getClass();
                carousel.getClass();
                int index = carousel.getCurrentIndex();
                // Always ends in a NullPointerException.
                throw null;
            }

            case 7:
            {
                try
                {
                    // A cleanup failure of any kind is logged with the SplitCompat tag and then
                    // swallowed.
                    SplitStorage buffer = (SplitStorage)payload;
                    buffer.storage.cleanup();
                }
                catch (Exception e)
                {
                    Log.e("SplitCompat", "Failed to cleanup splitcompat storage", e);
                }
                return;
            }

            // Reaches the DialogShower through the wrapper's holder and the holder's controller,
            // then refreshes it.
            case 6:
                ((DialogShower) ((PresenterHolder) ((ViewWrapper)payload).holder).controller).refresh();
                return;

            case 5:
            {
                BannerLoader loader = (BannerLoader)payload;
                // A load is retried only while retryCount is below 2, retry is enabled, the
                // network is connected, and the foreground tracker reports a count above 0.
                // Starting from 0, two passes load and raise the count to 1 and then 2. After that
                // every pass falls through to the repost.
                if (loader.retryCount < 2 && loader.retryEnabled && AppUtils.isNetworkConnected(loader.activity))
                {
                    ForegroundTracker tracker = DictionaryApplication.instance.foregroundTracker;
                    if (tracker != null && tracker.foregroundCount > 0)
                    {
                        loader.retryCount++;
                        loader.load();
                        return;
                    }
                }
                // The repost job is created once, cached on the loader and reused. When the retry
                // conditions fail, this case runs again every 5000 ms through the loader's
                // handler.
                if (loader.refreshTask == null)
                {
                    loader.refreshTask = new CheckForLongPress(loader, 5);
                }
                loader.handler.postDelayed(loader.refreshTask, 5000L);
                return;
            }

            case 4:
            {
                // The secondary view is removed at once from the WindowManager held in primary.
                // Then the message "No details found" is passed with the activity held in
                // tertiary.
                DialogShower dialogShower = (DialogShower)payload;
                ((WindowManager)dialogShower.primary).removeViewImmediate((View)dialogShower.secondary);
                AppUtils.runOnMainThread((android.app.Activity)dialogShower.tertiary, "No details found");
                return;
            }

            case 3:
                ((FlashCardLoaderTask)payload).owner.notifyDataSetChanged();
                return;

            case 2:
            {
                FlashCardLoaderTask loader = (FlashCardLoaderTask) payload;
                FlashCardDeck deck = loader.owner;
                // Attaches the deck as the adapter of its activity's list view.
                deck.activity.listView.setAdapter(deck);
                return;
            }

            case 1:
            {
                DBhandlerActivity activity = (FlashCardActivity)payload;
                int i = FlashCardActivity.DEFAULT_OPTION;
                // Sets up the activity's background pattern; the payload must be a
                // FlashCardActivity.
                activity.setupBackgroundPattern();
                return;
            }

            case 0:
            {
                AsyncItemLoader taskLoader = (AsyncItemLoader)payload;
                // loadItems runs on whichever thread runs this job. hasItems is true only for a
                // non-null result with a non-empty list.
                LoadedItems taskList = taskLoader.loadItems();
                taskLoader.result = taskList;
                taskLoader.hasItems = taskList != null && taskList.list.size() > 0;
                return;
            }

            default:
            {
                // The fallback for any id not listed above: the payload is cast to PagerHolder and
                // moved to page 0.
                int x = 0;
                ((PagerHolder)payload).setPage(x);
                return;
            }
        }
    }
}
