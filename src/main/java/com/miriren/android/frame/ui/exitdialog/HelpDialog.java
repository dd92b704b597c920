/*
 * Builds the content view of a help popup. The view has a header row with a back icon and a title,
 * then a list of seven expandable question rows whose titles and answers come from string
 * resources, then a footer whose phone numbers are turned into links. HelpDialog is kept as one
 * instance per activity; it owns a ResourceProvider that supplies every text and image, and it
 * holds the Dialog that CloseClickListener dismisses. HelpAdapter builds each row, keeps the row's
 * views in a ViewHolder tag, and attaches an ItemClickListener that shows or hides the answer and
 * swaps the arrow icon through bindTouchFeedback. bindTouchFeedback attaches a
 * TouchFeedbackListener that shows a gray-filtered icon while the icon is pressed.
 */
package com.miriren.android.frame.ui.exitdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrivio.lib.internal.ResourceProvider;
import com.zalrivio.lib.utils.DensityUtils;
import com.miriren.android.frame.ui.ChargeCenterDialog;

import java.util.List;

public final class HelpDialog {

    /**
     * One shared instance. getInstance replaces it when called from a different activity, so it
     * only ever serves the most recent activity.
     */
    private static HelpDialog instance = null;
    private Activity activity = null;
    /**
     * Supplies every string and drawable used below; it is filled once in the constructor.
     */
    ResourceProvider resourceLoader = null;
    /**
     * The dialog the back icon closes. CloseClickListener dismisses it and sets it to null, so it
     * must be set again through setDialog before the back icon can close a later dialog.
     */
    Dialog dialog = null;

    private HelpDialog() {
    }

    /**
     * Registers the values.xml string file and the drawable directory under "miriren/resouce"
     * before calling load(), so every later getString and getDrawable call in this class and its
     * adapter goes through this one loader.
     */
    private HelpDialog(Activity paramActivity, Dialog paramDialog) {
        activity = paramActivity;
        resourceLoader = new ResourceProvider(activity);
        resourceLoader.addResources("miriren/resouce", "string", new String[]{
                "values.xml"
        });
        resourceLoader.addResourceDirs("miriren/resouce",
                new String[]{"drawable"});
        resourceLoader.load();
        dialog = paramDialog;
    }

    /**
     * The first call, and the first from another activity, builds the instance. Later calls from
     * the same activity return it unchanged and ignore the dialog, so a new dialog has to be
     * passed through setDialog.
     */
    public static HelpDialog getInstance(Activity paramActivity, Dialog paramDialog) {
        if (instance == null || instance.activity != paramActivity) {
            instance = new HelpDialog(paramActivity, paramDialog);
        }
        return instance;
    }

    /**
     * Rebuilds no view. CloseClickListener reads this field at click time, so back icons already
     * built will close the newly set dialog.
     */
    public final void setDialog(Dialog paramDialog) {
        dialog = paramDialog;
    }

