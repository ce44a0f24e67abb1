/*
 * Shows one card per cycle day in a ViewPager, styled by the day's phase, and keeps a list of the
 * built cards in step with the day list. Days enter through addCycleDay, which also adds an empty
 * card slot. instantiateItem fills a slot with the card it builds and destroyItem empties it
 * again, so getCardView returns null for a page that is not currently built. Each card's tag holds
 * the position it was built at, and getItemPosition compares that tag with the card's current
 * place in the list and with currentPage to tell the pager whether to move, rebuild or keep a
 * page.
 */
package app.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import app.listener.Callback;
import app.listener.ScreenEventListener;
import app.model2.Section;
import app.network.ListController;
import app.privacy.dialog.DeviceUtils;
import app.util.AppUtils;

import com.gxd.f2byo.h40vd.R;

import java.util.ArrayList;
import java.util.List;

public class CalendarPagerAdapter extends PagerAdapter implements Callback {
    public Context context;
    public int[] location = new int[2];
    /**
     * Never assigned in this class and read only by getItemPosition, where the page whose list
     * index equals it is rebuilt on a data change.
     */
    public int currentPage = 0;
    /**
     * Day models by page; this list must grow only through addCycleDay so that cardViews keeps the
     * same length.
     */
    public List<Section> cycleDays = new ArrayList<>();
    public ScreenEventListener listener;
    /**
     * One slot per day with the same indexes as cycleDays, null until that page is built and null
     * again after it is destroyed.
     */
    public List<CardView> cardViews = new ArrayList<>();
    /**
     * Base elevation taken from the first card built; zero means it has not been taken yet.
     */
    public float cardElevation;


    public CalendarPagerAdapter(Context context, ScreenEventListener listener) {
        cycleDays.clear();
        cardViews.clear();
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns null for a page that is not currently built, and throws for a position outside the
     * list.
     */
    public CardView getCardView(int position) {
        return cardViews.get(position);
    }

    /**
     * Grows the given image from nothing to full size on both axes over 500 ms, slowing toward the
     * end, and attaches a fade-in of the same length to the view.
     */
    public void animateIn(ImageView addImage) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(addImage, "scaleX", new float[]{0.0F, 1.0F});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(addImage, "scaleY", new float[]{0.0F, 1.0F});
        animatorSet.setDuration(500L);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation.setDuration(500L);
        addImage.setAnimation(alphaAnimation);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without attaching so the view can be added to the container explicitly, as the
        // pager requires; the view itself is returned as the page key, matching the identity check
        // in isViewFromObject.
        View adapterView = LayoutInflater.from(container.getContext()).inflate(R.layout.adapter, container, false);

        container.addView(adapterView);
        // Throws if position is outside cycleDays, so the pager's count must come from the same
        // list.
        final Section sectionItem = cycleDays.get(position);
        TextView countDay = (TextView) adapterView.findViewById(R.id.tv_days);
        TextView titleDay = (TextView) adapterView.findViewById(R.id.tv_adapter_title_day);
        TextView contentTextView = (TextView) adapterView.findViewById(R.id.contentTextView);
        Button btnAdapterCycle = (Button) adapterView.findViewById(R.id.btn_adapter_cycle);
        ImageView ivAdapterTop = (ImageView) adapterView.findViewById(R.id.iv_adapter_top);
        RelativeLayout rlAdapterAdd = (RelativeLayout) adapterView.findViewById(R.id.rl_adapter_add);
        final ImageView ivAdapterAdd = (ImageView) adapterView.findViewById(R.id.iv_adapter_add);
        final ImageView ivFirst = (ImageView) adapterView.findViewById(R.id.iv_first);
        final ImageView ivSecond = (ImageView) adapterView.findViewById(R.id.iv_second);
        final ImageView ivThird = (ImageView) adapterView.findViewById(R.id.iv_third);
        LinearLayout llAdapterDays = (LinearLayout) adapterView.findViewById(R.id.ll_adapter_days);
        LinearLayout llLockAdapter = (LinearLayout) adapterView.findViewById(R.id.ll_lock_adapter);
        ImageView ivAdapterLock = (ImageView) adapterView.findViewById(R.id.iv_adapter_lock);
        LinearLayout rlRecycler = (LinearLayout) adapterView.findViewById(R.id.rl_recycler);


        countDay.setText(sectionItem.count + "");

        // The listeners are set before the phase styling below; each one receives this adapter,
        // and the layout listener also gets the day and the add icon and fires on layout changes
        // in the card's view tree.
        ivAdapterAdd.setOnClickListener(new AddButtonListener(this, ivAdapterAdd));
        llLockAdapter.setOnClickListener(new ItemSelectListener(this, sectionItem));
        ivAdapterAdd.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutPositionListener(this, sectionItem, ivAdapterAdd));
        rlRecycler.setOnClickListener(new SimpleClickListener(this));

