/*
 * Dialog with male, female and cancel buttons. Picking a gender passes that gender's string from
 * resources to the MyDataCallback and closes.
 */
package com.zalderix.ipgclub.ui.my;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.my.gender.MyDataCallback;
import com.norbenor.talvetro.weplay.base.BaseDialogFragment;

/**
 * 选择性别对话框
 */
public class SelectGenderDialog extends BaseDialogFragment {

    @BindView(R.id.btn_male)
    TextView btnMale;
    @BindView(R.id.btn_female)
    TextView btnFemale;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;

    private String maleText;
    private String femaleText;
    private MyDataCallback listener;

    @Override
    protected void handleChildPage() {
        // Labels are resolved once at setup, so the callback receives the displayed text rather
        // than a code.
        maleText = getString(R.string.male);
        femaleText = getString(R.string.female);
        bindListeners();
    }

    private void bindListeners() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and the dialog dismisses either way.
                if (listener != null) {
                    listener.onSuccess(femaleText);
                }
                dismiss();
            }
        });
        btnMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSuccess(maleText);
                }
                dismiss();
            }
        });
    }

    public void setGenderSelectListener(MyDataCallback listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_set_gender;
    }
}
