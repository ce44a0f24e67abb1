/*
 * Robolectric tests for the home screen's work beyond the day count: calendar reminders written
 * through a content provider, saving and sharing the day card as an image, switching the language,
 * the first-run guide, the settings menu rows and the Back key. start() seeds a period started ten
 * days back with a 30-day cycle. click and idle move the main looper one second forward after each
 * action. layer() reads the last child of the content view, where the screen's popups are added,
 * and swipe sends a down, move and up touch sequence. CalendarProvider is registered under the
 * calendar authority, so events and reminders land in in-memory SQLite tables that the test
 * queries.
 */
package com.melnelin.qcf.mjhz.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.UrlPageActivity;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.widget.ScrollPickerView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.network.ListController;
import app.util.AppUtils;

/** The home screen's own jobs beside the days: reminders, the day card, the menu, the guide and Back. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

    /**
     * Formats year-month-day with no zero padding and the zero-based Calendar month plus one,
     * matching how onboarding stores dates.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    /** Home after onboarding: period started 10 days ago, 30-day cycle, 6 days of period. */
    private static ActivityController<HomeActivity> start() {
        ListController.putString("lastDate", day(-10));
        ListController.putInt("cycleLength", 30);
        ListController.putInt("periodLength", 6);
        // setup() runs create, start and resume before the one-second idle.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        return controller;
    }

    private static void idle() {
        // idleFor also runs tasks delayed up to one second, not just those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /** Runs the sliding panel's animation, frame by frame, as the screen's drawing would. */
    private static void frames(HomeActivity home) {
        // Fifty steps 20 ms apart give the panel a second of clock; each computeScroll call moves
        // it one step toward its target state.
        for (int i = 0; i < 50; i++) {
            home.mLayout.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The layer shown last over the screen. */
    private static View layer(HomeActivity home) {
        ViewGroup content = home.findViewById(android.R.id.content);
        // The child added last sits on top, so it is the popup most recently shown.
        return content.getChildAt(content.getChildCount() - 1);
    }

    private static void swipe(View view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        // The touch starts at the centre, moves by dx, dy at 150 ms and lifts there at 300 ms, so
        // the whole offset is covered in one gesture.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle();
    }

    /** The start times of the app's events in the calendar, once the reminder threads are done. */
    private static List<Long> events(int expected) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart, because the reminders are written on other threads;
        // polling stops once the count equals expected.
        List<Long> starts = new ArrayList<>();
        // The first pass always runs and does not sleep, so expected 0 ends at once on an empty
        // table; if the count never matches, the last read is returned for the assertion to
        // report.
        for (int i = 0; i < 100 && (i == 0 || starts.size() != expected); i++) {
            Thread.sleep(i == 0 ? 0 : 50);
            starts.clear();
            // Sorting by DTSTART makes the order fixed, so the list can be compared with expected.
            try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                    new String[]{CalendarContract.Events.DTSTART}, null, null, CalendarContract.Events.DTSTART)) {
                while (cursor.moveToNext()) {
                    starts.add(cursor.getLong(0));
                }
            }
        }
        return starts;
    }

    @Test
    public void remindersPutThePredictedDaysInTheCalendarAndSwitchingOffRemovesThem() throws Exception {
        // The provider is registered before the screen is built, so every calendar call made by
        // the screen reaches it.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        ActivityController<HomeActivity> controller = start();
        HomeActivity home = controller.get();
        home.switch_reminder.toggle();
        idle();
        // The toggle first shows an explanation layer, and its button leads to the permission
        // request.
        click(layer(home).findViewById(R.id.btn_know));
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, asked);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Granting through the shadow alone does not call the activity back, so the test calls
        // onRequestPermissionsResult itself with both grants.
        home.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The tips go on the cycle's likeliest days to conceive, cycle days 16 to 18, each with an alert.
        List<Long> expected = new ArrayList<>();
        // Today is cycle day 11, so days 5 to 7 from today are cycle days 16 to 18.
        for (int d = 5; d <= 7; d++) {
            expected.add(AppUtils.toTimestamp(day(d)));
        }
        assertEquals(expected, events(3));
        try (Cursor alerts = home.getContentResolver().query(CalendarContract.Reminders.CONTENT_URI, null,
                CalendarContract.Reminders.METHOD + "=" + CalendarContract.Reminders.METHOD_ALERT, null, null)) {
            // One alert-method reminder per event, three in all.
            assertEquals(3, alerts.getCount());
        }
        assertTrue(ListController.getBoolean("switch", false));

        // Switching off deletes the events and stores switch as false.
        home.switch_reminder.toggle();
        idle();
        assertEquals(0, events(0).size());
        assertFalse(ListController.getBoolean("switch", true));
        // Coming back to the screen does not bring them back.
        controller.pause().resume();
        // After the resume, 300 ms lets any thread it started write before the calendar is read
        // again.
        Thread.sleep(300);
        assertEquals(0, events(0).size());
        assertFalse(home.switch_reminder.isChecked());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDayCardIsSavedAsAPngAfterTheStoragePermissionAndShared() {
        HomeActivity home = start().get();
        // The about button shows the day card as a layer with save and share rows.
        click(home.iv_about);
        View card = layer(home);
        click(card.findViewById(R.id.rl_album));
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        home.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        // Exactly one file lands in Pictures under the app's storage path.
        File[] saved = new File(AppUtils.getStoragePath(), "Pictures").listFiles();
        assertEquals(1, saved.length);
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        View top = card.findViewById(R.id.rl_share_top);
        // The image is as wide as the card's top view and taller than one pixel, and it matches
        // the activity's shareBitmap pixel for pixel.
        assertEquals(top.getWidth(), png.getWidth());
        assertTrue(png.getHeight() > 1);
        assertTrue(png.sameAs(home.shareBitmap));

        click(card.findViewById(R.id.rl_more_shares));
        // The started activity is a chooser, so the send intent travels inside it under
        // EXTRA_INTENT.
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void englishRedrawsTheScreenAndOutlivesARestart() {
        // The stored language starts the screen in Chinese, which the first two assertions
        // confirm.
        ListController.putString("language", "zh");
        HomeActivity home = start().get();
        TextView label = (TextView) ((ViewGroup) home.findViewById(R.id.rl_setting_language)).getChildAt(0);
        assertEquals("语言", label.getText().toString());
        assertEquals("安全期第5天", home.tv_top_day.getText().toString());
        click(home.iv_home_slide);
        click(home.findViewById(R.id.rl_setting_language));
        View popup = layer(home);
        ScrollPickerView<?> wheel = popup.findViewById(R.id.wheelpicker);
        float item = wheel.getItemSize();
        // Dragging up by one item's height moves the wheel to the next entry before the select
        // button is tapped.
        swipe(wheel, 0, -item);
        click(popup.findViewById(R.id.iv_pop_select));

        // The language change starts a new HomeActivity from the application, and the test builds
        // that screen from the same intent.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HomeActivity english = Robolectric.buildActivity(HomeActivity.class, restart).setup().get();
        assertEquals("Normal day 5", english.tv_top_day.getText().toString());
        label = (TextView) ((ViewGroup) english.findViewById(R.id.rl_setting_language)).getChildAt(0);
        assertEquals("Language", label.getText().toString());

        // A later start of the app on the same Chinese device.
        RuntimeEnvironment.setQualifiers("zh");
        HomeActivity later = start().get();
        assertEquals("Normal day 5", later.tv_top_day.getText().toString());
        // Named in full because the AppUtils imported above is a different class.
        assertEquals("en", app.setup.AppUtils.getLanguage());
    }

    @Test
    public void firstRunGuideTakesASwipeAndATapTwiceAndIsNotShownAgain() {
        HomeActivity home = start().get();
        assertEquals(View.VISIBLE, home.rl_swipe_left_or_right.getVisibility());
        // A leftward swipe of half the width turns the pager from index 10 to 11.
        swipe(home.rl_swipe_left_or_right, -home.rl_swipe_left_or_right.getWidth() / 2f, 0);
        assertEquals(11, home.mViewPager.getCurrentItem());
        click(home.rl_click_guide);
        assertEquals(View.VISIBLE, home.rl_swipe_vertical.getVisibility());
        // An upward swipe of half the height finishes the vertical step, and a tap on the guide
        // then hides it.
        swipe(home.rl_swipe_left_or_right, 0, -home.rl_swipe_left_or_right.getHeight() / 2f);
        assertEquals(View.VISIBLE, home.rl_click_guide.getVisibility());
        click(home.rl_click_guide);
        assertEquals(View.GONE, home.rl_click_guide.getVisibility());
        assertTrue(ListController.getBoolean("swipe", false));
        // The update check has run; the stand-in reports none, so no update prompt shows.
        assertNull(home.findViewById(R.id.btn_update));

        // A new screen reads the stored swipe flag and skips the guide.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.GONE, again.rl_swipe_left_or_right.getVisibility());
    }

    @Test
    public void menuRowsOpenTheirScreens() {
        ActivityController<HomeActivity> controller = start();
        HomeActivity home = controller.get();
        click(home.iv_home_slide);
        // Rows and screens are paired by index; the screen is paused and resumed after each row,
        // as it would be when the opened screen returns.
        int[] rows = {R.id.rl_setting_my_status, R.id.rl_setting_pwd, R.id.rl_setting_invited, R.id.rl_setting_version,
                R.id.rl_setting_feedback};
        Class<?>[] screens = {MyStatusActivity.class, PwdProtectActivity.class, AboutActivity.class, NoticeActivity.class,
                UrlPageActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(home.findViewById(rows[i]));
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            controller.pause().resume();
        }
    }

    @Test
    public void backCollapsesThePanelClosesTheMenuAndExitsOnTheSecondPress() {
        ActivityController<HomeActivity> controller = start();
        HomeActivity home = controller.get();
        // The same down event is reused for every press; only onKeyDown is called.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The pull-up text expands the panel, and frames() runs its animation until it settles.
        click(home.tv_pull_up_calendar);
        frames(home);
        assertEquals(PanelState.EXPANDED, home.mLayout.getPanelState());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        frames(home);
        assertEquals(PanelState.COLLAPSED, home.mLayout.getPanelState());
        click(home.iv_home_slide);
        assertTrue(home.slideMenuLayout.isRightSlideOpen());
        // With the menu open, Back only closes it.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(home.slideMenuLayout.isRightSlideOpen());
        // At rest, the first Back only shows a toast, and the second finishes the screen.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(home.isFinishing());
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
        controller.pause().stop().destroy();
        // home is itself a ServiceConnection, and teardown unbinds it.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains(home));
    }

    /** The system calendar for the test: its tables in an in-memory database, the table named by the URI's first segment. */
    public static class CalendarProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database that lasts as long as this provider
            // instance.
            db = SQLiteDatabase.create(null);
            // The columns have no declared types, so SQLite stores whatever values the reminder
            // code inserts.
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, account_name, account_type, name, calendar_displayName,"
                    + " ownerAccount, calendar_access_level, visible, sync_events, calendar_timezone)");
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title, dtstart INTEGER, dtend INTEGER,"
                    + " allDay, eventTimezone, hasAlarm)");
            db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER, minutes, method)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Events.CONTENT_URI has the path events, so its first segment names the table;
            // selection, arguments and order pass straight through.
            return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Query parameters are stripped, so the returned URI is the bare table URI with the
            // new row id appended.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), db.insert(uri.getPathSegments().get(0), null, values));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update(uri.getPathSegments().get(0), values, selection, args);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete(uri.getPathSegments().get(0), selection, args);
        }

        @Override
        public String getType(Uri uri) {
            // The reminder flow does not ask for MIME types, so none are given.
            return null;
        }
    }
}
