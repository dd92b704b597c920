/*
 * Shows the details of one privilege in a centered, dimmed dialog with a transparent window
 * background. setPrivilegeInfo must be called before the page is built, because handleChildPage
 * reads privilegeInfo without a null check. The page shows an icon, a name, an optional
 * description and an HTML message. A button that opens the getDragonCard URL in WebViewActivity
 * appears only for privileges that meet the checks in handleChildPage.
 */
package com.zalderix.ipgclub.ui.my;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.WebViewActivity;
import com.zalderix.ipgclub.ui.my.model.PrivilegeInfo;
import com.norbenor.talvetro.weplay.base.BaseDialogFragment;
import com.norbenor.talvetro.weplay.utils.ImageLoader;
import com.norbenor.talvetro.weplay.utils.ValidationUtils;

/**
 * desc:特权具体说明对话框
 */

public class PrivilegeDialog extends BaseDialogFragment {

    @BindView(R.id.iv_icon)
    ImageView mIconIV;
    @BindView(R.id.tv_name)
    TextView mNameTV;
    @BindView(R.id.tv_desc)
    TextView mDescTV;
    @BindView(R.id.tv_content)
    TextView mContentTV;
    @BindView(R.id.layout_dialog)
    View mDialogLayout;
    @BindView(R.id.btn_go_on)
    Button mBtn;

    private PrivilegeInfo privilegeInfo;

    public void setPrivilegeInfo(PrivilegeInfo privilegeInfo) {
        this.privilegeInfo = privilegeInfo;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_privilege;
    }

    @Override
    protected void handleChildPage() {
        ImageLoader.getInstance().loadOriginalImage(privilegeInfo.iconFullEdition, mIconIV);
        mNameTV.setText(privilegeInfo.priName);
        // An empty desc hides the description row instead of leaving a blank gap.
        if (TextUtils.isEmpty(privilegeInfo.desc)) {
            mDescTV.setVisibility(View.GONE);
        } else {
            mDescTV.setText(privilegeInfo.desc);
            mDescTV.setVisibility(View.VISIBLE);
        }
        // message is read as HTML, so tags in it are rendered as formatting.
        mContentTV.setText(Html.fromHtml(privilegeInfo.message));
        View parentView = (View) mDialogLayout.getParent();
        // The listener is set only when the body has a parent, so a tap on that surrounding
        // container closes the dialog.
        if (null != parentView) {
            parentView.setOnClickListener(view -> dismiss());
        }

        // Example: linkType "3" or "03", a non-null card and showButton 1 show the button labeled
        // with the card's point count. linkType "2", a missing card or showButton 0 hide it.
        if (ValidationUtils.isDigits(privilegeInfo.linkType) && Integer
            .valueOf(privilegeInfo.linkType) == 3
            && null != privilegeInfo.getDragonCard() && privilegeInfo.showButton != 0) {
            mBtn.setVisibility(View.VISIBLE);
            mBtn.setText(
                getString(R.string.use_dragon_pass_point,
                    privilegeInfo.getDragonCard().getPoint()));
        } else {
            mBtn.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_go_on)
    public void onGoOn() {
        // Reachable only through mBtn, which is shown only when getDragonCard is non-null.
        WebViewActivity.show(getActivity(), privilegeInfo.getDragonCard().getUrl());
    }

    @Override
    protected void setWindowParams(WindowManager.LayoutParams params) {
        // Full width and centered, with the screen behind dimmed to half.
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.5f;
    }

    @Override
    protected void setWindowBackground(Window window) {
        // Transparent, so only the layout's own background is drawn around the content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
