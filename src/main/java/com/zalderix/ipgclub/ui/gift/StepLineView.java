/*
 * Draws a highlighted progress line between two day marks, with a label at the current day.
 * setProgress needs the root view's laid-out width. Before layout that width is 0, so it stores
 * the arguments and posts a retry through refresh. It returns the root view in both cases, so the
 * caller can add it to a parent straight away, which lets layout happen.
 */
package com.zalderix.ipgclub.ui.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderix.ipgclub.R;

public class StepLineView {
    private int startDay;
    private int endDay;
    private int currentDay;
    private View rootView;
    public StepLineView(Context context){
        rootView = LayoutInflater.from(context).inflate(R.layout.view_step_line, null);
    }


    private void refresh(){
        setProgress(startDay, endDay, currentDay);
    }

    public View setProgress(int startDay, int endDay, int currentDay){
        // If the view is laid out with a width of 0 again, each retry stores the values and posts
        // once more.
        if (rootView.getWidth() == 0){
            this.startDay = startDay;
            this.endDay = endDay;
            this.currentDay = currentDay;
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
            return rootView;
        }
        View view = rootView.findViewById(R.id.view_highlight_line);
        TextView tvDay = rootView.findViewById(R.id.tv_step_day);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // A currentDay at or before startDay shows neither line nor label. A currentDay at or past
        // endDay stretches the line to full width (-1 is MATCH_PARENT) and hides the label.
        if (currentDay <= startDay){
            view.setVisibility(View.GONE);
            tvDay.setVisibility(View.GONE);
        }else if (currentDay >= endDay){
            view.setVisibility(View.VISIBLE);
            layoutParams.width = -1;
            view.setLayoutParams(layoutParams);
            tvDay.setVisibility(View.GONE);
        }else{
            // For example, start 3, end 6, current 4 and width 300 give 1 * 300 / 3 = 100 px.
            // Multiplying before dividing keeps integer precision. endDay - startDay is positive
            // here because currentDay lies strictly between the two.
            int proportionalWidth = (currentDay - startDay) * rootView.getWidth() / (endDay - startDay);
            layoutParams.width = proportionalWidth;
            view.setVisibility(View.VISIBLE);
            view.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams tvParams = (RelativeLayout.LayoutParams) tvDay.getLayoutParams();
            tvDay.setVisibility(View.VISIBLE);
            tvDay.setText(currentDay +"");
            // Centres the label on the end of the line. Before the label is first measured its
            // width is 0, so its left edge sits at the line's end.
            tvParams.leftMargin = proportionalWidth - tvDay.getWidth() / 2;
            tvDay.setLayoutParams(tvParams);
        }
        return rootView;
    }
}
