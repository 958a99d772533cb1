/*
 * Robolectric tests launch two screens through their intents and read back the views they laid
 * out. The terms screen is built with or without the for_policy extra and given window focus, then
 * checked for section text and scroll position. The licence screen is checked for the HTML its
 * WebView was last handed. A shared helper builds and focuses the terms screen, so each test
 * starts from a fully set up, focused activity. The finishing case runs only create, because the
 * screen is expected to end itself there.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bddroid.android.bosnian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TermsAndLicenceTest {

    private ActivityController<ShowTermsAndCondition> terms(boolean forPolicy) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowTermsAndCondition.class);
        if (forPolicy) intent.putExtra("for_policy", true);
        ActivityController<ShowTermsAndCondition> controller = Robolectric.buildActivity(ShowTermsAndCondition.class, intent).setup();
        // Focus is delivered after setup, so the screen is observed as it would be once it gains
        // focus on a device, not only after onResume.
        controller.windowFocusChanged(true);
        return controller;
    }

    @Test
    public void termsShowTheAppNameInEachSection() {
        ShowTermsAndCondition activity = terms(false).get();
        String second = ((TextView) activity.findViewById(R.id.terms_and_condition2)).getText().toString();
        // Upper-casing the second section must leave it unchanged, so that section may hold no
        // lower-case letters.
        assertEquals(second.toUpperCase(), second);
        String eleventh = ((TextView) activity.findViewById(R.id.terms_and_condition11)).getText().toString();
        assertTrue(eleventh, eleventh.startsWith("Bosnian Dictionary") && eleventh.contains("using Bosnian Dictionary"));
        // Without for_policy the scroller must stay at the very top.
        assertEquals(0, activity.findViewById(R.id.scroller).getScrollY());
    }

    @Test
    public void forPolicyScrollsToThePrivacySection() {
        ShowTermsAndCondition activity = terms(true).get();
        int top = activity.findViewById(R.id.section_privacy_policy).getTop();
        ScrollView scroller = (ScrollView) activity.findViewById(R.id.scroller);
        // The furthest a ScrollView can move is its child's height minus its own. For example, a
        // 3000 px child in an 800 px view stops at 2200. A section whose top is 2500 is then
        // expected at scrollY 2200, and one at 400 at exactly 400.
        int furthest = scroller.getChildAt(0).getHeight() - scroller.getHeight();
        assertTrue(top > 0 && furthest > 0);
        // as far toward the section as the scroll range allows
        assertEquals(Math.min(top, furthest), scroller.getScrollY());
    }

    @Test
    public void needToFinishClosesAtOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowTermsAndCondition.class)
                .putExtra("need_to_finish", true);
        // Only create runs, not setup. With need_to_finish the screen must already be finishing
        // after onCreate, before any later lifecycle step.
        assertTrue(Robolectric.buildActivity(ShowTermsAndCondition.class, intent).create().get().isFinishing());
    }

    @Test
    public void licenceJoinsBothNotices() {
        LicenceActivity activity = Robolectric.buildActivity(LicenceActivity.class).setup().get();
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call, so this reads
        // the HTML string the activity passed in, not a rendered page.
        String html = shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Legal notice"));
        assertTrue(html.contains("Apache License, Version 2.0 (the \"License\")"));
    }
}