        // pageIndex picks the phase: 0 is a period day, 1 an ovulation day and any other value a
        // normal day. Each branch sets the count colour, button style and text, top image, title,
        // lock icon and add icon. The lock and add rules are repeated in all three branches, so a
        // change to them must be made in each.
        int pageIndex = sectionItem.pageIndex;
        if (pageIndex != 0) {
            if (pageIndex != 1) {
                countDay.setTextColor(context.getResources().getColor(R.color.logs_normal));
                btnAdapterCycle.setBackgroundResource(R.drawable.btn_adapter_normal);
                btnAdapterCycle.setText(context.getResources().getString(R.string.adapter_normal));
                // Both the Chinese and the English title carry the day number from pageSize, not
                // from count; e.g. pageSize 3 gives "Normal day 3" outside Chinese.
                if ("zh".equals(AppUtils.getLanguage())) {
                    String title = "安全期第" + sectionItem.pageSize + "天";

                    titleDay.setText(title);

                } else {
                    String title = "Normal day " + sectionItem.pageSize;
                    titleDay.setText(title);
                }


                // Pro users and users without network see the content unlocked. Otherwise the day
                // is unlocked only when the stored "lockDay" string contains this day's header as
                // a substring; if not, the lock panel replaces the days row and the content is
                // hidden but keeps its space, since it is INVISIBLE rather than GONE.
                if (ListController.getBoolean("isPro", false) || (!DeviceUtils.isNetworkAvailable(context))) {
                    llLockAdapter.setVisibility(View.GONE);
                    llAdapterDays.setVisibility(View.VISIBLE);
                    contentTextView.setVisibility(View.VISIBLE);
                } else {
                    if (ListController.getString("lockDay", "").contains(sectionItem.header)) {
                        llLockAdapter.setVisibility(View.GONE);
                        llAdapterDays.setVisibility(View.VISIBLE);
                        contentTextView.setVisibility(View.VISIBLE);
                    } else {
                        llLockAdapter.setVisibility(View.VISIBLE);
                        contentTextView.setVisibility(View.INVISIBLE);
                        ivAdapterLock.setImageResource(R.mipmap.icon_normal_lock);
                        llAdapterDays.setVisibility(View.GONE);
                    }
                }
                ivAdapterTop.setImageResource(R.mipmap.icon_top_normal);
                // A negative gap from today hides the add area and leaves the icon row at its
                // layout visibility. Otherwise a null or empty item list shows the add icon, and
                // one to three items fill the icon slots in order, each index used as a drawable
                // id, with unused slots hidden; e.g. two items set the first and second slots and
                // hide the third. With more than three items no slot is set, so all keep their
                // layout images.
                if (AppUtils.gapFromToday(sectionItem.header) < 0) {
                    rlAdapterAdd.setVisibility(View.GONE);
                } else if (sectionItem.items == null || sectionItem.items.size() == 0) {
                    rlAdapterAdd.setVisibility(View.VISIBLE);
                    rlRecycler.setVisibility(View.GONE);
                    ivAdapterAdd.setImageResource(R.mipmap.icon_add_normal_adapter);
                } else {
                    rlAdapterAdd.setVisibility(View.GONE);
                    rlRecycler.setVisibility(View.VISIBLE);

                    if (sectionItem.items.size() == 1) {
                        ivThird.setVisibility(View.GONE);
                        ivSecond.setVisibility(View.GONE);
                        ivFirst.setImageResource(sectionItem.items.get(0).index);
                    } else if (sectionItem.items.size() == 2) {
                        ivThird.setVisibility(View.GONE);
                        ivSecond.setImageResource(sectionItem.items.get(1).index);
                        ivFirst.setImageResource(sectionItem.items.get(0).index);
                    } else if (sectionItem.items.size() == 3) {
                        ivThird.setImageResource(sectionItem.items.get(2).index);
                        ivSecond.setImageResource(sectionItem.items.get(1).index);
                        ivFirst.setImageResource(sectionItem.items.get(0).index);
                    }
                }
            } else {
                // Ovulation phase, pageIndex 1.
                countDay.setTextColor(context.getResources().getColor(R.color.home_text_ovulation));
                btnAdapterCycle.setBackgroundResource(R.drawable.btn_adapter_ovulation);
                btnAdapterCycle.setText(context.getResources().getString(R.string.adapter_ovulation));

                ivAdapterTop.setImageResource(R.mipmap.icon_top_ovulation);
                // For count 83 to 87 the title depends on access. Pro users, or non-pro users
                // online whose day is unlocked, get the fixed ovulation-date string. Locked days
                // online get the day-number title. Offline non-pro users, shown unlocked below, get
                // the fixed string too.
                if (sectionItem.count >= 83 && sectionItem.count <= 87) {
                    if (!ListController.getBoolean("isPro", false)) {
                        if (DeviceUtils.isNetworkAvailable(context)) {
                            if (ListController.getString("lockDay", "").contains(sectionItem.header)) {
                                titleDay.setText(context.getResources().getString(R.string.adapter_ovulation_date));
                            } else {
                                if ("zh".equals(AppUtils.getLanguage())) {
                                    String title = "排卵期第" + sectionItem.pageSize + "天";
                                    titleDay.setText(title);
                                } else {
                                    String title = "Ovulation day " + sectionItem.pageSize;

                                    titleDay.setText(title);
                                }
                            }
                        } else {
                            titleDay.setText(context.getResources().getString(R.string.adapter_ovulation_date));
                        }
                    } else {
                        titleDay.setText(context.getResources().getString(R.string.adapter_ovulation_date));

                    }
                } else {
                    // Outside the 83 to 87 range the title is the day number from pageSize,
                    // whatever the user's access.
                    if (!"zh".equals(AppUtils.getLanguage())) {
                        String title = "Ovulation day " + sectionItem.pageSize;

                        titleDay.setText(title);
                    } else {
                        String title = "排卵期第" + sectionItem.pageSize + "天";

                        titleDay.setText(title);
                    }

                }
                // Only the ovulation phase recolours the content text; the other branches leave
                // the layout's colour, which is enough since every card is freshly inflated.
                contentTextView.setTextColor(context.getResources().getColor(R.color.btn_border));
                // Same lock rule as for normal days, with the ovulation lock icon.
                if (ListController.getBoolean("isPro", false) || (!DeviceUtils.isNetworkAvailable(context))) {
                    llLockAdapter.setVisibility(View.GONE);
                    llAdapterDays.setVisibility(View.VISIBLE);
                    contentTextView.setVisibility(View.VISIBLE);
                } else {
                    if (ListController.getString("lockDay", "").contains(sectionItem.header)) {
                        llLockAdapter.setVisibility(View.GONE);
                        llAdapterDays.setVisibility(View.VISIBLE);
                        contentTextView.setVisibility(View.VISIBLE);
                    } else {
                        llLockAdapter.setVisibility(View.VISIBLE);
                        contentTextView.setVisibility(View.INVISIBLE);
                        ivAdapterLock.setImageResource(R.mipmap.icon_ovulation_lock);
                        llAdapterDays.setVisibility(View.GONE);
                    }
                }
                // Same add and icon rules as for normal days, with the ovulation add icon.
                if (AppUtils.gapFromToday(sectionItem.header) < 0) {
                    rlAdapterAdd.setVisibility(View.GONE);
                } else if (sectionItem.items == null || sectionItem.items.size() == 0) {
                    rlAdapterAdd.setVisibility(View.VISIBLE);
                    rlRecycler.setVisibility(View.GONE);
                    ivAdapterAdd.setImageResource(R.mipmap.icon_add_ovulation_adapter);
                } else {
                    rlAdapterAdd.setVisibility(View.GONE);
                    rlRecycler.setVisibility(View.VISIBLE);
                    if (sectionItem.items.size() == 1) {
                        ivThird.setVisibility(View.GONE);
                        ivSecond.setVisibility(View.GONE);
                        ivFirst.setImageResource(sectionItem.items.get(0).index);
                    } else if (sectionItem.items.size() == 2) {
                        ivThird.setVisibility(View.GONE);
                        ivSecond.setImageResource(sectionItem.items.get(1).index);
                        ivFirst.setImageResource(sectionItem.items.get(0).index);
                    } else if (sectionItem.items.size() == 3) {
                        ivThird.setImageResource(sectionItem.items.get(2).index);
                        ivSecond.setImageResource(sectionItem.items.get(1).index);
                        ivFirst.setImageResource(sectionItem.items.get(0).index);
                    }
                }
            }
        } else {
            // Period phase, pageIndex 0.
            countDay.setTextColor(context.getResources().getColor(R.color.date_red));
            btnAdapterCycle.setBackgroundResource(R.drawable.btn_adapter_cycle);
            btnAdapterCycle.setText(context.getResources().getString(R.string.adapter_period));


            if ("zh".equals(AppUtils.getLanguage())) {
                String title = "姨妈期第" + sectionItem.pageSize + "天";
                titleDay.setText(title);
            } else {
                String title = "Period day " + sectionItem.pageSize;
                titleDay.setText(title);
            }

            ivAdapterTop.setImageResource(R.mipmap.icon_home_card);
            // Same lock rule as for normal days, with the period lock icon.
            if (ListController.getBoolean("isPro", false) || (!DeviceUtils.isNetworkAvailable(context))) {
                llLockAdapter.setVisibility(View.GONE);
                llAdapterDays.setVisibility(View.VISIBLE);
                contentTextView.setVisibility(View.VISIBLE);
            } else {
                if (ListController.getString("lockDay", "").contains(sectionItem.header)) {
                    llLockAdapter.setVisibility(View.GONE);
                    llAdapterDays.setVisibility(View.VISIBLE);
                    contentTextView.setVisibility(View.VISIBLE);
                } else {
                    llLockAdapter.setVisibility(View.VISIBLE);
                    contentTextView.setVisibility(View.INVISIBLE);
                    ivAdapterLock.setImageResource(R.mipmap.icon_period_lock);
                    llAdapterDays.setVisibility(View.GONE);
                }
            }
            // Same add and icon rules as for normal days, with the period add icon.
            if (AppUtils.gapFromToday(sectionItem.header) < 0) {
                rlAdapterAdd.setVisibility(View.GONE);
            } else if (sectionItem.items == null || sectionItem.items.size() == 0) {
                rlAdapterAdd.setVisibility(View.VISIBLE);
                rlRecycler.setVisibility(View.GONE);
                ivAdapterAdd.setImageResource(R.mipmap.icon_add_period);
            } else {
                rlAdapterAdd.setVisibility(View.GONE);
                rlRecycler.setVisibility(View.VISIBLE);
                if (sectionItem.items.size() == 1) {
                    ivThird.setVisibility(View.GONE);
                    ivSecond.setVisibility(View.GONE);
                    ivFirst.setImageResource(sectionItem.items.get(0).index);
                } else if (sectionItem.items.size() == 2) {
                    ivThird.setVisibility(View.GONE);
                    ivSecond.setImageResource(sectionItem.items.get(1).index);
                    ivFirst.setImageResource(sectionItem.items.get(0).index);
                } else if (sectionItem.items.size() == 3) {
                    ivThird.setImageResource(sectionItem.items.get(2).index);
                    ivSecond.setImageResource(sectionItem.items.get(1).index);
                    ivFirst.setImageResource(sectionItem.items.get(0).index);
                }
            }
        }

