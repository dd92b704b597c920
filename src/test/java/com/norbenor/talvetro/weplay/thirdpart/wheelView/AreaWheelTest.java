package com.norbenor.talvetro.weplay.thirdpart.wheelView;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.norbenor.talvetro.weplay.thirdpart.wheelView.adapters.ArrayWheelAdapter;
import com.norbenor.talvetro.weplay.thirdpart.wheelView.model.CityModel;
import com.norbenor.talvetro.weplay.thirdpart.wheelView.model.ProvinceModel;
import com.norbenor.talvetro.weplay.thirdpart.wheelView.parser.XmlParserHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/** The area picker: the shipped province_data.xml read as SelectAreaDialog reads it, on wheels. */
@RunWith(RobolectricTestRunner.class)
public class AreaWheelTest {

    private static List<ProvinceModel> parseAsset(Context context) throws Exception {
        XmlParserHandler handler = new XmlParserHandler();
        try (InputStream input = context.getAssets().open("province_data.xml")) {
            SAXParserFactory.newInstance().newSAXParser().parse(input, handler);
        }
        return handler.getDataList();
    }

    private static void drag(WheelView wheel, float dy) {
        long t = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 300, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 0, 300 + dy, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 0, 300 + dy, 0));
    }

    @Test
    public void provincesAndTheirCitiesGoOnTheWheels() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<ProvinceModel> provinces = parseAsset(context);

        assertEquals(34, provinces.size());
        assertEquals("北京市", provinces.get(0).getName());
        ProvinceModel guangdong = provinces.get(18);
        assertEquals("广东省", guangdong.getName());
        List<String> cities = new ArrayList<>();
        for (CityModel city : guangdong.getCityList()) {
            cities.add(city.getName());
        }
        assertEquals(21, cities.size());
        assertEquals("深圳市", cities.get(2));

        WheelView wheel = new WheelView(context);
        wheel.setViewAdapter(new ArrayWheelAdapter<>(context, cities.toArray(new String[0])));
        final List<String> changes = new ArrayList<>();
        wheel.addChangingListener((w, oldValue, newValue) -> changes.add(oldValue + ">" + newValue));
        float itemHeight = wheel.getResources().getDisplayMetrics().density * 16 * 2.5f;

        drag(wheel, -2.3f * itemHeight);   // up by two items and a bit: the wheel turns to the third city
        assertEquals(2, wheel.getCurrentItem());
        assertEquals("[0>2]", changes.toString());

        drag(wheel, 100 * itemHeight);     // far down: it stops at the first
        assertEquals(0, wheel.getCurrentItem());
    }
}
