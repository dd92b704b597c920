/*
 * Plain holder pairing a report count with the JSON text to be reported.
 */
package com.zalderix.ipgclub.event;

public class Record {
    //上报次数
    public int count;
    //上报需要的json
    public String text;
}