        // The elevation is read once, from the first card built while the field is zero, and
        // reused for every later card.
        CardView cardView = adapterView.findViewById(R.id.cardView);
        if (cardElevation == 0) {
            cardElevation = cardView.getCardElevation();
        }

        Log.e("1904", "position: " + position);
        // Reserves room for elevation up to eight times the base; e.g. a base of 2 gives a maximum
        // of 16.
        cardView.setMaxCardElevation(cardElevation * 8);
        // Fills this page's slot, which throws if the day did not come through addCycleDay, since
        // set needs an existing slot. The tag records the build position that getItemPosition
        // reads later.
        cardViews.set(position, cardView);
        cardViews.get(position).setTag(position);
        return adapterView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view and emptying the slot leaves cycleDays untouched, so the same day can
        // be built again later.
        container.removeView((View) object);
        cardViews.set(position, null);
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        return v == obj;
    }

    /**
     * Adds an empty card slot with each day so the two lists keep equal length; as PagerAdapter
     * requires, the pager picks up the new count only through notifyDataSetChanged.
     */
    public void addCycleDay(Section cycleDay) {
        cardViews.add(null);
        this.cycleDays.add(cycleDay);
    }


    @Override
    public int getCount() {
        return this.cycleDays.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reads the position stored when the page was built; the cast assumes the object carries
        // that Integer tag.
        final int builtPosition = (int) ((View) object).getTag();
        int index = cardViews.indexOf(object);

        int itemPosition;
        // A card found at an index above zero that differs from its tag is retagged and moved
        // there; e.g. built at 2 and now at 3, it returns 3. A card at index 0, or still at its
        // built index, is rebuilt (POSITION_NONE) when that index equals currentPage and kept
        // otherwise. A card not in the list (index -1) is kept unless currentPage is -1.
        if (index > 0 && index != builtPosition) {
            ((View) object).setTag(index);
            itemPosition = index;
        } else if (index == currentPage) {
            itemPosition = POSITION_NONE;
        } else {
            itemPosition = POSITION_UNCHANGED;
        }
        return itemPosition;
    }


}
