/*
 * Builds a one-month calendar grid for the current month and marks which days appear in a list of
 * date strings. The constructor fills the data with blank padding cells so that day 1 falls under
 * its weekday column, then adds one Calendar per day. convertDay draws each cell. setSelectedDates
 * replaces the "yyyy-MM-dd" strings and redraws every cell. Padding cells are told apart from real
 * days only by carrying the previous year.
 */
package com.zalderix.ipgclub.ui.g;

import android.view.View;
import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalderix.ipgclub.R;
import com.norbenor.talvetro.weplay.base.XViewHolder;
import com.norbenor.talvetro.weplay.utils.DateTimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ClickDayAdapter extends BaseQuickAdapter<Calendar, BaseViewHolder> {

    /** Rows are bound through XViewHolder, so the holders are created as XViewHolder. */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new XViewHolder(view);
    }

    private Context context;
    /**
     * Year at construction time; convertDay treats any cell with a different year as padding.
     */
    private final int year;
    /**
     * Null until setSelectedDates is called; entries must match the English-locale "yyyy-MM-dd"
     * format produced in convertDay.
     */
    private List<String> selectedDates;

    public ClickDayAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
        //初始化日期
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Read before the day is moved to 1, for example 30 for April.
        int lastDayOfMonth = DateTimeUtils.getLastDayOfMonth(calendar);
        List<Calendar> list = new ArrayList<>();
        // DAY_OF_WEEK counts from SUNDAY = 1, so a month starting on a Wednesday (4) gets 3
        // padding cells in a Sunday-first grid.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        for (int i = 0; i < firstDayOfWeek - 1; i++) {
            Calendar cal = Calendar.getInstance();
            // Padding cells are set to the previous year so convertDay can recognise and blank
            // them.
            cal.set(Calendar.YEAR, year - 1);
            list.add(cal);
        }
        for (int i = 0; i < lastDayOfMonth; i++) {
            Calendar cal = Calendar.getInstance();
            // Each real day is the current instant with only the day of month changed, so the cell
            // keeps the current time of day; the date format ignores it.
            cal.set(Calendar.DAY_OF_MONTH, i + 1);
            list.add(cal);
        }
        setNewData(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Calendar item) {
        convertDay((XViewHolder) helper, item);
    }

    protected void convertDay(XViewHolder holder, Calendar cal) {
        TextView tvDay = (TextView) holder.getView(R.id.tv_day);
        // Padding cell: no text and disabled.
        if (year != cal.get(Calendar.YEAR)) {
            tvDay.setText(null);
            tvDay.setEnabled(false);
            return;
        }
        tvDay.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        String dateString = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(cal.getTime());
        // A listed date is enabled; any other day is disabled, and its background depends only on
        // day of month against today, e.g. day 3 when today is the 10th gets the gray drawable.
        if (selectedDates == null || !selectedDates.contains(dateString)) {
            tvDay.setEnabled(false);
            if (cal.get(Calendar.DAY_OF_MONTH) < Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
                tvDay.setBackgroundResource(R.drawable.bg_day_click_in_gray);
            } else {
                tvDay.setBackgroundResource(R.drawable.bg_day_click_in_selector);
            }
        } else {
            tvDay.setEnabled(true);
        }
    }

    /**
     * Stores the caller's list reference and rebinds all visible cells.
     */
    public void setSelectedDates(List<String> dates) {
        this.selectedDates = dates;
        notifyDataSetChanged();
    }
}
