/*
 * Records one calendar day's entries (flow, mood, leucorrhea, symptoms, medicines, sex and
 * free-text notes) and stores them as a LitePal SymptomBean row keyed by the date string. initData
 * reads the "selectDate" and "isPeriod" intent extras, decides whether to show the banner ad,
 * queries the row for that date, and fills six horizontal pickers with Setting items. When a row
 * already exists, the matching items are pre-marked and the selection fields are seeded from it.
 * Each picker gets a listener built with this activity. The save click reads the public selection
 * fields to delete, insert or replace the day's row, then finishes with result 102 or 103.
 */
package com.melnelin.qcf.mjhz.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.application.App;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.SymptomBean;
import com.melnelin.qcf.mjhz.widget.LightningView;

import app.home.listener.RecordLeucorrheaListener;
import app.home.listener.RecordMoodListener;
import app.home.listener.RecordMoodAltListener;
import app.home.listener.RecordFlowListener;
import app.home.listener.RecordFlowAltListener;
import app.home.listener.RecordMedicineListener;
import app.home.listener.RecordMedicineAltListener;
import app.home.listener.RecordSexListener;
import app.home.listener.RecordSexAltListener;
import app.home.listener.RecordSymptomListener;
import app.home.listener.RecordSymptomAltListener;
import app.home.listener.RecordLeucorrheaAltListener;
import app.adapter.RecordPickAdapter;
import app.adapter.RecordPickAltAdapter;
import app.model2.Setting;
import app.network.ListController;
import app.period.core.common.util.AppUtils;
import app.period.core.common.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class RecordActivity extends BaseActivity {
    /**
     * Views are injected by Butter Knife from R.layout.activity_record, so every id here must
     * exist in that layout; the six RecyclerViews each show one picker category as a horizontal
     * strip.
     */
    @BindView(R.id.mood_recyclerview)
    public RecyclerView mood_recyclerview;
    @BindView(R.id.flow_recyclerview)
    public RecyclerView flow_recyclerview;
    @BindView(R.id.leucorrhea_recyclerview)
    public RecyclerView leucorrhea_recyclerview;
    @BindView(R.id.symptoms_recyclerview)
    public RecyclerView symptoms_recyclerview;
    @BindView(R.id.medicine_recyclerview)
    public RecyclerView medicine_recyclerview;
    @BindView(R.id.sex_recyclerview)
    public RecyclerView sex_recyclerview;
    /**
     * Free-text notes. Its text counts as content in the save-time emptiness check, and it is
     * refilled from the stored row only when the stored notes are non-empty.
     */
    @BindView(R.id.et_record_notes)
    public EditText et_record_notes;
    /**
     * Wrapper around the banner ad. It is hidden for pro users or after the ad is closed; the ad
     * itself is loaded into container.
     */
    @BindView(R.id.cl_banner)
    public ConstraintLayout cl_banner;
    @BindView(R.id.banner_container)
    public FrameLayout container;
    /**
     * Row holding the flow picker; it is shown only when the day is opened with isPeriod true.
     */
    @BindView(R.id.ll_record_flow)
    public LinearLayout ll_record_flow;
    @BindView(R.id.tv_record_title)
    public TextView tv_record_title;
    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;
    @BindView(R.id.iv_tips)
    public ImageView iv_tips;
    @BindView(R.id.lv_light)
    public LightningView lv_light;

    /**
     * Adapters for the six pickers, created anew in each initData branch. Medicine alone uses
     * RecordPickAltAdapter; the rest use RecordPickAdapter.
     */
    public RecordPickAdapter moodAdapter;
    public RecordPickAdapter flowAdapter;
    public RecordPickAdapter leucorrheaAdapter;
    public RecordPickAdapter symptomsAdapter;
    public RecordPickAltAdapter medicineAdapter;
    public RecordPickAdapter sexAdapter;
    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;
    /**
     * Close button over the banner. initData brings it to the front so it draws above the ad
     * content that shares its parent.
     */
    @BindView(R.id.iv_close_ad)
    public ImageView iv_close_ad;

    /**
     * Item lists backing the adapters. Each Setting pairs a mipmap icon (mode) with the label
     * string (key) that is compared against and written to the database.
     */
    public List<Setting> flowItems = new ArrayList<>();
    public List<Setting> moodItems = new ArrayList<>();
    public List<Setting> symptomItems = new ArrayList<>();
    public List<Setting> sexItems = new ArrayList<>();
    public List<Setting> medicineItems = new ArrayList<>();
    public List<Setting> leucorrheaItems = new ArrayList<>();
    /**
     * Date string used as the record key, both in the LitePal where clause and in
     * SymptomBean.setDate. initData overwrites it with the "selectDate" extra.
     */
    public String date = "";
    /**
     * Whether the day is a period day. initData reads it from the intent with a default of true,
     * so this false initial value only holds before initData runs.
     */
    public boolean isPeriod = false;


    /**
     * Single-choice selections (flow, mood, sex, leucorrhea). An empty string means nothing is
     * chosen; the save handler compares each against "" to decide whether the day has any content.
     */
    public String flow = "";

    public String mood = "";

    /**
     * Multi-choice selections, one list per category. In the edit branch the adapter's
     * selectedNames is set to these same list objects, so the adapter and this activity share one
     * list rather than copies.
     */
    public List<String> symptoms = new ArrayList<>();

    public List<String> medicines = new ArrayList<>();

    public String sex = "";

    public String leucorrhea = "";

    /**
     * True when a row for the date existed at load time. It picks the save path: insert for a new
     * day, or delete-then-insert for an existing one.
     */
    public boolean isUpdate = false;

    /**
     * Returns the layout for the base class to inflate, and also sets the window's soft-input mode
     * as a side effect.
     */
    @Override
    public int getLayoutId() {
        // With ADJUST_PAN the window slides up so the focused notes field stays visible above the
        // keyboard, instead of the layout being resized.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_record;
    }

    /**
     * Runs after the layout is bound, so the injected views are ready to use. Both branches
     * rebuild all six pickers from scratch; they differ only in the pre-marking, the listener
     * classes and the adapters' selectedNames.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        iv_close_ad.bringToFront();
        date = getIntent().getStringExtra("selectDate");
        // If the caller omits the extra, the day is treated as a period day and the flow row is
        // shown.
        isPeriod = getIntent().getBooleanExtra("isPeriod", true);
        new ProgressDialog(this, R.style.loading_progress).tvMessage.setText("loading...");
        if (date != null) {
            // The title is set only when a date was passed; otherwise the layout's default title
            // text remains.
            tv_record_title.setText(AppUtils.formatDate(date));
        }
        if (isPeriod) {
            ll_record_flow.setVisibility(View.VISIBLE);
        } else {
            ll_record_flow.setVisibility(View.GONE);
        }
        // The banner is suppressed when the stored "isPro" flag is true (default false) or when
        // App.adClosed has been set by the close button earlier in this process.
        if (ListController.getBoolean("isPro", false) || App.adClosed) {

            cl_banner.setVisibility(View.GONE);
        } else {

            // All three checks must pass before the banner is made visible and requested. If any
            // fails, cl_banner keeps whatever visibility the layout declares.
            if (AppUtils.isAdAllowed()){
                if (!AppUtils.isAdSuppressed()&&!AppUtils.isAdRestricted()) {

                    cl_banner.setVisibility(View.VISIBLE);
                    // Loads a banner into container, using the ad server and the "adJson"
                    // parameter from BFYConfig, with "" as the fallback when that key is absent.
                    BFYAdMethod.showBannerAd(this, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), container);
                }
            }
        }
        // Fetches every SymptomBean whose date column equals date. Later code reads only the first
        // match, and the save paths delete all matches for the date.
        List<SymptomBean> storedRecords = DataSupport.where("date=?", date).find(SymptomBean.class);
        // A null or empty result means no entry yet for this day, so the pickers start with
        // nothing selected and the new-record listeners are used.
        if (storedRecords == null || storedRecords.size() == 0) {

            // Each key must match, character for character, both the string compared in the edit
            // branch and the value saved. For example, a flow saved as "Medium" is re-marked only
            // because the edit branch compares against the same "Medium".
            Setting lightFlow = new Setting();
            lightFlow.mode = R.mipmap.icon_flow_light;
            lightFlow.key = "Light";
            flowItems.add(lightFlow);

            Setting mediumFlow = new Setting();
            mediumFlow.mode = R.mipmap.icon_flow_medium;
            mediumFlow.key = "Medium";
            flowItems.add(mediumFlow);

            Setting heavyFlow = new Setting();
            heavyFlow.mode = R.mipmap.icon_flow_heavy;
            heavyFlow.key = "Heavy";
            flowItems.add(heavyFlow);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            flow_recyclerview.setLayoutManager(linearLayoutManager);
            // The third argument is false for the single-choice categories (flow, mood,
            // leucorrhea, sex) and true only for symptoms and medicines, whose selections are kept
            // as lists.
            flowAdapter = new RecordPickAdapter(this, flowItems, false,new RecordFlowListener(this));
            flow_recyclerview.setAdapter(flowAdapter);


            Setting moodSetting1 = new Setting();
            moodSetting1.mode = R.mipmap.icon_mood_ok;
            // The key contains three spaces; the edit-branch comparison at the same position uses
            // the identical string, so changing one without the other would stop a saved mood from
            // being re-marked.
            moodSetting1.key = "I'm   OK";
            moodItems.add(moodSetting1);

            Setting moodSetting2 = new Setting();
            moodSetting2.mode = R.mipmap.icon_mood_happy;
            moodSetting2.key = "Happy";
            moodItems.add(moodSetting2);

            Setting moodSetting3 = new Setting();
            moodSetting3.mode = R.mipmap.icon_mood_angry;
            moodSetting3.key = "Angry";
            moodItems.add(moodSetting3);

            Setting moodSetting4 = new Setting();
            moodSetting4.mode = R.mipmap.icon_mood_sad;
            moodSetting4.key = "Sad";
            moodItems.add(moodSetting4);

            Setting moodSetting5 = new Setting();
            moodSetting5.mode = R.mipmap.icon_mood_worried;
            moodSetting5.key = "Worried";
            moodItems.add(moodSetting5);
            LinearLayoutManager moodRe = new LinearLayoutManager(this);
            moodRe.setOrientation(LinearLayoutManager.HORIZONTAL);
            mood_recyclerview.setLayoutManager(moodRe);
            moodAdapter = new RecordPickAdapter(this, moodItems, false,new RecordMoodListener(this));
            mood_recyclerview.setAdapter(moodAdapter);


            Setting dryLeucorrhea = new Setting();
            dryLeucorrhea.mode = R.mipmap.icon_dry;
            dryLeucorrhea.key = "Dry";
            leucorrheaItems.add(dryLeucorrhea);

            Setting stickyLeucorrhea = new Setting();
            stickyLeucorrhea.mode = R.mipmap.icon_sticky;
            stickyLeucorrhea.key = "Sticky";
            leucorrheaItems.add(stickyLeucorrhea);

            Setting emulsionLeucorrhea = new Setting();
            emulsionLeucorrhea.mode = R.mipmap.icon_emulsion;
            emulsionLeucorrhea.key = "Emulsion";
            leucorrheaItems.add(emulsionLeucorrhea);

            Setting waterLeucorrhea = new Setting();
            waterLeucorrhea.mode = R.mipmap.icon_water;
            waterLeucorrhea.key = "Water";
            leucorrheaItems.add(waterLeucorrhea);

            Setting albumenLeucorrhea = new Setting();
            albumenLeucorrhea.mode = R.mipmap.icon_albumen;
            albumenLeucorrhea.key = "Albumen";
            leucorrheaItems.add(albumenLeucorrhea);
            LinearLayoutManager leucorrheaRe = new LinearLayoutManager(this);
            leucorrheaRe.setOrientation(LinearLayoutManager.HORIZONTAL);
            leucorrhea_recyclerview.setLayoutManager(leucorrheaRe);
            leucorrheaAdapter = new RecordPickAdapter(this, leucorrheaItems, false,new RecordLeucorrheaListener(this));
            leucorrhea_recyclerview.setAdapter(leucorrheaAdapter);


            Setting symptomSetting1 = new Setting();
            symptomSetting1.mode = R.mipmap.icon_symptom_fine;
            symptomSetting1.key = "Fine";
            symptomItems.add(symptomSetting1);

            Setting symptomSetting2 = new Setting();
            symptomSetting2.mode = R.mipmap.icon_symptom_cramps;
            symptomSetting2.key = "Cramps";
            symptomItems.add(symptomSetting2);

            Setting symptomSetting3 = new Setting();
            symptomSetting3.mode = R.mipmap.icon_symptom_tender_breasts;
            symptomSetting3.key = "Tender   Breasts";
            symptomItems.add(symptomSetting3);

            Setting symptomSetting4 = new Setting();
            symptomSetting4.mode = R.mipmap.icon_symptom_headache;
            symptomSetting4.key = "Headache";
            symptomItems.add(symptomSetting4);

            Setting symptomSetting5 = new Setting();
            symptomSetting5.mode = R.mipmap.icon_symptom_acne;
            symptomSetting5.key = "Acne";
            symptomItems.add(symptomSetting5);

            Setting symptomSetting6 = new Setting();
            symptomSetting6.mode = R.mipmap.icon_symptom_fatigue;
            symptomSetting6.key = "Fatigue";
            symptomItems.add(symptomSetting6);

            Setting symptomSetting7 = new Setting();
            symptomSetting7.mode = R.mipmap.icon_symptom_diarrhea;
            symptomSetting7.key = "Diarrhea";
            symptomItems.add(symptomSetting7);

            Setting symptomSetting8 = new Setting();
            symptomSetting8.mode = R.mipmap.icon_symptom_backache;
            symptomSetting8.key = "BackAche";
            symptomItems.add(symptomSetting8);

            Setting symptomSetting9 = new Setting();
            symptomSetting9.mode = R.mipmap.icon_symptom_constipation;
            symptomSetting9.key = "Constipation";
            symptomItems.add(symptomSetting9);

            Setting symptomSetting10 = new Setting();
            symptomSetting10.mode = R.mipmap.icon_symptom_insomnia;
            symptomSetting10.key = "Insomnia";
            symptomItems.add(symptomSetting10);

            Setting symptomSetting11 = new Setting();
            symptomSetting11.mode = R.mipmap.icon_symptom_bloating;
            symptomSetting11.key = "Bloating";
            symptomItems.add(symptomSetting11);

            Setting symptomSetting12 = new Setting();
            symptomSetting12.mode = R.mipmap.icon_symptom_nausea;
            symptomSetting12.key = "Nausea";
            symptomItems.add(symptomSetting12);
            LinearLayoutManager symptomsRe = new LinearLayoutManager(this);
            symptomsRe.setOrientation(LinearLayoutManager.HORIZONTAL);
            symptoms_recyclerview.setLayoutManager(symptomsRe);
            // Passes true, like medicines, because symptoms is a list. This branch does not set
            // selectedNames, since there is no stored selection to seed.
            symptomsAdapter = new RecordPickAdapter(this, symptomItems, true,new RecordSymptomListener(this));
            symptoms_recyclerview.setAdapter(symptomsAdapter);


            Setting folicAcidMedicine = new Setting();
            folicAcidMedicine.mode = R.mipmap.icon_folic_acid;
            folicAcidMedicine.key = "Folic   acid";
            medicineItems.add(folicAcidMedicine);

            Setting multiDimensionalMedicine = new Setting();
            multiDimensionalMedicine.mode = R.mipmap.icon_multidimensional;
            multiDimensionalMedicine.key = "Multidimensional";
            medicineItems.add(multiDimensionalMedicine);
            LinearLayoutManager medicineRe = new LinearLayoutManager(this);
            medicineRe.setOrientation(LinearLayoutManager.HORIZONTAL);
            medicine_recyclerview.setLayoutManager(medicineRe);
            // Medicine is the one picker built with RecordPickAltAdapter, and it also passes true
            // as a list category.
            medicineAdapter = new RecordPickAltAdapter(this, medicineItems, true,new RecordMedicineListener(this));
            medicine_recyclerview.setAdapter(medicineAdapter);


            Setting noSexSex = new Setting();
            noSexSex.mode = R.mipmap.icon_sex_no_sex;
            // The stored key is the count word, not the icon name; existing rows hold these keys,
            // so renaming a key leaves older rows unmatched on reload.
            noSexSex.key = "Once";
            sexItems.add(noSexSex);

            Setting protectedSex = new Setting();
            protectedSex.mode = R.mipmap.icon_sex_protected;
            protectedSex.key = "Twice";
            sexItems.add(protectedSex);

            Setting unprotectedSex = new Setting();
            unprotectedSex.mode = R.mipmap.icon_sex_unprotected;
            unprotectedSex.key = "Thrice";
            sexItems.add(unprotectedSex);

            Setting masturbation = new Setting();
            masturbation.mode = R.mipmap.icon_sex_masturbation;
            masturbation.key = "Quartic";
            sexItems.add(masturbation);

            Setting quinticSex = new Setting();
            quinticSex.mode = R.mipmap.icon_sex_quintic;
            quinticSex.key = "Quintic";
            sexItems.add(quinticSex);
            LinearLayoutManager sexRe = new LinearLayoutManager(this);
            sexRe.setOrientation(LinearLayoutManager.HORIZONTAL);
            sex_recyclerview.setLayoutManager(sexRe);
            sexAdapter = new RecordPickAdapter(this, sexItems, false,new RecordSexListener(this));
            sex_recyclerview.setAdapter(sexAdapter);


            // Marks the day as new, so the save handler takes the insert path rather than
            // delete-then-insert.
            isUpdate = false;
        } else {
            // Only the first row returned for the date is used to seed the pickers. Every later
            // storedRecords.get(0) returns that same object.
            isUpdate = true;

            SymptomBean symptomBean = storedRecords.get(0);
            Setting lightFlow = new Setting();
            lightFlow.mode = R.mipmap.icon_flow_light;
            lightFlow.key = "Light";
            // The keys are distinct, so at most one flow item is enabled. For example, a stored
            // flow "Heavy" enables only heavyFlow and sets flow to "Heavy". A stored "" matches
            // nothing, leaving all items off and flow as "".
            if (symptomBean.getFlow().equals("Light")) {
                lightFlow.enabled = true;
                // Seeding the field means a save without touching the picker writes back the same
                // value instead of clearing it.
                flow = "Light";
            }
            flowItems.add(lightFlow);

            Setting mediumFlow = new Setting();
            mediumFlow.mode = R.mipmap.icon_flow_medium;
            mediumFlow.key = "Medium";
            if (symptomBean.getFlow().equals("Medium")) {
                mediumFlow.enabled = true;
                flow = "Medium";
            }
            flowItems.add(mediumFlow);

            Setting heavyFlow = new Setting();
            heavyFlow.mode = R.mipmap.icon_flow_heavy;
            heavyFlow.key = "Heavy";
            if (symptomBean.getFlow().equals("Heavy")) {
                heavyFlow.enabled = true;
                flow = "Heavy";
            }
            flowItems.add(heavyFlow);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            flow_recyclerview.setLayoutManager(linearLayoutManager);
            // Edit mode uses the Alt listener classes for every picker, while a new day uses the
            // plain ones.
            flowAdapter = new RecordPickAdapter(this, flowItems, false,new RecordFlowAltListener(this));
            flow_recyclerview.setAdapter(flowAdapter);


            SymptomBean symptomBeanLeucorrhea = storedRecords.get(0);
            Setting dryLeucorrhea = new Setting();
            dryLeucorrhea.mode = R.mipmap.icon_dry;
            dryLeucorrhea.key = "Dry";
            // Same single-match pattern as flow. The last matching key wins, but since keys differ
            // only one can match.
            if (symptomBeanLeucorrhea.getLeucorrhea().equals("Dry")) {
                dryLeucorrhea.enabled = true;
                leucorrhea = "Dry";
            }
            leucorrheaItems.add(dryLeucorrhea);

            Setting stickyLeucorrhea = new Setting();
            stickyLeucorrhea.mode = R.mipmap.icon_sticky;
            stickyLeucorrhea.key = "Sticky";
            if (symptomBeanLeucorrhea.getLeucorrhea().equals("Sticky")) {
                stickyLeucorrhea.enabled = true;
                leucorrhea = "Sticky";
            }
            leucorrheaItems.add(stickyLeucorrhea);

            Setting emulsionLeucorrhea = new Setting();
            emulsionLeucorrhea.mode = R.mipmap.icon_emulsion;
            emulsionLeucorrhea.key = "Emulsion";
            if (symptomBeanLeucorrhea.getLeucorrhea().equals("Emulsion")) {
                emulsionLeucorrhea.enabled = true;
                leucorrhea = "Emulsion";
            }
            leucorrheaItems.add(emulsionLeucorrhea);

            Setting waterLeucorrhea = new Setting();
            waterLeucorrhea.mode = R.mipmap.icon_water;
            waterLeucorrhea.key = "Water";
            if (symptomBeanLeucorrhea.getLeucorrhea().equals("Water")) {
                waterLeucorrhea.enabled = true;
                leucorrhea = "Water";
            }
            leucorrheaItems.add(waterLeucorrhea);

            Setting albumenLeucorrhea = new Setting();
            albumenLeucorrhea.mode = R.mipmap.icon_albumen;
            albumenLeucorrhea.key = "Albumen";
            if (symptomBeanLeucorrhea.getLeucorrhea().equals("Albumen")) {
                albumenLeucorrhea.enabled = true;
                leucorrhea = "Albumen";
            }
            leucorrheaItems.add(albumenLeucorrhea);
            LinearLayoutManager leucorrheaRe = new LinearLayoutManager(this);
            leucorrheaRe.setOrientation(LinearLayoutManager.HORIZONTAL);
            leucorrhea_recyclerview.setLayoutManager(leucorrheaRe);
            leucorrheaAdapter = new RecordPickAdapter(this, leucorrheaItems, false,new RecordLeucorrheaAltListener(this));
            leucorrhea_recyclerview.setAdapter(leucorrheaAdapter);


            SymptomBean symptomBeanMood = storedRecords.get(0);
            Setting moodSetting1 = new Setting();
            moodSetting1.mode = R.mipmap.icon_mood_ok;
            moodSetting1.key = "I'm   OK";
            if (symptomBeanMood.getMood().equals("I'm   OK")) {
                moodSetting1.enabled = true;
                mood = "I'm   OK";
            }
            moodItems.add(moodSetting1);

            Setting moodSetting2 = new Setting();
            moodSetting2.mode = R.mipmap.icon_mood_happy;
            moodSetting2.key = "Happy";
            if (symptomBeanMood.getMood().equals("Happy")) {
                moodSetting2.enabled = true;
                mood = "Happy";
            }
            moodItems.add(moodSetting2);

            Setting moodSetting3 = new Setting();
            moodSetting3.mode = R.mipmap.icon_mood_angry;
            moodSetting3.key = "Angry";
            if (symptomBeanMood.getMood().equals("Angry")) {
                moodSetting3.enabled = true;
                mood = "Angry";
            }
            moodItems.add(moodSetting3);

            Setting moodSetting4 = new Setting();
            moodSetting4.mode = R.mipmap.icon_mood_sad;
            moodSetting4.key = "Sad";
            if (symptomBeanMood.getMood().equals("Sad")) {
                moodSetting4.enabled = true;
                mood = "Sad";
            }
            moodItems.add(moodSetting4);

            Setting moodSetting5 = new Setting();
            moodSetting5.mode = R.mipmap.icon_mood_worried;
            moodSetting5.key = "Worried";
            if (symptomBeanMood.getMood().equals("Worried")) {
                moodSetting5.enabled = true;
                mood = "Worried";
            }
            moodItems.add(moodSetting5);
            LinearLayoutManager moodRe = new LinearLayoutManager(this);
            moodRe.setOrientation(LinearLayoutManager.HORIZONTAL);
            mood_recyclerview.setLayoutManager(moodRe);
            moodAdapter = new RecordPickAdapter(this, moodItems, false,new RecordMoodAltListener(this));
            mood_recyclerview.setAdapter(moodAdapter);


            SymptomBean symptomBeanSymptoms = storedRecords.get(0);
            Setting symptomSetting1 = new Setting();
            symptomSetting1.mode = R.mipmap.icon_symptom_fine;
            symptomSetting1.key = "Fine";
            // The stored list may be null, in which case this item stays off. Otherwise each
            // stored entry is compared with this one key.
            if (symptomBeanSymptoms.getSymptoms() != null) {
                // The outer order follows the item list, not the stored list. For example, a
                // stored ["Acne", "Cramps"] enables items 2 and 5 and rebuilds symptoms as
                // ["Cramps", "Acne"]. A key stored twice is appended twice, because each match
                // adds to the list.
                for (int i = 0; i < symptomBeanSymptoms.getSymptoms().size(); i++) {
                    if (symptomBeanSymptoms.getSymptoms().get(i).equals("Fine")) {
                        symptomSetting1.enabled = true;
                        symptoms.add("Fine");
                    }
                }
            }
            symptomItems.add(symptomSetting1);

            Setting symptomSetting2 = new Setting();
            symptomSetting2.mode = R.mipmap.icon_symptom_cramps;
            symptomSetting2.key = "Cramps";
            if (symptomBeanSymptoms.getSymptoms() != null) {
                for (int i = 0; i < symptomBeanSymptoms.getSymptoms().size(); i++) {
                    if (symptomBeanSymptoms.getSymptoms().get(i).equals("Cramps")) {
                        symptomSetting2.enabled = true;
                        symptoms.add("Cramps");
                    }
                }
            }
            symptomItems.add(symptomSetting2);

            Setting symptomSetting3 = new Setting();
            symptomSetting3.mode = R.mipmap.icon_symptom_tender_breasts;
            symptomSetting3.key = "Tender   Breasts";
            if (symptomBeanSymptoms.getSymptoms() != null) {
                for (int i = 0; i < symptomBeanSymptoms.getSymptoms().size(); i++) {
                    if (symptomBeanSymptoms.getSymptoms().get(i).equals("Tender   Breasts")) {
                        symptomSetting3.enabled = true;
                        symptoms.add("Tender   Breasts");
                    }
                }
            }
            symptomItems.add(symptomSetting3);

            Setting symptomSetting4 = new Setting();
            symptomSetting4.mode = R.mipmap.icon_symptom_headache;
            symptomSetting4.key = "Headache";
            if (symptomBeanSymptoms.getSymptoms() != null) {
                for (int i = 0; i < symptomBeanSymptoms.getSymptoms().size(); i++) {
                    if (symptomBeanSymptoms.getSymptoms().get(i).equals("Headache")) {
                        symptomSetting4.enabled = true;
                        symptoms.add("Headache");
                    }
                }
            }
            symptomItems.add(symptomSetting4);

            Setting symptomSetting5 = new Setting();
            symptomSetting5.mode = R.mipmap.icon_symptom_acne;
            symptomSetting5.key = "Acne";
            if (symptomBeanSymptoms.getSymptoms() != null) {
                for (int i = 0; i < symptomBeanSymptoms.getSymptoms().size(); i++) {
                    if (symptomBeanSymptoms.getSymptoms().get(i).equals("Acne")) {
                        symptomSetting5.enabled = true;
                        symptoms.add("Acne");
                    }
                }
            }
            symptomItems.add(symptomSetting5);

            Setting symptomSetting6 = new Setting();
            symptomSetting6.mode = R.mipmap.icon_symptom_fatigue;
            symptomSetting6.key = "Fatigue";
            if (symptomBeanSymptoms.getSymptoms() != null) {
                for (int i = 0; i < symptomBeanSymptoms.getSymptoms().size(); i++) {
                    if (symptomBeanSymptoms.getSymptoms().get(i).equals("Fatigue")) {
                        symptomSetting6.enabled = true;
                        symptoms.add("Fatigue");
                    }
                }
            }
            symptomItems.add(symptomSetting6);

            Setting symptomSetting7 = new Setting();
            symptomSetting7.mode = R.mipmap.icon_symptom_diarrhea;
            symptomSetting7.key = "Diarrhea";
            if (symptomBeanSymptoms.getSymptoms() != null) {
                for (int i = 0; i < symptomBeanSymptoms.getSymptoms().size(); i++) {
                    if (symptomBeanSymptoms.getSymptoms().get(i).equals("Diarrhea")) {
                        symptomSetting7.enabled = true;
                        symptoms.add("Diarrhea");
                    }
                }
            }
            symptomItems.add(symptomSetting7);

            Setting symptomSetting8 = new Setting();
            symptomSetting8.mode = R.mipmap.icon_symptom_backache;
            symptomSetting8.key = "BackAche";
            if (symptomBeanSymptoms.getSymptoms() != null) {
                for (int i = 0; i < symptomBeanSymptoms.getSymptoms().size(); i++) {
                    if (symptomBeanSymptoms.getSymptoms().get(i).equals("BackAche")) {
                        symptomSetting8.enabled = true;
                        symptoms.add("BackAche");
                    }
                }
            }
            symptomItems.add(symptomSetting8);

            Setting symptomSetting9 = new Setting();
            symptomSetting9.mode = R.mipmap.icon_symptom_constipation;
            symptomSetting9.key = "Constipation";
            if (symptomBeanSymptoms.getSymptoms() != null) {
                for (int i = 0; i < symptomBeanSymptoms.getSymptoms().size(); i++) {
                    if (symptomBeanSymptoms.getSymptoms().get(i).equals("Constipation")) {
                        symptomSetting9.enabled = true;
                        symptoms.add("Constipation");
                    }
                }
            }
            symptomItems.add(symptomSetting9);

            Setting symptomSetting10 = new Setting();
            symptomSetting10.mode = R.mipmap.icon_symptom_insomnia;
            symptomSetting10.key = "Insomnia";
            if (symptomBeanSymptoms.getSymptoms() != null) {
                for (int i = 0; i < symptomBeanSymptoms.getSymptoms().size(); i++) {
                    if (symptomBeanSymptoms.getSymptoms().get(i).equals("Insomnia")) {
                        symptomSetting10.enabled = true;
                        symptoms.add("Insomnia");
                    }
                }
            }
            symptomItems.add(symptomSetting10);

            Setting symptomSetting11 = new Setting();
            symptomSetting11.mode = R.mipmap.icon_symptom_bloating;
            symptomSetting11.key = "Bloating";
            if (symptomBeanSymptoms.getSymptoms() != null) {
                for (int i = 0; i < symptomBeanSymptoms.getSymptoms().size(); i++) {
                    if (symptomBeanSymptoms.getSymptoms().get(i).equals("Bloating")) {
                        symptomSetting11.enabled = true;
                        symptoms.add("Bloating");
                    }
                }
            }
            symptomItems.add(symptomSetting11);

            Setting symptomSetting12 = new Setting();
            symptomSetting12.mode = R.mipmap.icon_symptom_nausea;
            symptomSetting12.key = "Nausea";
            if (symptomBeanSymptoms.getSymptoms() != null) {
                for (int i = 0; i < symptomBeanSymptoms.getSymptoms().size(); i++) {
                    if (symptomBeanSymptoms.getSymptoms().get(i).equals("Nausea")) {
                        symptomSetting12.enabled = true;
                        symptoms.add("Nausea");
                    }
                }
            }
            symptomItems.add(symptomSetting12);
            LinearLayoutManager symptomsRe = new LinearLayoutManager(this);
            symptomsRe.setOrientation(LinearLayoutManager.HORIZONTAL);
            symptoms_recyclerview.setLayoutManager(symptomsRe);
            symptomsAdapter = new RecordPickAdapter(this, symptomItems, true,new RecordSymptomAltListener(this));
            // Hands the adapter the same list object the activity saves from, so changes made
            // through either one are seen by the other.
            symptomsAdapter.selectedNames = symptoms;
            symptoms_recyclerview.setAdapter(symptomsAdapter);


            SymptomBean symptomBeanMedicine = storedRecords.get(0);
            Setting folicAcidMedicine = new Setting();
            folicAcidMedicine.mode = R.mipmap.icon_folic_acid;
            folicAcidMedicine.key = "Folic   acid";
            // The same per-key scan as symptoms: stored medicines are matched against the two keys
            // in item order, and stored strings that match no key are dropped from medicines.
            if (symptomBeanMedicine.getMedicines() != null) {
                for (int i = 0; i < symptomBeanMedicine.getMedicines().size(); i++) {
                    if (symptomBeanMedicine.getMedicines().get(i).equals("Folic   acid")) {
                        folicAcidMedicine.enabled = true;
                        medicines.add("Folic   acid");
                    }
                }
            }
            medicineItems.add(folicAcidMedicine);

            Setting multiDimensionalMedicine = new Setting();
            multiDimensionalMedicine.mode = R.mipmap.icon_multidimensional;
            multiDimensionalMedicine.key = "Multidimensional";
            if (symptomBeanMedicine.getMedicines() != null) {
                for (int i = 0; i < symptomBeanMedicine.getMedicines().size(); i++) {
                    if (symptomBeanMedicine.getMedicines().get(i).equals("Multidimensional")) {
                        multiDimensionalMedicine.enabled = true;
                        medicines.add("Multidimensional");
                    }
                }
            }
            medicineItems.add(multiDimensionalMedicine);
            LinearLayoutManager medicineRe = new LinearLayoutManager(this);
            medicineRe.setOrientation(LinearLayoutManager.HORIZONTAL);
            medicine_recyclerview.setLayoutManager(medicineRe);
            medicineAdapter = new RecordPickAltAdapter(this, medicineItems, true,new RecordMedicineAltListener(this));
            // Shares the medicines list with the Alt adapter in the same way symptoms is shared.
            medicineAdapter.selectedNames = medicines;
            medicine_recyclerview.setAdapter(medicineAdapter);


            SymptomBean symptomBeanSex = storedRecords.get(0);
            Setting noSexSex = new Setting();
            noSexSex.mode = R.mipmap.icon_sex_no_sex;
            noSexSex.key = "Once";
            // Same single-choice pattern as flow, so at most one of the five sex items is enabled
            // and sex is seeded with its key.
            if (symptomBeanSex.getSex().equals("Once")) {
                noSexSex.enabled = true;
                sex = "Once";
            }
            sexItems.add(noSexSex);

            Setting protectedSex = new Setting();
            protectedSex.mode = R.mipmap.icon_sex_protected;
            protectedSex.key = "Twice";
            if (symptomBeanSex.getSex().equals("Twice")) {
                protectedSex.enabled = true;
                sex = "Twice";
            }
            sexItems.add(protectedSex);

            Setting unprotectedSex = new Setting();
            unprotectedSex.mode = R.mipmap.icon_sex_unprotected;
            unprotectedSex.key = "Thrice";
            if (symptomBeanSex.getSex().equals("Thrice")) {
                unprotectedSex.enabled = true;
                sex = "Thrice";
            }
            sexItems.add(unprotectedSex);

            Setting masturbation = new Setting();
            masturbation.mode = R.mipmap.icon_sex_masturbation;
            masturbation.key = "Quartic";
            if (symptomBeanSex.getSex().equals("Quartic")) {
                masturbation.enabled = true;
                sex = "Quartic";
            }
            sexItems.add(masturbation);

            Setting quinticSex = new Setting();
            quinticSex.mode = R.mipmap.icon_sex_quintic;
            quinticSex.key = "Quintic";
            if (symptomBeanSex.getSex().equals("Quintic")) {
                quinticSex.enabled = true;
                sex = "Quintic";
            }
            sexItems.add(quinticSex);
            LinearLayoutManager sexRe = new LinearLayoutManager(this);
            sexRe.setOrientation(LinearLayoutManager.HORIZONTAL);
            sex_recyclerview.setLayoutManager(sexRe);
            sexAdapter = new RecordPickAdapter(this, sexItems, false,new RecordSexAltListener(this));
            sex_recyclerview.setAdapter(sexAdapter);


            SymptomBean symptomBeanNotes = storedRecords.get(0);
            // Null and empty notes both leave the field at its layout default; any other value is
            // shown for editing.
            if (symptomBeanNotes.getNotes() != null && !"".equals(symptomBeanNotes.getNotes()))
            {
                et_record_notes.setText(symptomBeanNotes.getNotes());
            }
        }
    }

    /**
     * Handles back, save and close-ad taps. Back and save both finish the activity, and the result
     * code tells the caller what happened.
     */
    @OnClick({R.id.iv_record_back, R.id.rl_record_save, R.id.iv_close_ad})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_record_back:
                // Back leaves the database untouched and returns 102.
                setResult(102);


                finish();
                break;
            case R.id.rl_record_save:
                // A day counts as empty only when all four single choices are "", the notes text
                // is "", and both lists are null or empty. For example, clearing every picker and
                // the notes of an existing day reaches the delete below.
                if (leucorrhea.equals("") &&
                        flow.equals("") &&
                        mood.equals("") &&
                        sex.equals("") &&
                        et_record_notes.getText().toString().equals("")) {
                    if ((symptoms == null || symptoms.size() == 0) &&
                            (medicines == null || medicines.size() == 0)) {
                        Log.e("1904", "===null===");
                        // Removes every row for the date. For a day with no row this deletes
                        // nothing, yet it still returns 103 and finishes.
                        DataSupport.deleteAll(SymptomBean.class, "date=?", date);
                        setResult(103);


                        finish();
                        return;
                    }
                }
                // A new day is inserted with the current selections as they are, including flow,
                // even when isPeriod is false.
                if (!isUpdate) {
                    SymptomBean symptomBean = new SymptomBean();
                    symptomBean.setDate(date);
                    // Stores the launch-time isPeriod value on the row.
                    if (isPeriod) {
                        symptomBean.setPeriod(true);
                    } else {
                        symptomBean.setPeriod(false);
                    }
                    symptomBean.setFlow(flow);
                    symptomBean.setMood(mood);
                    symptomBean.setSymptoms(symptoms);
                    symptomBean.setLeucorrhea(leucorrhea);
                    symptomBean.setMedicines(medicines);
                    symptomBean.setSex(sex);
                    symptomBean.setNotes(et_record_notes.getText().toString());
                    // Inserts one row and returns 102 to the caller.
                    symptomBean.save();
                    setResult(102);
                } else {
                    Log.e("1904", "===update===");
                    // An existing day is replaced, not edited in place: all rows for the date are
                    // deleted and one fresh row is saved, so at most one row per date remains
                    // after this path.
                    DataSupport.deleteAll(SymptomBean.class, "date=?", date);
                    SymptomBean symptomBean = new SymptomBean();
                    symptomBean.setDate(date);
                    if (isPeriod) {
                        // On a non-period day the flow section is hidden, so the rewritten row
                        // stores "" for flow instead of any value seeded from the old row.
                        symptomBean.setFlow(flow);
                        symptomBean.setPeriod(true);
                    } else {
                        symptomBean.setFlow("");
                        symptomBean.setPeriod(false);
                    }
                    symptomBean.setMood(mood);
                    symptomBean.setLeucorrhea(leucorrhea);
                    symptomBean.setMedicines(medicines);
                    symptomBean.setSymptoms(symptoms);
                    symptomBean.setSex(sex);
                    symptomBean.setNotes(et_record_notes.getText().toString());
                    symptomBean.save();
                    // The update path returns 103, the same code as the empty-day delete, while a
                    // new insert returns 102.
                    setResult(103);
                }


                finish();
                break;
            // Hides the banner now, and sets a static flag so the check in initData skips the
            // banner on later openings within the same process.
            case R.id.iv_close_ad:
                cl_banner.setVisibility(View.GONE);

                App.adClosed = true;
                break;
        }
    }

    /**
     * Only delegates to the base class; no extra cleanup is done here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
