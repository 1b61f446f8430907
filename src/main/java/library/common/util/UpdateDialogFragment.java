/*
 * Progress dialog for an update, which newInstance makes non-cancelable. Setters store the message
 * and progress in fields and push them to the views once the views exist. Values set before
 * onCreateView are kept and applied when the view is built.
 */
package library.common.util;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import library.common.R;

/**
 * 固件升级进度的对话框: 进度文字 + 进度条
 */
public class UpdateDialogFragment extends DialogFragment {
    private TextView messageText;
    private ProgressBar progressBar;
    private String message = "";
    private int current = 0;
    /**
     * A default max of 100 with progress 0 shows an empty bar until setCurrentProgress is called.
     */
    private int total = 100;

    public static UpdateDialogFragment newInstance(Activity activity) {
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.core_update_dialog, container, false);
        messageText = (TextView) view.findViewById(R.id.updateMessage);
        progressBar = (ProgressBar) view.findViewById(R.id.updateProgress);
        showProgress();
        return view;
    }

    public void setUpdateMess(String message) {
        this.message = message;
        showProgress();
    }

    public void setCurrentProgress(int current, int total) {
        this.current = current;
        this.total = total;
        showProgress();
    }

    public void dissmiss() {
        // Allows dismissing after the activity has saved its state, where a plain dismiss would
        // throw.
        dismissAllowingStateLoss();
    }

    private void showProgress() {
        // The views are null until onCreateView, so early calls only store the values.
        if (messageText != null) {
            messageText.setText(message);
            progressBar.setMax(total);
            progressBar.setProgress(current);
        }
    }
}
