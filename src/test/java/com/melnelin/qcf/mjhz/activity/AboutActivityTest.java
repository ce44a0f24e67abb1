/*
 * Robolectric tests for the About screen. They check its title and exact version text, and the
 * toast after an update check. They also check that the terms row and the privacy row each start
 * UrlPageActivity with their own urlType extra, and that the red point ends up gone.
 */
package com.melnelin.qcf.mjhz.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bafenyi.zh.bafenyilib.UrlPageActivity;
import com.melnelin.qcf.mjhz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsVersionAndLatestVersionOnCheck() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Period Tracker", about.tv_about_title_en.getText().toString());
        // The version line must match this exact combined string.
        assertEquals("Version 1.0.0 / 1.0", about.tv_about_version.getText().toString());

        about.findViewById(R.id.rl_about_update).performClick();
        // Draining the looper lets the update check's posted work raise its toast before the toast
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("You are using the latest version", ShadowToast.getTextOfLatestToast());
    }

    /** The terms and privacy rows each open their own page; Back comes back to About. */
    @Test
    public void termsAndPrivacyRowsOpenTheirPages() {
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        AboutActivity about = controller.get();
        about.findViewById(R.id.tv_terms_of_use).performClick();
        // getNextStartedActivity removes the terms intent, so the later call returns the privacy
        // intent alone.
        assertEquals("UrlTypeUserAgreement", shadowOf(about).getNextStartedActivity().getStringExtra("urlType"));
        // Pausing and resuming mirrors returning from the terms page with Back; idle then runs the
        // work posted on resume.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        about.findViewById(R.id.tv_privacy).performClick();
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals(UrlPageActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("UrlTypePrivacy", privacy.getStringExtra("urlType"));
        // The red point must be gone once both rows have been used.
        assertEquals(View.GONE, about.red_point.getVisibility());
    }
}
