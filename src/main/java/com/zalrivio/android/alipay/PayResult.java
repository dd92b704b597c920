package com.zalrivio.android.alipay;

/** The Alipay SDK's pay answer: resultStatus={9000};memo={...};result={...}. */
public final class PayResult {
    public String resultStatus;
    public String result;
    public String memo;

    public PayResult(String raw) {
        for (String part : raw.split(";")) {
            int eq = part.indexOf("={");
            if (eq < 0 || !part.endsWith("}")) continue;
            String key = part.substring(0, eq).trim();
            String value = part.substring(eq + 2, part.length() - 1);
            if (key.equals("resultStatus")) resultStatus = value;
            else if (key.equals("result")) result = value;
            else if (key.equals("memo")) memo = value;
        }
    }
}
