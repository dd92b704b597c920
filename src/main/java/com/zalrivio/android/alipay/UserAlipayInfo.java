package com.zalrivio.android.alipay;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The user evaluation of the Alipay gateway (its XML answer): one field per evaluated item. */
public final class UserAlipayInfo {
    public boolean isParser;
    public String pay_flag;
    public String sign_kj_flag;
    public String mob_pay_ability_level;
    public String pay_suc_cnt_game_6_m_flag;

    /** Reads each item from its element; throws when the text is no gateway answer. */
    public UserAlipayInfo(String xml) throws IllegalAccessException {
        if (xml == null || !xml.contains("<is_success>T</is_success>")) {
            throw new IllegalArgumentException("not a successful gateway answer");
        }
        for (Field f : getClass().getFields()) {
            if (f.getType() != String.class) continue;
            Matcher m = Pattern.compile("<" + f.getName() + ">(.*?)</" + f.getName() + ">", Pattern.DOTALL).matcher(xml);
            if (m.find()) f.set(this, m.group(1));
        }
        isParser = true;
    }

    @Override
    public String toString() {
        return "pay_flag=" + pay_flag + ",sign_kj_flag=" + sign_kj_flag + ",mob_pay_ability_level="
                + mob_pay_ability_level + ",pay_suc_cnt_game_6_m_flag=" + pay_suc_cnt_game_6_m_flag;
    }
}
