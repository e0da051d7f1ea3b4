// Stand-in for the emojicon library's EmojiconsFragment (com.rockerhieu.emojicon), which no registry serves:
// only its backspace listener, which BaseTitleActivity implements.
package com.rockerhieu.emojicon;

import android.view.View;

public class EmojiconsFragment {
    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View view);
    }
}
