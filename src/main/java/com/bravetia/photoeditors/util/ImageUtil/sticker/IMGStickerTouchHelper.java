/*
 * Declares an empty class with no fields or methods.
 */
package com.bravetia.photoeditors.util.ImageUtil.sticker;

public class IMGStickerTouchHelper {
}
