// Stand-in for the emojicon library's emojicon click listener, under the obfuscated name BaseTitleActivity implements.
package com.rockerhieu.emojicon.h;

import com.rockerhieu.emojicon.a.a_2;

public interface b_2 {
    void onEmojiconClicked(a_2 emojicon);
}
