// Stand-in for the emojicon library's backspace listener, under the obfuscated name BaseTitleActivity implements.
package com.rockerhieu.emojicon.b_2;

import android.view.View;

public interface a_2 {
    void onEmojiconBackspaceClicked(View view);
}
