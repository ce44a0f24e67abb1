package com.melnelin.qcf.mjhz.activity;
import android.content.ServiceConnection;
import com.haibin.calendarview.CalendarView;
import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.bean.SymptomBean;

import app.model2.Item;
import app.model2.Section;
import app.util.AppUtils;
import calendar.model.Scheme;
import java.util.List;

public class HomeActivity extends BaseActivity implements CalendarView.e_2, CalendarView.j_2, CalendarView.a, ServiceConnection {
    public List<Item>cachedDayList;

    /**
     * Rebuilds cachedDayList for one day, in a fixed order: flow, sex, mood, leucorrhea, symptoms,
     * medicines, notes. Entries use value 1, except notes, which use value 2.
     */
    public final void fillItems(SymptomBean symptomBean){
        //流量
        cachedDayList.clear();
        // An empty flow string adds nothing; a null flow would pass this check and then throw at
        // the equals calls below, and the same holds for sex, mood, leucorrhea and notes.
        if(!"".equals(symptomBean.getFlow())){
            Item item = new Item();
            item.value = 1;
            item.name = symptomBean.getFlow();
            // Any flow other than "Light" or "Medium" gets the heavy icon.
            item.index = symptomBean.getFlow().equals("Light")?R.mipmap.icon_flow_light:symptomBean.getFlow().equals("Medium")?R.mipmap.icon_flow_medium:R.mipmap.icon_flow_heavy;
            cachedDayList.add(item);
            // The first real entry added to the list is always followed by one entry named "ad"
            // with value 1, so a non-empty result always has the ad at position 1. Each later
            // section repeats this check, but only the first section to add anything can trigger
            // it.
            if(cachedDayList.size() == 1){
                Item ad = new Item();
                ad.name = "ad";
                ad.value = 1;
                cachedDayList.add(ad);
            }
        }
        //性行为
        if(!"".equals(symptomBean.getSex())){
            Item item = new Item();
            item.value = 1;
            item.name = symptomBean.getSex();
            // A sex value outside these five names keeps whatever index a new Item starts with.
            if(symptomBean.getSex().equals("Once")){
                item.index = R.mipmap.icon_sex_no_sex;
            }else if(symptomBean.getSex().equals("Twice")){
                item.index = R.mipmap.icon_sex_protected;
            }else if(symptomBean.getSex().equals("Thrice")){
                item.index = R.mipmap.icon_sex_unprotected;
            }else if(symptomBean.getSex().equals("Quartic")){
                item.index = R.mipmap.icon_sex_masturbation;
            }else if(symptomBean.getSex().equals("Quintic")){
                item.index = R.mipmap.icon_sex_quintic;
            }
            cachedDayList.add(item);
            if(cachedDayList.size() == 1){
                Item ad = new Item();
                ad.name = "ad";
                ad.value = 1;
                cachedDayList.add(ad);
            }
        }
        //心情
        if(!"".equals(symptomBean.getMood())){
            Item item = new Item();
            item.value = 1;
            item.name = symptomBean.getMood();
            // The matched strings contain runs of spaces, so they must equal the stored text
            // exactly. Any unmatched mood gets the worried icon.
            item.index = symptomBean.getMood().equals("I'm   OK")?R.mipmap.icon_mood_ok:symptomBean.getMood().equals("Happy")?R.mipmap.icon_mood_happy:symptomBean.getMood().equals("Angry")?R.mipmap.icon_mood_angry:symptomBean.getMood().equals("Sad")?R.mipmap.icon_mood_sad:R.mipmap.icon_mood_worried;
            cachedDayList.add(item);
            if(cachedDayList.size() == 1){
                Item ad = new Item();
                ad.name = "ad";
                ad.value = 1;
                cachedDayList.add(ad);
            }
        }
        //白带
        if(!"".equals(symptomBean.getLeucorrhea())){
            Item item = new Item();
            item.value = 1;
            item.name = symptomBean.getLeucorrhea();
            // Any unmatched value gets the albumen icon.
            item.index = symptomBean.getLeucorrhea().equals("Dry")?R.mipmap.icon_dry:symptomBean.getLeucorrhea().equals("Sticky")?R.mipmap.icon_sticky:symptomBean.getLeucorrhea().equals("Emulsion")?R.mipmap.icon_emulsion:symptomBean.getLeucorrhea().equals("Water")?R.mipmap.icon_water:R.mipmap.icon_albumen;
            cachedDayList.add(item);
            if(cachedDayList.size() == 1){
                Item ad = new Item();
                ad.name = "ad";
                ad.value = 1;
                cachedDayList.add(ad);
            }
        }

        //症状
        if(null != symptomBean.getSymptoms() && symptomBean.getSymptoms().size() > 0){
            for (int i = 0; i < symptomBean.getSymptoms().size(); i++) {
                String selectedSymptoms = symptomBean.getSymptoms().get(i);
                Item item = new Item();
                item.value = 1;
                item.name = symptomBean.getSymptoms().get(i);
                item.index = selectedSymptoms.equals("Fine")?R.mipmap.icon_symptom_fine:selectedSymptoms.equals("Cramps")?R.mipmap.icon_symptom_cramps:selectedSymptoms.equals("Tender   Breasts")?R.mipmap.icon_symptom_tender_breasts:selectedSymptoms.equals("Headache")?R.mipmap.icon_symptom_headache:selectedSymptoms.equals("Acne")?R.mipmap.icon_symptom_acne:selectedSymptoms.equals("Fatigue")?R.mipmap.icon_symptom_fatigue:selectedSymptoms.equals("Diarrhea")?R.mipmap.icon_symptom_diarrhea:selectedSymptoms.equals("BackAche")?R.mipmap.icon_symptom_backache:selectedSymptoms.equals("Constipation")?R.mipmap.icon_symptom_constipation:selectedSymptoms.equals("Insomnia")?R.mipmap.icon_symptom_insomnia:selectedSymptoms.equals("Bloating")?R.mipmap.icon_symptom_bloating:R.mipmap.icon_symptom_nausea;
                cachedDayList.add(item);
                if(cachedDayList.size() == 1){
                    Item ad = new Item();
                    ad.name = "ad";
                    ad.value = 1;
                    cachedDayList.add(ad);
                }
            }
        }
        if(null != symptomBean.getMedicines() && symptomBean.getMedicines().size() > 0){
            for (int i = 0; i < symptomBean.getMedicines().size(); i++) {
                String selectedMedies = symptomBean.getMedicines().get(i);
                Item item = new Item();
                item.value = 1;
                item.name = symptomBean.getMedicines().get(i);
                // Only "Folic   acid", with its exact spacing, gets its own icon; every other
                // medicine shares the multidimensional one.
                item.index = selectedMedies.equals("Folic   acid")?R.mipmap.icon_folic_acid:R.mipmap.icon_multidimensional;
                cachedDayList.add(item);
                if(cachedDayList.size() == 1){
                    Item ad = new Item();
                    ad.name = "ad";
                    ad.value = 1;
                    cachedDayList.add(ad);
                }
            }
        }

        //备注
        if(!"".equals(symptomBean.getNotes())){
            Item item = new Item();
            item.value = 2;
            item.name = symptomBean.getNotes();
            item.index = R.mipmap.icon_notes_edit;
            cachedDayList.add(item);
            if(cachedDayList.size() == 1){
                Item ad = new Item();
                ad.name = "ad";
                ad.value = 1;
                cachedDayList.add(ad);
            }
        }
    }


