/*
 * Toggles one help row between collapsed and expanded when the row or its arrow is clicked. A
 * visible answer is hidden with its divider and the arrow gets the down icon. A GONE or INVISIBLE
 * answer is shown with its divider and the arrow gets the up icon.
 */
package com.miriren.android.frame.ui.exitdialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ItemClickListener implements View.OnClickListener {
    final HelpDialog.HelpAdapter adapter;
    final TextView contentView;
    final View divider;
    final ImageView arrow;

    ItemClickListener(HelpDialog.HelpAdapter paramHelpAdapter, TextView paramTextView,
                      View paramView, ImageView paramImageView) {
        adapter = paramHelpAdapter;
        contentView = paramTextView;
        divider = paramView;
        arrow = paramImageView;
    }

    public final void onClick(View paramView) {
        if (contentView.getVisibility() != View.GONE && contentView.getVisibility() != View.INVISIBLE) {
            contentView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            adapter.helpDialog.bindTouchFeedback(arrow, "list_down_normal.png");
        } else {
            contentView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            adapter.helpDialog.bindTouchFeedback(arrow, "list_up_normal.png");
        }
    }
}
