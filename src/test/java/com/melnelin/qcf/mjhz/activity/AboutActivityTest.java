package com.melnelin.qcf.mjhz.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melnelin.qcf.mjhz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsVersionAndLatestVersionOnCheck() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Period Tracker", about.tv_about_title_en.getText().toString());
        assertEquals("Version 1.0.0 / 1.0", about.tv_about_version.getText().toString());

        about.findViewById(R.id.rl_about_update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("You are using the latest version", ShadowToast.getTextOfLatestToast());
    }
}
