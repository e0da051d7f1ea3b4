/*
 * Caps the advice input after each edit by trimming characters just before the cursor until the
 * activity's countChars is within MAX_LENGTH, then restores the cursor and refreshes the counter.
 */
package com.belvatra.fendarix.activity;

import android.text.Editable;
import android.text.TextWatcher;

class AdviseTextWatcher implements TextWatcher
{
    final MyAdviseActivity activity;
    private int selectionStart;
    private int selectionEnd;

    AdviseTextWatcher(final MyAdviseActivity myadviseactivity)
    {
        super();
        activity = myadviseactivity;
    }

    @Override
    public void afterTextChanged(final Editable editable)
    {
        selectionStart = activity.inputEdit.getSelectionStart();
        selectionEnd = activity.inputEdit.getSelectionEnd();
        // The watcher detaches activity.textWatcher so its own deletions do not re-enter this
        // method, and re-attaches it at the end.
        activity.inputEdit.removeTextChangedListener(activity.textWatcher);
        while (activity.countChars(editable.toString()) > MyAdviseActivity.MAX_LENGTH)
        {
            // Each pass deletes from one before the selection start to the selection end, then
            // shifts both left; with the cursor at 10 it deletes index 9, then 8, and so on.
            editable.delete(selectionStart - 1, selectionEnd);
            selectionStart--;
            selectionEnd--;
        }
        activity.inputEdit.setSelection(selectionStart);
        activity.inputEdit.addTextChangedListener(activity.textWatcher);
        activity.updateCountView();
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
    {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
    {

    }
}
