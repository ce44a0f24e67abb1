/*
 * Follows the chain of activity starts that the shadow application records, building each started
 * activity in turn until none is pending. The last one built is taken as the visible activity.
 * print walks its view tree depth first, indenting two spaces per level.
 */
package com.melnelin.qcf.mjhz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.melnelin.qcf.mjhz.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric, its host: the App from the manifest, then the launcher
 * activity and each activity it starts, with the main looper run; prints the visible activity and
 * its view tree, and saves a screenshot to target/start.png. Run it with
 * {@code mvn -q test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // idle runs only work that is due now, so an activity start posted with a delay is not
        // followed.
        Activity visible = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        // getNextStartedActivity removes each intent it returns, and every activity built inside
        // the loop can add its own starts.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // The class comes from the intent's component name; asSubclass throws if that class is
            // not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            visible = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Visible activity: " + visible.getClass().getName());
        View root = visible.getWindow().getDecorView();
        print(root, "");
        // createBitmap throws for a width or height of zero, so an unmeasured root still gets a
        // 1x1 bitmap.
        Bitmap shot = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // Native graphics mode makes draw produce real pixels rather than an empty bitmap.
        root.draw(new Canvas(shot));
        // The relative path resolves against the working directory, so target must already exist
        // there.
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        String id = "";
        try {
            // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for an
            // id with no resource name.
            id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException unnamed) {
            // an id made in code has no name
        }
        // A TextView's line gets its text in quotes, for example TextView #title "Hi".
        String text = view instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) view).getText() + "\"" : "";
        // Both INVISIBLE and GONE print as hidden.
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + shown);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
