/*
 * Names the four editing modes NONE, DOODLE, MOSAIC and CLIP as enum constants.
 */
package com.bravetia.photoeditors.util.ImageUtil;

public enum IMGMode {
    NONE,
    DOODLE,
    MOSAIC, CLIP,

}
