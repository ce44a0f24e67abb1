package com.melnelin.qcf.mjhz.activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;

import app.adapter.CalendarPagerAdapter;
import app.model2.Item;
import app.model2.Section;
import app.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class HomeActivity extends BaseActivity implements CalendarView.e_2, CalendarView.j_2, CalendarView.a, ServiceConnection {
    public int currentIndex;
    public String selectedMonth;
    public String[] REQUEST_PERMISSION;
    public List<Long> timestampMonth;
    public String selectedDate;
    public CalendarPagerAdapter adapter;

    public int shareType;
    public Bitmap shareBitmap;
    public List<Item> dataList;

    /**
     * Builds and shows the share dialog for the selected date. It reads selectedDate,
     * timestampMonth and adapter.cycleInfo, so those must be set before this is called.
     */
    public final void showShareLayer() {
        AnyLayer.with(HomeActivity.this)
                .contentView(R.layout.layout_logs_share)
                .backgroundColorInt(ContextCompat.getColor(HomeActivity.this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.iv_add_symptoms_close)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        final ImageView close = anyLayer.getView(R.id.iv_add_symptoms_close);
                        RelativeLayout rlShare = anyLayer.getView(R.id.rl_more_shares);
                        final RelativeLayout rlTop = anyLayer.getView(R.id.rl_share_top);
                        RelativeLayout rlAlbum = anyLayer.getView(R.id.rl_album);
                        ImageView ivShareBg = anyLayer.getView(R.id.iv_add_symptoms_bg);
                        ImageView ivShareBottom = anyLayer.getView(R.id.iv_share_bottom);
                        TextView tvDay = anyLayer.getView(R.id.tv_add_symptoms_date);
                        tvDay.setText(app.util.AppUtils.formatDisplayDate(selectedDate));
                        // Locate the cycle entry that belongs to the selected date
                        int index = 0;
                        // No break, so if several entries share the timestamp the last one wins.
                        // If none match, index stays 0 and the first cycle entry is shown.
                        for (int i = 0; i < timestampMonth.size(); i++) {
                            long startTimestamp = timestampMonth.get(i);
                            if (app.util.AppUtils.dateToTimestamp(selectedDate) == startTimestamp) {
                                index = i;
                            }
                        }
                        // Assumes adapter.cycleInfo is indexed in parallel with timestampMonth. An
                        // empty cycleInfo makes this get(0) throw.
                        Section cycleInfo = adapter.cycleInfo.get(index);
                        TextView tvDays = anyLayer.getView(R.id.tv_days);
                        TextView tvTitleDay = anyLayer.getView(R.id.tv_adapter_title_day);
                        TextView contentTextView = anyLayer.getView(R.id.contentTextView);
                        Button adapterCycle = anyLayer.getView(R.id.btn_adapter_cycle);
                        ImageView ivShareTop = anyLayer.getView(R.id.iv_adapter_top);
                        LinearLayout llLayout = anyLayer.getView(R.id.ll_adapter_days);

                        tvDays.setText("" + cycleInfo.count);
                        // pageIndex picks the phase style. 0 is period, 1 is ovulation, and any
                        // other value falls through to the normal style.
                        if (cycleInfo.pageIndex == 0) {
                            tvDays.setTextColor(getResources().getColor(R.color.date_red));
                            adapterCycle.setBackgroundResource(R.drawable.btn_adapter_cycle);
                            adapterCycle.setText(getResources().getString(R.string.adapter_period));
                            ivShareTop.setImageResource(R.mipmap.icon_home_card);
                            ivShareBottom.setImageResource(R.mipmap.pic_share_bottom_period);
                            // Repeats the text already set a few lines up, so removing it changes
                            // nothing.
                            adapterCycle.setText(getResources().getString(R.string.adapter_period));
                            // Only an exact "zh" language gets the Chinese title. Every other
                            // value, including null, gets English.
                            if (!"zh".equals(AppUtils.getLanguage())) {
                                // pageSize is used as the day number within the phase. For
                                // example, pageSize 3 renders "Period day 3".
                                tvTitleDay.setText(new StringBuilder("Period day ").append(cycleInfo.pageSize).toString());
                            } else {
                                tvTitleDay.setText(new StringBuilder("姨妈期第").append(cycleInfo.pageSize).append("天").toString());
                            }
                        } else if (cycleInfo.pageIndex == 1) {
                            tvDays.setTextColor(getResources().getColor(R.color.home_text_ovulation));
                            adapterCycle.setBackgroundResource(R.drawable.btn_adapter_ovulation);
                            adapterCycle.setText(getResources().getString(R.string.adapter_ovulation));
                            ivShareTop.setImageResource(R.mipmap.icon_top_ovulation);
                            ivShareBottom.setImageResource(R.mipmap.pic_share_bottom_ovulation);
                            if (!"zh".equals(AppUtils.getLanguage())) {
                                tvTitleDay.setText(new StringBuilder("Ovulation day ").append(cycleInfo.pageSize).toString());
                            } else {
                                tvTitleDay.setText(new StringBuilder("排卵期第").append(cycleInfo.pageSize).append("天").toString());
                            }
                        } else {
                            tvDays.setTextColor(getResources().getColor(R.color.logs_normal));
                            adapterCycle.setBackgroundResource(R.drawable.btn_adapter_normal);
                            adapterCycle.setText(getResources().getString(R.string.adapter_normal));
                            ivShareTop.setImageResource(R.mipmap.icon_top_normal);
                            ivShareBottom.setImageResource(R.mipmap.pic_share_bottom_normal);
                            if (!"zh".equals(AppUtils.getLanguage())) {
                                tvTitleDay.setText(new StringBuilder("Normal day ").append(cycleInfo.pageSize).toString());
                            } else {
                                tvTitleDay.setText(new StringBuilder("安全期第").append(cycleInfo.pageSize).append("天").toString());
                            }
                        }
                        // Saving to the album sets shareType to 1. This lets the permission result
                        // handler tell which action to resume.
                        rlAlbum.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareType = 1;
                                // The close icon is hidden while rlTop is rendered, so it does not
                                // appear in the captured image. It is shown again right after.
                                close.setVisibility(View.GONE);
                                shareBitmap = app.util.AppUtils.viewToBitmap(rlTop);
                                close.setVisibility(View.VISIBLE);
                                // If storage permission is missing, only a request is made here
                                // and nothing is saved. The bitmap already captured in shareBitmap
                                // is left for the handler to use.
                                if (ContextCompat.checkSelfPermission(HomeActivity.this,
                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(HomeActivity.this, REQUEST_PERMISSION, 0);
                                } else {
                                    try {
                                        // The current millisecond time is the file name, so two
                                        // taps in the same millisecond would write the same name.
                                        String fileName = (System.currentTimeMillis() + ".png");
                                        app.util.AppUtils.saveBitmap(shareBitmap, fileName, HomeActivity.this);
                                        Toast.makeText(HomeActivity.this, getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        rlShare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sharing sets shareType to 2, the second case for the permission
                                // result handler.
                                shareType = 2;
                                close.setVisibility(View.GONE);
                                shareBitmap = app.util.AppUtils.viewToBitmap(rlTop);
                                close.setVisibility(View.VISIBLE);
                                if (ContextCompat.checkSelfPermission(HomeActivity.this,
                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(HomeActivity.this, REQUEST_PERMISSION, 0);
                                } else {
                                    try {
                                        String fileName = (System.currentTimeMillis() + ".png");
                                        app.util.AppUtils.saveBitmap(shareBitmap, fileName, HomeActivity.this);
                                        // This path has to match where saveBitmap writes, under
                                        // Pictures in the storage path. Otherwise the share points
                                        // at a missing file.
                                        File file = new File((app.util.AppUtils.getStoragePath() + "/Pictures/" + fileName));
                                        Intent intent = new Intent();
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        intent.setAction("android.intent.action.SEND");
                                        intent.putExtra(Intent.EXTRA_STREAM, (getApplicationInfo().targetSdkVersion >= 24/*Build.VERSION_CODES.N*/ && Build.VERSION.SDK_INT >= 24/*Build.VERSION_CODES.N*/) ? Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null)) : Uri.fromFile(new File(file.getPath())));
                                        intent.setType("image/*");
                                        // The chooser title is fixed Chinese text, whatever the
                                        // app language.
                                        startActivity(Intent.createChooser(intent, "分享到："));
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                }).show();
    }
}
