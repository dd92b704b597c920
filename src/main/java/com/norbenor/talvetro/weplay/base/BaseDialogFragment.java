package com.norbenor.talvetro.weplay.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

/**
 * Base of the app's dialogs: the view from getLayoutId() (or createView()), bound with
 * ButterKnife; handleChildPage() fills it; the window is set up in onStart.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected Context mContext;

    /** The layout id; 0 when createView() is overridden. */
    protected abstract int getLayoutId();

    protected abstract void handleChildPage();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    protected View createView() {
        return LayoutInflater.from(mContext).inflate(getLayoutId(), null, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createView();
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handleChildPage();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            setWindowBackground(window);
            WindowManager.LayoutParams params = window.getAttributes();
            setWindowParams(params);
            window.setAttributes(params);
        }
    }

    protected void setWindowParams(WindowManager.LayoutParams params) {
    }

    protected void setWindowBackground(Window window) {
    }
}