    /**
     * Sets section.count to the measured width of name at a size picked from the offset
     * dayListSize - textLength - 9 and from dayLength. For example, dayListSize 15 with textLength
     * 0 gives offset 6, and dayLength 2 then measures at 85.
     */
    public final void calculateTextWidth(String name,Section section,int dayListSize,int textLength,int dayLength){
        int width;
        // outside cases 1..10 the section is left unchanged
        switch (dayListSize - textLength - 9) {
            case 1:
                width = AppUtils.getTextWidth(name, 85);
                break;
            case 2:
                width = AppUtils.getTextWidth(name, dayLength==1?85:75);
                break;
            case 3:
                width = AppUtils.getTextWidth(name, dayLength==1?85:dayLength==2?75:60);
                break;
            case 4:
                width = AppUtils.getTextWidth(name, dayLength==1?85:dayLength==2?75:dayLength==3?60:45);
                break;
            case 5:
                width = AppUtils.getTextWidth(name, dayLength==1?85:dayLength==2?75:dayLength==3?60:dayLength==4?45:30);
                break;
            case 6:
                // From offset 6 on, the size 85 moves to a middle dayLength and the sizes drop off
                // on both sides. Any dayLength not listed, including 0, falls through to 30.
                width = AppUtils.getTextWidth(name,dayLength==1||dayLength==3?75:dayLength==2?85:dayLength==4?60:dayLength==5?45:30);
                break;
            case 7:
                width = AppUtils.getTextWidth(name,dayLength==2||dayLength==4?75:dayLength==3?85:dayLength==5?60:dayLength==6?45:30);
                break;
            case 8:
                width = AppUtils.getTextWidth(name,dayLength==2?52:dayLength==3||dayLength==5?75:dayLength==4?85:dayLength==6?60:dayLength==7?45:30);
                break;
            case 9:
                width = AppUtils.getTextWidth(name,dayLength==2||dayLength==8?45:dayLength==3||dayLength==7?60:dayLength==4||dayLength==6?75:dayLength==5?85:30);
                break;
            case 10:
                width = AppUtils.getTextWidth(name,dayLength==2?41:dayLength==3?52:dayLength==4?63:dayLength==5||dayLength==7?75:dayLength==6?85:dayLength==8?60:dayLength==9?45:30);
                break;
            default:
                return;
        }
        section.count = width;
    }


    /**
     * Copies the arguments one-to-one into a new Scheme; the test parameter becomes the text
     * field.
     */
    public final Scheme buildScheme(int year, int month, int day, int type, String test, boolean mark){
        Scheme scheme = new Scheme();
        scheme.year = year;
        scheme.month = month;
        scheme.day = day;
        scheme.type = type;
        scheme.text = test;
        scheme.mark = mark;
        return scheme;
    }
}
