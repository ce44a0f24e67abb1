package app.widget;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.melnelin.qcf.mjhz.R;

import app.adapter.CalendarPagerAdapter;

/**
 * Lifts the day card in the middle of the pager and lowers and shrinks the cards beside it as
 * they scroll away; the adapter keeps each card's base elevation and room for eight times it.
 */
public class CardPageTransformer implements ViewPager.PageTransformer {
    public final ViewPager viewPager;
    public final CalendarPagerAdapter adapter;

    public CardPageTransformer(ViewPager viewPager, CalendarPagerAdapter adapter) {
        this.viewPager = viewPager;
        this.adapter = adapter;
    }

    @Override
    public void transformPage(View page, float position) {
        CardView card = page.findViewById(R.id.cardView);
        float nearness = 1 - Math.min(1f, Math.abs(position));
        if (card != null && adapter.cardElevation > 0) {
            card.setCardElevation(adapter.cardElevation * (1 + 7 * nearness));
        }
        page.setScaleY(0.9f + 0.1f * nearness);
    }
}
