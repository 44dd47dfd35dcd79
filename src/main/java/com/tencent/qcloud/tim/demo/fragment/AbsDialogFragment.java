/*
 * onCreateDialog inflates the subclass's layout and wraps it in a Dialog of the subclass's style.
 * It applies one cancel rule to both the back key and outside touches, then lets the subclass
 * adjust the window. Subclasses look up views through findViewById, which reads the inflated root.
 */
package com.tencent.qcloud.tim.demo.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * Base of the app's dialogs: a dialog of the subclass's style showing its layout.
 */
public abstract class AbsDialogFragment extends DialogFragment {
    private View mRootView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The root is kept so findViewById can search it. That call only works after this line has
        // run, because before that mRootView is null.
        mRootView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        Dialog dialog = new Dialog(getActivity(), getDialogStyle());
        dialog.setContentView(mRootView);
        dialog.setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        // This runs after setContentView, so the subclass sees a window that already holds the
        // layout.
        setWindowAttributes(dialog.getWindow());
        return dialog;
    }

    protected View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    protected abstract void setWindowAttributes(Window window);

    protected abstract boolean canCancel();

    protected abstract int getDialogStyle();

    protected abstract int getLayoutId();
}
