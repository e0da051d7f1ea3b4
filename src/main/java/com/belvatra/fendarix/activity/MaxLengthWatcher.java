/*
 * Caps the submit text at HuoDongSubMsgActivity.MAX_LENGTH, as measured by the activity's
 * countChars, and then refreshes the character counter.
 */
package com.belvatra.fendarix.activity;

import android.text.Editable;
import android.text.TextWatcher;

class MaxLengthWatcher implements TextWatcher {
    final HuoDongSubMsgActivity activity;
    private int selectionEnd;
    private int selectionStart;

    MaxLengthWatcher(HuoDongSubMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        selectionStart = activity.contentEdit.getSelectionStart();
        selectionEnd = activity.contentEdit.getSelectionEnd();
        //负责监听的对象，如果文字状态修改，直接调用afterTextChanged（）
        //所以必须要移除
        activity.contentEdit.removeTextChangedListener(activity.textWatcher);
        // Characters just before the cursor are removed one at a time until the count fits; e.g. a
        // paste that leaves the text two over the limit deletes the two characters before the
        // cursor and moves it back by two.
        while (activity.countChars(editable.toString()) > HuoDongSubMsgActivity.MAX_LENGTH) {
            editable.delete(selectionStart - 1, selectionEnd);
            --selectionStart;
            --selectionEnd;
        }
        //将光标置为当前
        activity.contentEdit.setSelection(selectionStart);
        //添加监听
        activity.contentEdit.addTextChangedListener(activity.textWatcher);
        activity.updateCount();
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start,
                                  int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before,
                              int count) {
    }
}
