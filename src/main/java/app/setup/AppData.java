/*
 * Builds a static lookup from the record pickers' English keys to their Chinese names, filled from
 * a table of pairs once, when the class loads.
 */
package app.setup;

import java.util.HashMap;
import java.util.Map;

/**
 * The Chinese names of the record pickers' keys (the keys themselves are the English names).
 */
public class AppData {

    public static final Map<String, String> zhNames = new HashMap<>();

    static {
        // Each row is {key, Chinese name}. A key must match the picker's stored string exactly,
        // including its runs of spaces, or get returns null.
        String[][] names = {
                {"Light", "少量"}, {"Medium", "中等"}, {"Heavy", "大量"},
                {"I'm   OK", "还好"}, {"Happy", "开心"}, {"Angry", "生气"}, {"Sad", "难过"}, {"Worried", "焦虑"},
                {"Dry", "干燥"}, {"Sticky", "黏稠"}, {"Emulsion", "乳状"}, {"Water", "水状"}, {"Albumen", "蛋清状"},
                {"Fine", "良好"}, {"Cramps", "痛经"}, {"Tender   Breasts", "乳房胀痛"}, {"Headache", "头痛"},
                {"Acne", "长痘"}, {"Fatigue", "疲劳"}, {"Diarrhea", "腹泻"}, {"BackAche", "背痛"},
                {"Constipation", "便秘"}, {"Insomnia", "失眠"}, {"Bloating", "腹胀"}, {"Nausea", "恶心"},
                {"Folic   acid", "叶酸"}, {"Multidimensional", "复合维生素"},
                {"Once", "一次"}, {"Twice", "两次"}, {"Thrice", "三次"}, {"Quartic", "四次"}, {"Quintic", "五次"},
        };
        for (String[] name : names) {
            // A repeated key would keep only its last name, since put replaces the earlier entry.
            zhNames.put(name[0], name[1]);
        }
    }
}
