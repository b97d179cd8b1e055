/*
 * Merges the sticker contract with view geometry into one type and adds no members of its own.
 */
package com.bravetia.photoeditors.util.ImageUtil.sticker;

import com.bravetia.photoeditors.util.ImageUtil.IMGViewPortrait;

public interface IMGSticker extends IMGStickerPortrait, IMGViewPortrait {

}
