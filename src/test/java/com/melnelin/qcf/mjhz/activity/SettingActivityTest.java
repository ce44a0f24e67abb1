package com.melnelin.qcf.mjhz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.melnelin.qcf.mjhz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.network.ListController;
import standin.TimestampServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void showsStoredValuesAndLogsServerTime() throws Exception {
        TimestampServer.start();
        ListController.putString("lastDate", "2024-3-7");
        ListController.putInt("cycleLength", 30);
        ListController.putInt("periodLength", 6);
        long before = System.currentTimeMillis();

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("Mar 7", setting.tv_setting_last_period.getText().toString());
        assertEquals("30", setting.tv_setting_cycle.getText().toString());
        assertEquals("6", setting.tv_setting_period.getText().toString());
        assertEquals("Period V1.0.0", setting.tv_setting_bottom.getText().toString());

        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("1903").isEmpty(); i++) {
            Thread.sleep(100);
        }
        String logged = ShadowLog.getLogsForTag("1903").get(0).msg;
        long serverTime = Long.parseLong(logged.substring("date: ".length()));
        assertTrue(serverTime >= before && serverTime <= System.currentTimeMillis());
    }

    @Test
    public void feedbackOpensLocalPage() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.rl_setting_feedback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(setting).getNextStartedActivity();
        assertEquals(CommonWebviewActivity.class.getName(), started.getComponent().getClassName());

        CommonWebviewActivity web = Robolectric.buildActivity(CommonWebviewActivity.class, started).setup().get();
        WebView page = web.findViewById(R.id.web_base);
        assertEquals("file:///android_asset/feedback.html", shadowOf(page).getLastLoadedUrl());
    }
}
