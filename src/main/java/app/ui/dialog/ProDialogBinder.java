/*
 * Fills an AnyLayer upgrade dialog when it is bound. It sets the price texts from BFYConfig
 * values, wires the try button, and builds five feature pages into a LoopViewPager with a row of
 * indicator dots kept in step with the page. The five Detail entries are appended to the caller's
 * productList, which is then handed to ProPagerAdapter. Each page change is written back to the
 * activity's proPageIndex, so the activity can read which feature was last shown.
 */
package app.ui.dialog;

import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.gxd.f2byo.h40vd.R;
import com.melnelin.qcf.mjhz.application.App;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.widget.LoopViewPager;

import app.adapter.ProPagerAdapter;
import app.model2.Detail;

import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class ProDialogBinder implements LayerManager.IDataBinder {
    /**
     * Source of strings, resources and the context field used for new views, and the receiver of
     * proPageIndex.
     */
    public final BaseActivity activity;
    public final View.OnClickListener buyListener;
    /**
     * A raw List owned by the caller; bind appends five entries to it, so binding twice with the
     * same list leaves ten.
     */
    public final List productList;

    public ProDialogBinder(BaseActivity activity, View.OnClickListener buyListener, List productList) {
        this.activity = activity;
        this.buyListener = buyListener;
        this.productList = productList;
    }

    @Override
    public void bind(final AnyLayer layer) {
        LoopViewPager proPager = (LoopViewPager) layer.getView(R.id.vp_pro);
        final LinearLayout pointGroup = (LinearLayout) layer.getView(R.id.ll_point_group);
        Button btn_pro_try = (Button) layer.getView(R.id.btn_pro_try);
        RelativeLayout btn_pro_buy = (RelativeLayout) layer.getView(R.id.btn_pro_buy);
        TextView tv_price = (TextView) layer.getView(R.id.tv_price);
        TextView tv_original_price = (TextView) layer.getView(R.id.tv_original_price);
        // The current price is the limited_time string followed directly by the money value, with
        // no separator.
        tv_price.setText(activity.getString(R.string.limited_time) + BFYConfig.getOtherParamsForKey("money", "38"));
        // The old price gets a yuan sign, and the next line strikes it through.
        tv_original_price.setText("¥" + BFYConfig.getOtherParamsForKey("original_price", "99"));
        tv_original_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The try button gets a handler only while no splash_time is stored (0 is the fallback).
        // The handler closes the layer before it forwards the click to buyListener.
        long splashTime = PreferenceManager.getDefaultSharedPreferences(App.getContext()).getLong("splash_time", 0L);
        if (splashTime == 0) {
            btn_pro_try.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layer.dismiss();
                    buyListener.onClick(v);
                }
            });
        }
        // Each Detail pairs an icon resource in level with a title in label and a tip in note.
        Detail detail1 = new Detail();
        detail1.level = R.mipmap.icon_pro_one;
        detail1.label = activity.getResources().getString(R.string.pro_one);
        detail1.note = activity.getResources().getString(R.string.pro_one_tip);
        productList.add(detail1);
        Detail detail2 = new Detail();
        detail2.level = R.mipmap.icon_pro_two;
        detail2.label = activity.getResources().getString(R.string.pro_two);
        detail2.note = activity.getResources().getString(R.string.pro_two_tip);
        productList.add(detail2);
        Detail detail3 = new Detail();
        detail3.level = R.mipmap.icon_pro_three;
        detail3.label = activity.getResources().getString(R.string.pro_three);
        detail3.note = activity.getResources().getString(R.string.pro_three_tip);
        productList.add(detail3);

        Detail detail4 = new Detail();
        detail4.level = R.mipmap.icon_pro_four;
        detail4.label = activity.getResources().getString(R.string.pro_four);
        detail4.note = activity.getResources().getString(R.string.pro_four_tip);
        productList.add(detail4);

        Detail detail5 = new Detail();
        detail5.level = R.mipmap.icon_pro_five;
        detail5.label = activity.getResources().getString(R.string.pro_five);
        detail5.note = activity.getResources().getString(R.string.pro_five_tip);
        productList.add(detail5);
        // The adapter reads the list after all five entries have been added.
        proPager.setAdapter(new ProPagerAdapter(productList, activity.context));
        proPager.setLooperPic(true);
        //循环图片的点点点的实现
        for (int i = 0; i < productList.size(); i++) {
            // One dot is made per entry. Each dot is 15 by 15 pixels with a 10 pixel bottom
            // margin. The first dot starts enabled, and each later one starts disabled with a 30
            // pixel left gap, so the enabled state marks the current page.
            ImageView point = new ImageView(activity.context);
            point.setBackgroundResource(R.drawable.point_selector);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            if (i == 0) {
                point.setEnabled(true);
            } else {
                point.setEnabled(false);
                params.leftMargin = 30;
            }
            params.bottomMargin = 10;
            point.setLayoutParams(params);
            pointGroup.addView(point);
        }
        //监听viewpager的滑动
        proPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The new page's dot is enabled and the other four are disabled. Only positions 0
                // to 4 are handled, one per Detail added above. For example, position 2 enables
                // dot 2 and clears dots 0, 1, 3 and 4.
                pointGroup.getChildAt(position).setEnabled(true);
                if (position == 0) {
                    pointGroup.getChildAt(1).setEnabled(false);
                    pointGroup.getChildAt(2).setEnabled(false);
                    pointGroup.getChildAt(3).setEnabled(false);
                    pointGroup.getChildAt(4).setEnabled(false);
                } else if (position == 1) {
                    pointGroup.getChildAt(0).setEnabled(false);
                    pointGroup.getChildAt(2).setEnabled(false);
                    pointGroup.getChildAt(3).setEnabled(false);
                    pointGroup.getChildAt(4).setEnabled(false);
                } else if (position == 2) {
                    pointGroup.getChildAt(0).setEnabled(false);
                    pointGroup.getChildAt(1).setEnabled(false);
                    pointGroup.getChildAt(3).setEnabled(false);
                    pointGroup.getChildAt(4).setEnabled(false);
                } else if (position == 3) {
                    pointGroup.getChildAt(0).setEnabled(false);
                    pointGroup.getChildAt(1).setEnabled(false);
                    pointGroup.getChildAt(2).setEnabled(false);
                    pointGroup.getChildAt(4).setEnabled(false);
                } else if (position == 4) {
                    pointGroup.getChildAt(0).setEnabled(false);
                    pointGroup.getChildAt(1).setEnabled(false);
                    pointGroup.getChildAt(2).setEnabled(false);
                    pointGroup.getChildAt(3).setEnabled(false);
                }
                // The activity's proPageIndex always holds the most recently selected page.
                activity.proPageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