    /**
     * paramString is the header title. Each call creates new views and a new adapter, and reads
     * every string again.
     */
    public final View createView(String paramString) {

        LinearLayout localLinearLayout1 = new LinearLayout(activity);
        // -1 is the platform value of MATCH_PARENT and -2 is that of WRAP_CONTENT, here and in the
        // code below.
        localLinearLayout1.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -1));
        localLinearLayout1.setOrientation(LinearLayout.VERTICAL);
        localLinearLayout1.setBackgroundDrawable(resourceLoader.getDrawable("centerdialog_bg.9.png"));
        RelativeLayout localRelativeLayout = new RelativeLayout(activity);
        localRelativeLayout.setPadding(DensityUtils.dip2px(activity, 15), 0, DensityUtils.dip2px(activity, 15), 0);
        ImageView localImageView1 = new ImageView(activity);
        // A StateListDrawable uses the first state set that matches. Pressed+enabled must
        // therefore come before enabled alone, and the empty set goes last to catch every other
        // state.
        StateListDrawable localStateListDrawable = new StateListDrawable();
        Drawable localDrawable1 = resourceLoader.getDrawable("icon_back.png");
        Drawable localDrawable2 = resourceLoader.getDrawable("icon_back_press.png");
        localStateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, localDrawable2);
        localStateListDrawable.addState(new int[]{android.R.attr.state_enabled}, localDrawable1);
        localStateListDrawable.addState(new int[]{}, localDrawable1);
        localImageView1.setImageDrawable(localStateListDrawable);
        TextView localTextView = new TextView(activity);
        localTextView.setText(paramString);
        localTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        localTextView.setTextColor(Color.parseColor("#333333"));
        // The header is 45 dp tall with 15 dp side padding.
        localRelativeLayout.setLayoutParams(new android.view.ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(activity, 45)));
        // The 30 dp back icon sits at the bottom-left, with a 9 dp margin on its left and bottom.
        RelativeLayout.LayoutParams backButtonParams = new RelativeLayout.LayoutParams(
                DensityUtils.dip2px(activity, 30),
                DensityUtils.dip2px(activity, 30));
        backButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        backButtonParams.setMargins(DensityUtils.dip2px(activity, 9), 0, 0, DensityUtils.dip2px(activity, 9));
        localRelativeLayout.addView(localImageView1, backButtonParams);
        // The title is centered horizontally and aligned to the bottom, 12 dp up from the edge
        // against the icon's 9 dp.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.setMargins(0, 0, 0, DensityUtils.dip2px(activity, 12));
        localRelativeLayout.addView(localTextView, titleParams);
        // Clicking the icon dismisses whatever dialog this instance holds at that moment.
        localImageView1.setOnClickListener(new CloseClickListener(this));

        localRelativeLayout.setBackgroundDrawable(resourceLoader
                .getDrawable("centerdialog_bg.9.png"));
        localLinearLayout1.addView(localRelativeLayout);
        // The list gets 15 dp side margins and 12 dp top and bottom margins inside the vertical
        // root.
        ListView localListView = new ListView(activity);
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        int verticalMargin = DensityUtils.dip2px(activity, 12);
        int horizontalMargin = DensityUtils.dip2px(activity, 15);
        listParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        localListView.setLayoutParams(listParams);

        // Titles and answers are paired by index. getView reads contents[position] for every
        // position below titles.length, so both arrays must keep the same length when keys are
        // added or removed.
        String[] titles = new String[]{resourceLoader.getString("payment_game_help_one"),
                resourceLoader.getString("payment_game_help_two"),
                resourceLoader.getString("payment_game_help_three"),
                resourceLoader.getString("payment_game_help_four"),
                resourceLoader.getString("payment_game_help_five"),
                resourceLoader.getString("payment_game_help_six"),
                resourceLoader.getString("payment_game_help_seven")};
        String[] contents = new String[]{resourceLoader.getString("payment_game_help_content_one"),
                resourceLoader.getString("payment_game_help_content_two"),
                resourceLoader.getString("payment_game_help_content_three"),
                resourceLoader.getString("payment_game_help_content_four"),
                resourceLoader.getString("payment_game_help_content_five"),
                resourceLoader.getString("payment_game_help_content_six"),
                resourceLoader.getString("payment_game_help_content_seven")};
        HelpAdapter localHelpAdapter = new HelpAdapter(activity, titles, contents);
        // The footer text is 20 dp tall and right-aligned. Linkify turns any phone numbers in the
        // call string into tappable links.
        TextView localTextView3 = new TextView(activity);
        localTextView3.setLayoutParams(new
                android.view.ViewGroup.LayoutParams(-2, DensityUtils.dip2px(activity, 20)));
        localTextView3.setTextColor(Color.parseColor("#333333"));
        localTextView3.setText(resourceLoader.getString("payment_game_help_call"));
        localTextView3.setGravity(Gravity.RIGHT);
        Linkify.addLinks(localTextView3, Linkify.PHONE_NUMBERS);
        LinearLayout footerLayout = new LinearLayout(activity);
        footerLayout.setGravity(Gravity.RIGHT);
        footerLayout.setOrientation(LinearLayout.HORIZONTAL);
        footerLayout.addView(localTextView3);
        // The footer is added before setAdapter because older platform versions reject
        // addFooterView once an adapter has been set.
        localListView.addFooterView(footerLayout);
        localListView.setAdapter(localHelpAdapter);
        // A fully transparent selector hides the list's own press highlight; the arrow gives the
        // only press feedback.
        localListView.setSelector(new ColorDrawable(Color.parseColor("#00000000")));
        int dividerColor = Color.parseColor("#dbdbdb");
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(dividerColor);
        // setDividerHeight must come after setDivider, because setDivider resets the height from
        // the drawable's own size. The result is a 1 px #dbdbdb line between rows.
        localListView.setDivider(divider);
        localListView.setDividerHeight(1);
        localLinearLayout1.addView(localListView);
        int strokeColor = Color.parseColor("#ffffff");
        int fillColor = Color.parseColor("#ffffff");
        // The white fill (10 px corners, zero-width stroke) is set on the root last, so it
        // replaces the nine-patch the root was given when it was created.
        GradientDrawable background = new GradientDrawable();
        background.setColor(fillColor);
        background.setCornerRadius(10.0F);
        background.setStroke(0, strokeColor);
        localLinearLayout1.setBackgroundDrawable(background);
        return localLinearLayout1;
    }

    /**
     * Builds the same header row that createView builds inline. It is a 45 dp bar with a centered
     * title and a pressed-state back icon at the bottom-left that closes the dialog.
     */
    private View createTitleBar(String paramString) {
        RelativeLayout localRelativeLayout = new RelativeLayout(activity);
        localRelativeLayout.setPadding(DensityUtils.dip2px(activity, 15), 0, DensityUtils.dip2px(activity, 15), 0);
        ImageView localImageView = new ImageView(activity);
        StateListDrawable localStateListDrawable = new StateListDrawable();
        Drawable localDrawable1 = resourceLoader.getDrawable("icon_back.png");
        Drawable localDrawable2 = resourceLoader.getDrawable("icon_back_press.png");
        localStateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, localDrawable2);
        localStateListDrawable.addState(new int[]{android.R.attr.state_enabled}, localDrawable1);
        localStateListDrawable.addState(new int[]{}, localDrawable1);
        localImageView.setImageDrawable(localStateListDrawable);
        TextView localTextView = new TextView(activity);
        localTextView.setText(paramString);
        localTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        localTextView.setTextColor(Color.parseColor("#333333"));
        localRelativeLayout.setLayoutParams(new android.view.ViewGroup.
                LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(activity, 45)));
        RelativeLayout.LayoutParams backButtonParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(activity, 30), DensityUtils.dip2px(activity, 30));
        backButtonParams.addRule(9);
        backButtonParams.addRule(12);
        backButtonParams.setMargins(DensityUtils.dip2px(activity, 9), 0, 0, DensityUtils.dip2px(activity, 9));
        localRelativeLayout.addView(localImageView, backButtonParams);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.setMargins(0, 0, 0, DensityUtils.dip2px(activity, 12));
        localRelativeLayout.addView(localTextView, titleParams);
        localImageView.setOnClickListener(new CloseClickListener(this));
        localRelativeLayout.setBackgroundDrawable(resourceLoader.getDrawable("centerdialog_bg.9.png"));
        return localRelativeLayout;
    }

    /**
     * Builds the same list that createView builds inline: seven expandable rows from the help
     * string keys, the call footer added before the adapter, no selector highlight, and 1 px
     * dividers.
     */
    private View createHelpList() {
        ListView listView = new ListView(activity);
        LinearLayout.LayoutParams listParams =
                new LinearLayout.LayoutParams(-1,
                        -2);
        int verticalMargin = DensityUtils.dip2px(activity, 12);
        int horizontalMargin = DensityUtils.dip2px(activity, 15);
        listParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        listView.setLayoutParams(listParams);
        String[] titles = new String[]{
                this.resourceLoader.getString("payment_game_help_one"),
                this.resourceLoader.getString("payment_game_help_two"),
                this.resourceLoader.getString("payment_game_help_three"),
                this.resourceLoader.getString("payment_game_help_four"),
                this.resourceLoader.getString("payment_game_help_five"),
                this.resourceLoader.getString("payment_game_help_six"),
                this.resourceLoader.getString("payment_game_help_seven")};
        String[] contents = new String[]{this.resourceLoader.getString("payment_game_help_content_one"),
                this.resourceLoader.getString("payment_game_help_content_two"),
                this.resourceLoader.getString("payment_game_help_content_three"),
                this.resourceLoader.getString("payment_game_help_content_four"),
                this.resourceLoader.getString("payment_game_help_content_five"),
                this.resourceLoader.getString("payment_game_help_content_six"),
                this.resourceLoader.getString("payment_game_help_content_seven")};
        HelpAdapter adapter = new HelpAdapter(this.activity, titles, contents);
        TextView callText = new TextView(this.activity);
        callText.setLayoutParams(new android.view.ViewGroup.LayoutParams(-2, DensityUtils.dip2px(this.activity, 20)));
        callText.setTextColor(Color.parseColor("#333333"));
        callText.setText(this.resourceLoader.getString("payment_game_help_call"));
        callText.setGravity(Gravity.RIGHT);
        Linkify.addLinks(callText, Linkify.PHONE_NUMBERS);
        LinearLayout footerLayout = new LinearLayout(this.activity);
        footerLayout.setGravity(Gravity.RIGHT);
        footerLayout.setOrientation(LinearLayout.HORIZONTAL);
        footerLayout.addView(callText);
        listView.addFooterView(footerLayout);
        listView.setAdapter(adapter);
        listView.setSelector(new ColorDrawable(Color.parseColor("#00000000")));
        int dividerColor = Color.parseColor("#dbdbdb");
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(dividerColor);
        listView.setDivider(divider);
        listView.setDividerHeight(1);
        return listView;
    }

    /**
     * Builds the right-aligned call footer on its own, matching the footer that createView and
     * createHelpList attach to their lists.
     */
    private View createContactFooter() {
        TextView callText = new TextView(this.activity);
        callText.setLayoutParams(new android.view.ViewGroup.LayoutParams(-2, DensityUtils.dip2px(this.activity, 20)));
        callText.setTextColor(Color.parseColor("#333333"));
        callText.setText(this.resourceLoader.getString("payment_game_help_call"));
        callText.setGravity(Gravity.RIGHT);
        Linkify.addLinks(callText, Linkify.PHONE_NUMBERS);
        LinearLayout footerLayout = new LinearLayout(this.activity);
        footerLayout.setGravity(Gravity.RIGHT);
        footerLayout.setOrientation(LinearLayout.HORIZONTAL);
        footerLayout.addView(callText);
        return footerLayout;
    }

    /**
     * White fill with 10 px rounded corners and a zero-width stroke, the same background
     * createView finally gives its root.
     */
    private static Drawable createWhiteBackground() {
        int strokeColor = Color.parseColor("#ffffff");
        int fillColor = Color.parseColor("#ffffff");
        GradientDrawable background = new GradientDrawable();
        background.setColor(fillColor);
        background.setCornerRadius(10.0F);
        background.setStroke(0, strokeColor);
        return background;
    }

    /**
     * A plain #dbdbdb fill with no size of its own; the list's divider height decides how thick it
     * draws.
     */
    private static Drawable createDividerBackground() {
        int dividerColor = Color.parseColor("#dbdbdb");
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(dividerColor);
        return divider;
    }

    /**
     * Uses the same state order as createView. paramString1 names the normal image and
     * paramString2 the pressed one, and pressed+enabled is checked first.
     */
    private StateListDrawable createStateDrawable(String paramString1, String paramString2) {
        StateListDrawable stateDrawable = new StateListDrawable();
        Drawable normalDrawable = this.resourceLoader.getDrawable(paramString1);
        Drawable pressedDrawable = this.resourceLoader.getDrawable(paramString2);
        stateDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedDrawable);
        stateDrawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        stateDrawable.addState(new int[]{}, normalDrawable);
        return stateDrawable;
    }

    /**
     * Shorthand for DensityUtils.dip2px on the stored activity, used throughout the adapter.
     */
    private int toPixels(float paramFloat) {
        return DensityUtils.dip2px(this.activity, paramFloat);
    }

    /**
     * Sets the named image on the view and attaches a TouchFeedbackListener. It runs when a row is
     * created, on every rebind and on every toggle, so each call loads the image again and
     * replaces the previous touch listener.
     */
    void bindTouchFeedback(ImageView paramImageView, String paramString) {
        new StateListDrawable();
        Drawable normalDrawable = resourceLoader.getDrawable(paramString);
        Drawable pressedDrawable = resourceLoader.getDrawable(paramString);
        paramImageView.setId(1550);
        // Each colour row of the matrix ignores the input colours and adds 170, while the alpha
        // row copies alpha. A pixel (r, g, b, a) therefore becomes (170, 170, 170, a), so the
        // pressed image is a flat gray shape of the icon.
        pressedDrawable.setColorFilter(new ColorMatrixColorFilter(new float[]{
                0.0F, 0.0F, 0.0F, 0.0F, 170.0F,
                0.0F, 0.0F, 0.0F, 0.0F, 170.0F,
                0.0F, 0.0F, 0.0F, 0.0F, 170.0F,
                0.0F, 0.0F, 0.0F, 1.0F, 0.0F}));
        paramImageView.setImageDrawable(normalDrawable);
        // The listener returns false, so touches still reach the arrow's click listener.
        paramImageView.setOnTouchListener(new TouchFeedbackListener(this, paramImageView, pressedDrawable, normalDrawable));
    }

    /**
     * 适配器
     */
    final class HelpAdapter extends BaseAdapter {
        // outer dialog, reached by the item click listeners
        final HelpDialog helpDialog = HelpDialog.this;
        private String[] titles = null;
        private Context context = null;
        private String[] contents = null;
        /**
         * An optional list of pairs. When it is set, its strings overwrite the array texts at the
         * same position in getView.
         */
        private List<ChargeCenterDialog.TextPair> items = null;

        private HelpAdapter(Context paramContext, List<ChargeCenterDialog.TextPair> paramList) {
            context = paramContext;
            items = paramList;
        }

        public HelpAdapter(Context paramContext, String[] paramArray1, String[] paramArray2) {
            context = paramContext;
            titles = paramArray1;
            contents = paramArray2;
        }

        /**
         * The row count comes from titles alone; contents, and any pair list, must have at least
         * as many entries.
         */
        public final int getCount() {
            return titles.length;
        }

        /**
         * Returns the title string for the position, not the answer.
         */
        public final Object getItem(int paramInt) {
            return titles[paramInt];
        }

        /**
         * Ids are positions; rows have no other stable id.
         */
        public final long getItemId(int paramInt) {
            return (long) paramInt;
        }

        /**
         * Builds a new row when the list passes none to recycle; otherwise it reuses the recycled
         * row and its holder. Either way the row is returned collapsed, with fresh listeners tied
         * to its own views.
         */
        public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {

            ViewHolder holder = null;
            View itemView = null;

            if (paramView == null) {
                HelpAdapter.ViewHolder newHolder = new HelpAdapter.ViewHolder();
                // createItemLayout fills holder.arrow and holder.title; the rest of the holder is
                // filled in below.
                LinearLayout headerRow = createItemLayout(newHolder);
                holder = newHolder;
                newHolder.content = new TextView(context);
                newHolder.divider = new View(context);
                // New rows start collapsed, and ItemClickListener expands them.
                newHolder.divider.setVisibility(View.GONE);
                newHolder.content.setVisibility(View.GONE);
                newHolder.divider.setBackgroundDrawable(resourceLoader.getDrawable("help_line.png"));
                // The divider line is 1 dp high with 8 dp side margins.
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-2, toPixels(1));
                dividerParams.setMargins(toPixels(8), 0, toPixels(8), 0);
                newHolder.divider.setLayoutParams(dividerParams);
                newHolder.spacer = new View(context);
                newHolder.spacer.setBackgroundColor(Color.parseColor("#00000000"));
                newHolder.spacer.setLayoutParams(new android.view.ViewGroup.
                        LayoutParams(-1, toPixels(8)));
                newHolder.content.setTextColor(Color.parseColor("#767676"));
                newHolder.content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                // The answer is 12 sp gray text with 8 dp padding and 16 dp below it, which leaves
                // room before the next row when expanded.
                newHolder.content.setPadding(toPixels(8), toPixels(8), toPixels(8), toPixels(16));
                LinearLayout cardLayout = new LinearLayout(context);
                cardLayout.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -1));
                cardLayout.setOrientation(LinearLayout.VERTICAL);
                cardLayout.addView(headerRow);
                cardLayout.addView(newHolder.content);
                // The card stacks the header row over the answer, on the help_bg nine-patch.
                cardLayout.setBackgroundDrawable(resourceLoader.getDrawable("help_bg.9.png"));
                LinearLayout rootLayout = new LinearLayout(context);
                itemView = rootLayout;
                // The root is the view the ListView holds directly, so it takes
                // AbsListView.LayoutParams rather than the plain ViewGroup kind.
                rootLayout.setLayoutParams(new AbsListView.LayoutParams(-1, -1));
                rootLayout.setOrientation(LinearLayout.VERTICAL);
                rootLayout.addView(cardLayout);
                // The holder travels with the row, so the recycled branch can get the same child
                // views back.
                rootLayout.setTag(newHolder);
                rootLayout.setBackgroundColor(0);
            } else {
                ViewHolder localViewHolder = (ViewHolder) paramView.getTag();
                holder = localViewHolder;
                itemView = paramView;
                // A recycled row starts collapsed too, whatever the row it showed before.
                holder.content.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
                // Resetting the arrow to the down icon matches the collapsed answer, since the
                // position this row last showed may have been left expanded.
                bindTouchFeedback(holder.arrow, "list_down_normal.png");
            }
            // The array texts are set first; a pair list, if present, overwrites them just below.
            holder.title.setText(this.titles[paramInt]);
            holder.content.setText(this.contents[paramInt]);

            if (this.items != null) {
                holder.title.setText(this.items.get(paramInt).first);
                holder.content.setText(this.items.get(paramInt).second);
            }

            TextView localTextView = holder.content;
            View dividerView = holder.divider;
            ImageView localImageView = holder.arrow;
            // A new listener for each bind is tied to this row's answer, divider and arrow.
            // Setting it on both the arrow and the whole row lets either tap toggle the row.
            ItemClickListener localItemClickListener = new ItemClickListener(this, localTextView, dividerView, localImageView);
            holder.arrow.setOnClickListener(localItemClickListener);
            itemView.setOnClickListener(localItemClickListener);

            return itemView;
        }

        /**
         * Builds the header row with everything vertically centered: the title on the left at
         * weight 0.2 and 40 dp high, and the arrow on the right at weight 1 with its image
         * centered.
         */
        private LinearLayout createItemLayout(HelpAdapter.ViewHolder paramViewHolder) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -1));
            rowLayout.setGravity(Gravity.CENTER_VERTICAL);
            paramViewHolder.arrow = new ImageView(context);
            paramViewHolder.title = new TextView(context);
            LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(-1, -1, 1.0F);
            arrowParams.gravity = Gravity.RIGHT;
            paramViewHolder.arrow.setLayoutParams(arrowParams);
            paramViewHolder.arrow.setScaleType(ImageView.ScaleType.CENTER);
            bindTouchFeedback(paramViewHolder.arrow, "list_down_normal.png");
            paramViewHolder.title.setLayoutParams(new LinearLayout.LayoutParams(-1, toPixels(40), 0.2F));
            paramViewHolder.title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            paramViewHolder.title.setTextColor(Color.parseColor("#333333"));
            paramViewHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            paramViewHolder.title.setPadding(toPixels(8), toPixels(3), toPixels(8), toPixels(3));
            rowLayout.addView(paramViewHolder.title);
            rowLayout.addView(paramViewHolder.arrow);
            return rowLayout;
        }

        /**
         * 每一项
         */
        final class ViewHolder {
            public ImageView arrow;
            public TextView title;
            public TextView content;
            public View divider;
            public View spacer;
        }
    }
}
