// Stand-in for the emojicon library's EmojiconGridFragment (com.rockerhieu.emojicon), which no registry serves:
// only its emojicon click listener, which BaseTitleActivity implements.
package com.rockerhieu.emojicon;

import com.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiconGridFragment {
    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
