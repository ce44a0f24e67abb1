package com.melnelin.qcf.mjhz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melnelin.qcf.mjhz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    @Test
    public void swipesTwoEnglishPages() {
        swipe(R.mipmap.notice_one, R.mipmap.notice_two, "Keep daily records");
    }

    @Test
    @Config(qualifiers = "zh")
    public void swipesTwoChinesePages() {
        swipe(R.mipmap.notice_one_zh, R.mipmap.notice_two_zh, "每日记录");
    }

    private static void swipe(int firstPicture, int secondPicture, String secondTitle) {
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        assertEquals(2, notice.vp_skill.getAdapter().getCount());
        assertEquals(firstPicture, notice.noticeItems.get(0).type);
        assertEquals(secondPicture, notice.noticeItems.get(1).type);
        assertTrue(notice.ll_point_group.getChildAt(0).isEnabled());

        notice.vp_skill.setCurrentItem(1);
        assertEquals(1, notice.currentPage);
        assertFalse(notice.ll_point_group.getChildAt(0).isEnabled());
        assertTrue(notice.ll_point_group.getChildAt(1).isEnabled());
        assertEquals(secondTitle, notice.noticeItems.get(1).title);
    }
}
