/*
 * Holds one month's cycle figures as a LitePal record. Extending DataSupport lets LitePal save and
 * query instances, and Serializable lets them go through Java serialization. Each field is public
 * and also has a plain getter and setter, so both routes read and write the same state.
 */
package com.melnelin.qcf.mjhz.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class HistogramBean extends DataSupport implements Serializable {
    public String month;
    public String ovulationFirstDay;
    /**
     * cycle and cycleNum are separate ints, and nothing here links them or checks their range.
     */
    public int cycle;
    public int cycleNum;
    public int period;

    public int getCycle() {
        return cycle;
    }

    public int getCycleNum() {
        return cycleNum;
    }

    public String getMonth() {
        return month;
    }

    public String getOvulationFirstDay() {
        return ovulationFirstDay;
    }

    public int getPeriod() {
        return period;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public void setCycleNum(int cycleNum) {
        this.cycleNum = cycleNum;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setOvulationFirstDay(String ovulationFirstDay) {
        this.ovulationFirstDay = ovulationFirstDay;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

}
