/*
 * Builds the pages of a ViewPager from Detail items: Glide loads the image from level, while label
 * and note fill the title and body text. Each page is inflated when the pager asks for it, added
 * to the container and removed again on destroy.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.model2.Detail;

import com.bumptech.glide.Glide;
import com.gxd.f2byo.h40vd.R;

import java.util.ArrayList;
import java.util.List;

public class ProPagerAdapter extends PagerAdapter {

    public List<Detail> proItems = new ArrayList<>();

    public Context context;
    public LayoutInflater inflater = null;


    /**
     * Keeps the caller's list by reference, so getCount follows its size; the inflater is made
     * once from the given context.
     */
    public ProPagerAdapter(List<Detail> list, Context context) {
        this.proItems = list;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent, so the root's layout_ attributes are not applied.
        View adapterView = inflater.inflate(R.layout.layout_pro_vp, null);
        ImageView ivFirst = adapterView.findViewById(R.id.iv_pro_item);
        TextView tvItemTitle = adapterView.findViewById(R.id.tv_pro_item_title);
        TextView tvItemContent = adapterView.findViewById(R.id.tv_pro_item_content);
        // Unlike the notice pages there is no -1 check here; level is loaded as a resource id for
        // every item.
        Glide.with(context).load(Integer.valueOf(proItems.get(position).level)).into(ivFirst);
        String title = proItems.get(position).label;

        tvItemTitle.setText(title);

        String des = proItems.get(position).note;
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
        return this.proItems.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        return v == obj;
    }
}
