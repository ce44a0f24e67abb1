/*
 * Shows a two-page notice carousel in a ViewPager with a row of dot indicators, and a back icon
 * that closes the screen. initData builds the Notice items, choosing a Chinese or default picture
 * from the app language, and hands the list to NoticePagerAdapter. It then adds one dot per item
 * to ll_point_group and registers a NoticePageListener built with this activity. The view fields
 * are filled through Butter Knife from their @BindView ids.
 */
package com.melnelin.qcf.mjhz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;

import app.adapter.NoticePagerAdapter;
import app.home.listener.NoticePageListener;
import app.model2.Notice;
import app.privacy.dialog.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseActivity {


    @BindView(R.id.ll_point_group)
    public LinearLayout ll_point_group;
    @BindView(R.id.vp_skill)
    public ViewPager vp_skill;

    @BindView(R.id.iv_skill_back)
    public ImageView iv_skill_back;
    @BindView(R.id.tv_notice_title)
    public TextView tv_notice_title;
    /**
     * Starts at page 0, the page whose dot is lit first.
     */
    public int currentPage = 0;

    /**
     * Filled once in initData and passed to the adapter, so both read the same list.
     */
    public List<Notice> noticeItems = new ArrayList<>();
    public NoticePagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Paints the status bar white with dark icons and text so they stay readable; init applies
        // the settings.
        mImmersionBar.statusBarColor(R.color.white);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.init();
        List<Integer> datas = new ArrayList<>();

        String languageString = AppUtils.getLanguage();
        // Exactly two items are made; i selects which title, text and picture each gets. type
        // holds a drawable id: the zh picture when the language is exactly "zh", the default one
        // for every other value.
        for (int i = 0; i < 2; i++) {
            Notice noticeItem = new Notice();

            if (i == 0) {
                noticeItem.type = ("zh".equals(languageString)) ? (R.mipmap.notice_one_zh) : (R.mipmap.notice_one);
                noticeItem.setTitle(getResources().getString(R.string.notice_first_title));
                noticeItem.setDescription(getResources().getString(R.string.notice_first_content));
            } else if (i == 1) {
                noticeItem.type = ("zh".equals(languageString)) ? (R.mipmap.notice_two_zh) : (R.mipmap.notice_two);
                noticeItem.setTitle(getResources().getString(R.string.notice_second_title));
                noticeItem.setDescription(getResources().getString(R.string.notice_second_content));
            }
            noticeItems.add(noticeItem);
        }
        pagerAdapter = new NoticePagerAdapter(noticeItems, this);
        vp_skill.setAdapter(pagerAdapter);
        //页面指示点初始化
        for (int i = 0; i < noticeItems.size(); i++) {
            //指示点
            ImageView point = new ImageView(this);
            //点选中变亮，没选中变暗
            point.setBackgroundResource(R.drawable.point_selector);
            // LinearLayout.LayoutParams sizes are in pixels, so each dot is 15 by 15 pixels
            // whatever the screen density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15,15);
            // Only the first dot starts enabled, matching page 0. Every later dot gets a 30 pixel
            // left gap, so the row has gaps between dots but none before the first.
            if (i==0){
                //初始化亮色
                point.setEnabled(true);
            }else {
                point.setEnabled(false);
                params.leftMargin=30;
            }
            // All dots share a 3 pixel bottom margin.
            params.bottomMargin=3;
            point.setLayoutParams(params);
            ll_point_group.addView(point);
        }


        // The listener is built with the activity itself and handles page changes from there.
        vp_skill.addOnPageChangeListener(new NoticePageListener(this));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.iv_skill_back})
    public void onViewClicked(View view) {
        // Only the back icon is wired to this method.
        switch (view.getId()) {
            case R.id.iv_skill_back:
                finish();
                break;
        }
    }
}
