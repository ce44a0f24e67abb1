/*
 * Builds notice pages for a ViewPager, each page holding an optional image plus the title and
 * description of one notice. Pages are inflated fresh for each position, added to the container,
 * removed on destroy, and each view serves as its own page key.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.model2.Notice;

import com.bumptech.glide.Glide;
import com.gxd.f2byo.h40vd.R;

import java.util.ArrayList;
import java.util.List;

public class NoticePagerAdapter extends PagerAdapter {

    public List<Notice> notices = new ArrayList<>();

    public Context context;
    public LayoutInflater inflater = null;


    /**
     * Keeps the caller's list by reference, so getCount follows its size; the inflater is made
     * once from the given context.
     */
    public NoticePagerAdapter(List<Notice> list, Context context) {
        this.notices = list;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent, so the root's layout_ attributes are not applied; the view is
        // added to the container only after it is filled.
        View adapterView = inflater.inflate(R.layout.item_notice, null);
        ImageView ivFirst = adapterView.findViewById(R.id.iv_item_first);
        TextView tvItemTitle = adapterView.findViewById(R.id.tv_item_title);
        TextView tvItemContent = adapterView.findViewById(R.id.tv_item_content);

        // -1 means the notice has no image
        if (-1 != notices.get(position).type) {
            // type is passed to Glide as an Integer, so it loads as a resource id; with -1 the
            // image view keeps whatever the layout gives it.
            Glide.with(context).load(Integer.valueOf(notices.get(position).type)).into(ivFirst);
        }
        String title = notices.get(position).title;

        tvItemTitle.setText(title);

        String des = notices.get(position).description;
        tvItemContent.setText(des);
        container.addView(adapterView);
        return adapterView;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.notices.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        return v == obj;
    }
}
