package com.eltenex.app.common.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the province, birthday and gender out of a valid 18-digit ID card number.
 */
public class IdcardInfoExtractor {

    /**
     * Province names by the first two digits (GB/T 2260).
     */
    static final Map<String, String> PROVINCES = new HashMap<>();

    static {
        String[] codes = {"11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
                "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65",
                "71", "81", "82", "91"};
        String[] names = {"北京", "天津", "河北", "山西", "内蒙古", "辽宁", "吉林", "黑龙江", "上海", "江苏", "浙江", "安徽", "福建", "江西", "山东",
                "河南", "湖北", "湖南", "广东", "广西", "海南", "重庆", "四川", "贵州", "云南", "西藏", "陕西", "甘肃", "青海", "宁夏", "新疆",
                "台湾", "香港", "澳门", "国外"};
        for (int i = 0; i < codes.length; i++) {
            PROVINCES.put(codes[i], names[i]);
        }
    }

    private final String idcard;

    public IdcardInfoExtractor(String idcard) {
        this.idcard = idcard;
    }

    public String getProvince() {
        return PROVINCES.get(idcard.substring(0, 2));
    }

    /**
     * Digits 7-14 (yyyyMMdd), at local midnight.
     */
    public Date getBirthday() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Integer.parseInt(idcard.substring(6, 10)), Integer.parseInt(idcard.substring(10, 12)) - 1,
                Integer.parseInt(idcard.substring(12, 14)));
        return calendar.getTime();
    }

    /**
     * 男 when the 17th digit is odd, else 女.
     */
    public String getGender() {
        return (idcard.charAt(16) - '0') % 2 == 1 ? "男" : "女";
    }
}
