/*
 * Shows an update notice with its description and routes the user's choice to two callbacks.
 * Confirm goes to OkListener; the cancel button or a back-key cancel goes to CancelListener. A
 * forceUpdate value of "2" makes the dialog not cancelable, so back and outside taps do not close
 * it.
 */
package com.belvatra.fendarix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvatra.fendarix.R;

/**
 * 版本更新提示：显示更新说明，确定或取消
 */
public class UpdateDialog extends Dialog implements View.OnClickListener, DialogInterface.OnCancelListener {

    private String updateDesc;
    private OkListener okListener;
    private CancelListener cancelListener;

    public UpdateDialog(Context context, int theme, String forceUpdate, String updateDesc,
                        String downUrl, OkListener okListener, CancelListener cancelListener) {
        super(context, theme);
        this.updateDesc = updateDesc;
        this.okListener = okListener;
        this.cancelListener = cancelListener;
        setCancelable(!"2".equals(forceUpdate));// 强制更新不能返回关闭
        setOnCancelListener(this);// 返回键同取消
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updateversion);
        ((TextView) findViewById(R.id.UpdateContent)).setText(updateDesc);
        findViewById(R.id.UpdateOK).setOnClickListener(this);
        findViewById(R.id.UpdateCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing does not fire the cancel listener, so each tap calls exactly one of the two
        // callbacks.
        dismiss();
        if (v.getId() == R.id.UpdateOK) {
            okListener.onConfirm();
        } else {
            cancelListener.onCancel();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        cancelListener.onCancel();
    }

    public interface OkListener {
        void onConfirm();
    }

    public interface CancelListener {
        void onCancel();
    }
}
