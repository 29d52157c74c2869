/*
 * When the touch on this icon is lifted, asks the sticker view to edit its current sticker; press
 * and move do nothing.
 */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class EditIconEvent implements StickerIconEvent {
  @Override public void onActionUp(StickerView stickerView, MotionEvent event) {
      stickerView.editCurrentSticker();
  }

  @Override public void onActionDown(StickerView stickerView, MotionEvent event) {

  }

  @Override public void onActionMove(StickerView stickerView, MotionEvent event) {

  }
}
