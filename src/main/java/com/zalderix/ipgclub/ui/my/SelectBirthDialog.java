/*
 * Dialog for picking a birthday from linked year, month and day wheels. Setup builds year strings
 * from 1900 through the current year and month strings 1 to 12, then selects the current year and
 * month. It then sizes the day wheel for that month. Any year or month scroll rebuilds the day
 * list and reselects today's day number. Confirm assembles a WpkBirthday and rejects future dates
 * with a toast; otherwise it hands the date to the listener and dismisses.
 */
package com.zalderix.ipgclub.ui.my;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.my.model.WpkBirthday;
import com.norbenor.talvetro.weplay.base.BaseDialogFragment;
import com.norbenor.talvetro.weplay.thirdpart.wheelView.OnWheelChangedListener;
import com.norbenor.talvetro.weplay.thirdpart.wheelView.WheelView;
import com.norbenor.talvetro.weplay.thirdpart.wheelView.adapters.ArrayWheelAdapter;
import com.norbenor.talvetro.weplay.utils.DateTimeUtils;
import com.norbenor.talvetro.weplay.utils.ToastUtils;

/**
 * 选择生日对话框
 */
public class SelectBirthDialog extends BaseDialogFragment implements View.OnClickListener, OnWheelChangedListener {

    @BindView(R.id.id_year)
    WheelView mViewYear;
    @BindView(R.id.id_month)
    WheelView mViewMonth;
    @BindView(R.id.id_day)
    WheelView mViewDay;
    @BindView(R.id.btn_cancel)
    TextView mBtnCancel;
    @BindView(R.id.btn_ok)
    TextView mBtnConfirm;
    /**
     * Year and month adapters are built once and reused. The day adapter is replaced on every
     * updateDays call because the day count changes.
     */
    private ArrayWheelAdapter yearAdapter;
    private ArrayWheelAdapter monthAdapter;
    private ArrayWheelAdapter dayAdapter;
    private BirthSelectListener listener;

    // 所有年
    private String[] years;
    // 所有月
    private String[] months;
    // 所有日
    private String[] days;

    @Override
    protected void handleChildPage() {
        // 初始化年月数据
        initYearsAndMonths();
        // 设置监听器
        bindListeners();
    }

    /**
     * 初始化年月数据，同时更新日滑轮
     */
    private void initYearsAndMonths() {
        // 1900到今天之间
        int size = DateTimeUtils.getCurrentYear() - 1900 + 1;
        // One entry per year from 1900 through the current year inclusive, hence the + 1. The last
        // index is always the current year.
        years = new String[size];
        months = new String[12];
        for (int i = 0; i < size; i++) {
            // Evaluated left to right as int addition before string concatenation, so i = 5 yields
            // "1905", not "19005".
            years[i] = 1900 + i + "";
        }
        for (int i = 0; i < 12; i++) {
            // Likewise i = 0 gives "1" and i = 11 gives "12".
            months[i] = i + 1 + "";
        }
        setupYearWheel();
    }

    /**
     * 年月滑轮初始化
     */
    private void setupYearWheel() {
        if (yearAdapter == null) {
            yearAdapter = new ArrayWheelAdapter<>(getActivity(),
                    years);
        }
        // The year wheel then selects its last index, the current year, before the month wheel is
        // set. That way updateDays parses the right year.
        mViewYear.setViewAdapter(yearAdapter);
        // 默认选中当前年
        mViewYear.setCurrentItem(years.length - 1);

        // 设置滑轮个数
        mViewYear.setVisibleItems(7);
        mViewMonth.setVisibleItems(7);
        mViewDay.setVisibleItems(7);

        // Must run after the year wheel has its adapter and index, since updateDays reads years at
        // the year wheel's current item.
        setupMonthWheel();
    }

    /**
     * 月滑轮初始化
     */
    private void setupMonthWheel() {
        if (monthAdapter == null) {
            monthAdapter = new ArrayWheelAdapter<>(getActivity(),
                    months);
        }
        mViewMonth.setViewAdapter(monthAdapter);
        // The current month is 1-based, so one is subtracted. Any index past the array falls back
        // to the first month.
        int index = DateTimeUtils.getCurrentMonth() - 1;
        if (index >= months.length) {
            index = 0;
        }
        // 默认选中当前月
        mViewMonth.setCurrentItem(index);
        updateDays();
    }

    /**
     * Day: update the days in the month
     */
    private void updateDays() {
        // Reads the displayed strings back as ints, so it relies on years and months holding plain
        // numbers as built above.
        int curYear = Integer.parseInt(years[mViewYear.getCurrentItem()]);
        int curMonth = Integer.parseInt(months[mViewMonth.getCurrentItem()]);
        int count = DateTimeUtils.getDaysInMonth(curYear, curMonth);
        days = new String[count];
        for (int i = 0; i < count; i++) {
            days[i] = i + 1 + "";
        }
        dayAdapter = new ArrayWheelAdapter<>(getActivity(), days);
        mViewDay.setViewAdapter(dayAdapter);
        // Reselects today's day number on every rebuild, so scrolling the year or month resets the
        // day. When that day doesn't exist, it falls back to the 1st: day 31 against a 30-entry
        // list gives index 30, which is not below 30.
        int index = DateTimeUtils.getCurrentDay() - 1;
        if (index >= days.length) {
            index = 0;
        }
        // 默认选中当前天
        mViewDay.setCurrentItem(index);
    }

    /**
     * Only the year and month wheels register this listener, so scrolling the day wheel never
     * rebuilds the list.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // 年月发生滚动，更新日滑轮
        updateDays();
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler and are told apart by identity.
        if (v == mBtnCancel) {
            dismiss();
        } else if (v == mBtnConfirm) {
            confirmSelection();
        }
    }

    /**
     * 选择完成回调给上层
     */
    private void confirmSelection() {
        // With no listener set, confirm does nothing and the dialog stays open.
        if (listener != null) {
            // 取得选中年
            String year = years[mViewYear.getCurrentItem()];
            // 取得选中月
            String month = months[mViewMonth.getCurrentItem()];
            // 取得选中日
            String day = days[mViewDay.getCurrentItem()];
            WpkBirthday birthday = new WpkBirthday(year, month, day);
            // A future date keeps the dialog open for correction, so only a date that passes
            // isFuture reaches the listener.
            if (birthday.isFuture()) {
                ToastUtils.showShort(getString(R.string.can_not_birth_in_future));
                return;
            }
            // 回调给上层
            listener.onBirthdaySelected(birthday);
            dismiss();
        }
    }

    /**
     * 监听器绑定
     */
    private void bindListeners() {
        mViewYear.addChangingListener(this);
        mViewMonth.addChangingListener(this);
        mBtnConfirm.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    public void setBirthSelectListener(BirthSelectListener birthSelectListener) {
        this.listener = birthSelectListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_birthday;
    }


    public interface BirthSelectListener {

        /**
         * 回调生日
         *
         * @param birthday 用户选择的生日
         */
        void onBirthdaySelected(WpkBirthday birthday);
    }
}
