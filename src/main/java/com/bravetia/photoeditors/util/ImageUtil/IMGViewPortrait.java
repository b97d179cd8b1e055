/*
 * Declares the geometry a view-like object exposes: size, position, uniform and per-axis scale,
 * rotation and pivot. Size and pivot are read-only here, while the other values have setters.
 */
package com.bravetia.photoeditors.util.ImageUtil;

public interface IMGViewPortrait {

    int getWidth();

    int getHeight();

    float getX();

    void setX(float x);

    float getY();

    void setY(float y);

    void setScale(float scale);

    float getScale();

    void addScale(float addScale);

    float getRotation();

    void setRotation(float rotation);

    float getScaleX();

    void setScaleX(float scaleX);

    float getScaleY();

    void setScaleY(float scaleY);

    float getPivotX();

    float getPivotY();
}
