package com.zalderix.ipgclub.ui.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalderix.ipgclub.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

/** The sign-in calendar: blanks up to the 1st's weekday, then this month's days; signed days stand out. */
@RunWith(RobolectricTestRunner.class)
public class ClickDayAdapterTest {

    @Test
    public void theMonthStartsOnItsWeekdayAndSignedDaysAreLit() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        ClickDayAdapter adapter = new ClickDayAdapter(controller.get(), R.layout.item_calendar_day);
        Calendar today = Calendar.getInstance();
        adapter.setSelectedDates(Collections.singletonList(
                new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(today.getTime())));
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int blanks = first.get(Calendar.DAY_OF_WEEK) - 1;

        RecyclerView list = new RecyclerView(controller.get());
        list.setLayoutManager(new GridLayoutManager(controller.get(), 7));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 700, 4000);

        assertEquals(blanks + today.getActualMaximum(Calendar.DAY_OF_MONTH), adapter.getItemCount());
        if (blanks > 0) {
            assertEquals("", day(list, blanks - 1).getText().toString());
        }
        assertEquals("1", day(list, blanks).getText().toString());
        int todayAt = blanks + today.get(Calendar.DAY_OF_MONTH) - 1;
        assertTrue(day(list, todayAt).isEnabled());
        if (today.get(Calendar.DAY_OF_MONTH) > 1) {
            assertFalse(day(list, todayAt - 1).isEnabled());
        }
        controller.destroy();
    }

    private static TextView day(RecyclerView list, int position) {
        return (TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_day);
    }
}
