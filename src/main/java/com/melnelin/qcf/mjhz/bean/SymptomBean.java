/*
 * Holds one day's log entry as a LitePal record, with flow, mood, notes and similar text values, a
 * period flag, and lists of symptoms and medicines. Public fields and matching accessors expose
 * the same state.
 */
package com.melnelin.qcf.mjhz.bean;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SymptomBean extends DataSupport implements Serializable {
    public String date;
    public String flow;
    public String leucorrhea;
    public String mood;
    public String sex;
    public String notes;
    /**
     * The accessors for this field are isPeriod() and setPeriod(boolean), which is JavaBean naming
     * for a boolean property called period, even though the field itself is named isPeriod.
     */
    public boolean isPeriod;
    /**
     * Both list setters store the caller's list itself and do not copy it, so later changes to
     * that list show through the getters. A null list stays null.
     */
    public List<String> symptoms;
    public List<String> medicines;

    public String getDate() {
        return date;
    }

    public String getFlow() {
        return flow;
    }

    public String getLeucorrhea() {
        return leucorrhea;
    }

    public List<String> getMedicines() {
        return medicines;
    }

    public String getMood() {
        return mood;
    }

    public String getNotes() {
        return notes;
    }

    public String getSex() {
        return sex;
    }

    public List<String> getSymptoms() {
        return symptoms;
    }

    public boolean isPeriod() {
        return isPeriod;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public void setLeucorrhea(String leucorrhea) {
        this.leucorrhea = leucorrhea;
    }

    public void setMedicines(List<String> medicines) {
        this.medicines = medicines;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * The parameter is named period but writes isPeriod. The explicit field name avoids any clash
     * with it.
     */
    public void setPeriod(boolean period) {
        isPeriod = period;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSymptoms(List<String> symptoms) {
        this.symptoms = symptoms;
    }
}
