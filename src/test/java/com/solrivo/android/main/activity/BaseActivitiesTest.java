/*
 * Checks the terms screen in DemoActivity. Agreeing without the tick shows a toast and changes
 * nothing; agreeing after ticking stores k76 as true, finishes the screen and starts the app's
 * launcher activity.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivitiesTest {

    @Test
    public void termsGateNeedsTheTickBeforeAgreeing() {
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        demo.findViewById(R.id.agree_id).performClick();
        assertEquals("Please Check Terms and Condition", ShadowToast.getTextOfLatestToast());
        assertFalse(PrefUtils.getBoolean(demo, "k76", false));
        assertFalse(demo.isFinishing());

        ((android.view.View) demo.findViewById(R.id.cb_agree_terms_cond).getParent()).performClick();
        assertTrue(((CheckBox) demo.findViewById(R.id.cb_agree_terms_cond)).isChecked());
        demo.findViewById(R.id.agree_id).performClick();
        assertTrue(PrefUtils.getBoolean(demo, "k76", false));
        assertTrue(demo.isFinishing());
        Intent next = shadowOf(demo).getNextStartedActivity();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(demo.getPackageName());
        // Comparing components checks the target activity and ignores any action, category or
        // flags on either intent.
        assertEquals(launch.getComponent(), next.getComponent());
    }
}
