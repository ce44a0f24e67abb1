package app.util;

import com.melnelin.qcf.mjhz.bean.SymptomBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the home screen computes for the other screens and helpers: the record names in Chinese,
 * the saved records, the cycle settings and the predicted period and ovulation days, and the tips
 * the reminders carry.
 */
public final class AppData {

    /** Record value (as stored, in English) to its Chinese name. */
    public static Map<String, String> symbolMap = new HashMap<>();
    public static List<SymptomBean> symptomBeans = new ArrayList<>();
    /** The earliest day the calendars show: the first saved cycle's start, else lastDate. */
    public static String currentMonth;
    public static int cycleLength;
    public static List<String> dateList = new ArrayList<>();
    public static List<String> ovulationList = new ArrayList<>();

    public static String[] zhTips = {
            "今天是易孕期，注意身体哦",
            "排卵期到了，记得记录身体变化",
            "易孕期来临，保持好心情",
            "今天受孕概率较高，请留意",
            "排卵期注意休息，多喝温水"
    };
    public static String[] enTips = {
            "Fertile window today, take care",
            "Ovulation is near, note how you feel",
            "Your fertile days have started",
            "Chance of pregnancy is high today",
            "Ovulation days: rest well and drink warm water"
    };

    private AppData() {
    }
}
