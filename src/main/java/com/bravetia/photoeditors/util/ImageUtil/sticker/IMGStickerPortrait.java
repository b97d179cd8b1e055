package com.bravetia.photoeditors.util.ImageUtil.sticker;

/**
 * The sticker side of IMGSticker; no caller needs any member of it yet.
 */
public interface IMGStickerPortrait {
}
