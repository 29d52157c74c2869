// Working replacement for the sticker library's TextSticker: the app's own CustomTextSticker, which
// draws its text fitted into a transparent box.
package com.xiaopo.flying.sticker;

import android.content.Context;

public class TextSticker extends CustomTextSticker {
    public TextSticker(Context context) {
        super(context);
    }
}
