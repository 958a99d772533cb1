/*
 * A test run by hand that boots the app and reports one screen. start builds the intent, launch
 * takes an activity through setup and lets the main looper run, and follow chases activities that
 * finish at once into the ones they start. Taps run in order, each followed by follow, and the
 * final activity's texts are printed and its window drawn to a PNG.
 */
package com.solrivo.android.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start: boots the app's Application from the manifest in Robolectric, starts the
 * launcher activity (or -Dactivity=class with -Dextras=key=value,key=value), follows the activities
 * it hands on to, taps the views named by -Dtap=id,id (following again after each), prints the
 * visible texts of the screen and writes start.png in the build directory.
 * Run only on demand: mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = NoLiveWallpaper.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            // With no activity property the manifest's launcher intent is used; it is null when
            // the package declares no launcher activity, and launch would then throw.
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent().setClassName(app, name);
        }
        String extras = System.getProperty("extras", "");
        // An empty property splits into one empty string, which has no '=' and adds nothing. A
        // pair that starts with '=' is skipped, and "a=b=c" gives key a and value "b=c"; every
        // extra is a string.
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        // follow makes a launcher that only forwards to another screen report the screen it
        // forwards to.
        Activity activity = follow(launch(intent));
        for (String id : System.getProperty("tap", "").split(",")) {
            if (id.isEmpty()) continue;
            System.out.println("-> tap " + id);
            // Ids are looked up by name in the app's package, and an unknown name resolves to 0.
            activity.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName())).performClick();
            activity = follow(activity);
        }
        System.out.println("== Screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The max with 1 keeps createBitmap from rejecting a zero size when the decor view was
        // never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The start.png property overrides the output path; a relative path is resolved from the
        // working directory.
        File png = new File(System.getProperty("start.png", "target/start.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screenshot: " + png.getAbsolutePath());
    }

    private static Activity follow(Activity activity) throws Exception {
        // Hops at most 5 times and only while the current activity is finishing; when that
        // activity started nothing, the finishing activity itself is returned.
        for (int hop = 0; hop < 5 && activity.isFinishing(); hop++) {
            // getNextStartedActivity takes the intent off the shadow's queue, so each started
            // intent is followed once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) break;
            System.out.println("-> " + activity.getClass().getName() + " hands on to " + next.getComponent());
            activity = launch(next);
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws Exception {
        // The intent must name a component, whose class is loaded by name; the unchecked cast does
        // not check that it is an Activity.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        controller.setup().windowFocusChanged(true);
        // About 2 s of main-looper time in 100 ms steps, with short real sleeps between them so
        // other threads can post their results, lets delayed work finish before the screen is
        // read.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Requesting layout and idling once more lays out any changes made while idling, so the
        // text dump and screenshot see the final sizes.
        controller.get().getWindow().getDecorView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static void printTexts(View view) {
        // A depth-first walk that stops at any view that is not VISIBLE, so texts inside hidden or
        // gone parents are skipped.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println(text);
        }
        // Subclasses of TextView, such as buttons and edit fields, print too, and a group's
        // children are visited after the group's own text.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
