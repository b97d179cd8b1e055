/*
 * Draws a horizontal row of star images and, when clickable, turns taps into a rating. The
 * constructor reads styled attributes, adds starNum filled stars, then adds starCount stars whose
 * click listener calls setStar and reports the value to OnRatingChangeListener. setStar repaints
 * children by index with the fill, half or empty drawable. The drawable setters therefore take
 * effect on later setStar calls, while starImageSize and starImagePadding only shape stars that
 * setStarCount adds later. In half-star mode one clickCount is shared by every star, so results
 * alternate between half and whole values.
 */
package com.nornemex.app.Tools.View.RatingBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nornemex.app.R;

public class RatingBar extends LinearLayout {

    private Drawable starFillDrawable;
    private Drawable starEmptyDrawable;
    private Drawable starHalfDrawable;
    /**
     * Filled stars added ahead of the starCount clickable ones, with no click listener.
     */
    private int starNum;
    /**
     * Number of stars setStar paints and clamps to.
     */
    private int starCount;
    private float starImageSize;

    /**
     * Checked on each click, so setmClickable can switch tapping on or off after the stars exist.
     */
    private boolean mClickable;


    private float starImageWidth;
    private float starImageHeight;
    private float starImagePadding;

    /**
     * Only ever true here, so every clickable star starts with the empty drawable.
     */
    private boolean isEmpty = true;


    private RatingBar.OnRatingChangeListener onRatingChangeListener;

    /**
     * The click listener of the last star made in the constructor (each acts on the star clicked),
     * given to the stars setStarCount adds.
     */
    private OnClickListener starClickListener;


    private boolean halfstart;
    /**
     * Starts odd, so in half-star mode the first rating is a half value; it advances only when a
     * listener is set.
     */
    private int clickCount = 1;


    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setOrientation(LinearLayout.HORIZONTAL);

        // The values below are read by index into R.styleable.RatingBar, each with a default when
        // the attribute is absent; the TypedArray is recycled after the last read.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);

        starImageSize = mTypedArray.getDimension(0, 20);
        starCount = mTypedArray.getInteger(1, 5);
        starEmptyDrawable = mTypedArray.getDrawable(2);
        starFillDrawable = mTypedArray.getDrawable(3);
        starHalfDrawable = mTypedArray.getDrawable(4);
        mClickable = mTypedArray.getBoolean(5, false);


        starImageWidth = mTypedArray.getDimension(6, 60);
        starImageHeight = mTypedArray.getDimension(7, 120);
        starImagePadding = mTypedArray.getDimension(8, 5);
        starNum = mTypedArray.getInteger(9, 0);
        halfstart = mTypedArray.getBoolean(10, false);

        mTypedArray.recycle();


        // These leading stars come first, so indexOfChild for a clickable star counts them too.
        for (int i = 0; i < starNum; i++) {
            ImageView imageView = getStarImageView(context, false);
            this.addView(imageView);
        }


        for (int i = 0; i < starCount; i++) {
            ImageView imageView = getStarImageView(context, isEmpty);


            // Each star gets its own listener, and the last one is kept for setStarCount to reuse.
            // Reuse works because the listener acts on the clicked view v, not on the star it was
            // made for.
            imageView.setOnClickListener(starClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mClickable) {


                        if (halfstart) {

                            // Example with a listener set and clickCount 1, tapping the child at
                            // index 2: 1 is odd, so the rating is 2.5. The next tap makes
                            // clickCount 2 and gives a whole 3.
                            if (clickCount % 2 == 0)
                                setStar(indexOfChild(v) + 1);
                            else
                                setStar(indexOfChild(v) + 0.5f);


                            if (onRatingChangeListener != null) {
                                if (clickCount % 2 == 0) {
                                    onRatingChangeListener.onRatingChange(indexOfChild(v) + 1);
                                    clickCount += 1;
                                } else {
                                    onRatingChangeListener.onRatingChange(indexOfChild(v) + 0.5f);
                                    clickCount += 1;
                                }
                            }
                        } else {
                            // In whole-star mode, tapping index i rates i + 1, e.g. the first
                            // child gives 1.
                            setStar(indexOfChild(v) + 1);
                            if (onRatingChangeListener != null) {
                                onRatingChangeListener.onRatingChange(indexOfChild(v) + 1);
                            }
                        }
                    }


                }
            });

            this.addView(imageView);
        }


    }

    public void setOnRatingChangeListener(RatingBar.OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    public void setmClickable(boolean mClickable) {
        this.mClickable = mClickable;
    }

    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.starFillDrawable = starFillDrawable;
    }

    public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
        this.starEmptyDrawable = starEmptyDrawable;
    }

    public void setStarHalfDrawable(Drawable starHalfDrawable) {
        this.starHalfDrawable = starHalfDrawable;
    }

    /**
     * 设置星星个数
     */
    public void setStarCount(int starCount) {
        // Stars past the old count are added, empty, so that setStar finds a view for each star.
        for (int i = this.starCount; i < starCount; i++) {
            ImageView imageView = getStarImageView(getContext(), isEmpty);
            imageView.setOnClickListener(starClickListener);
            this.addView(imageView);
        }
        // Lowering the count removes no views; setStar then clamps to the smaller count and leaves
        // the extra views as they were.
        this.starCount = starCount;
    }

    /**
     * 获取星星个数
     */
    public int getStarCount() {
        return this.starCount;
    }


    /**
     * 设置星星图片大小
     */
    public void setStarImageSize(float starImageSize) {
        this.starImageSize = starImageSize;
    }


    public void setStarImageWidth(float starImageWidth) {
        this.starImageWidth = starImageWidth;
    }


    public void setStarImagePadding(float starImagePadding) {
        this.starImagePadding = starImagePadding;
    }

    public void setStarImageHeight(float starImageHeight) {
        this.starImageHeight = starImageHeight;
    }


    public void setHalfstart(boolean halfstart) {
        this.halfstart = halfstart;
    }


    private ImageView getStarImageView(Context context, boolean isEmpty) {
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams para;
        // Stars are square at starImageSize, rounded to whole pixels. starImagePadding becomes
        // right padding inside that box, which spaces the stars apart.
        para = new LinearLayout.LayoutParams(Math.round(this.starImageSize), Math.round(this.starImageSize));
        imageView.setLayoutParams(para);

        imageView.setPadding(0, 0, Math.round(this.starImagePadding), 0);

        if (isEmpty)
            imageView.setImageDrawable(this.starEmptyDrawable);
        else
            imageView.setImageDrawable(this.starFillDrawable);


        imageView.setMaxWidth(10);
        imageView.setMaxHeight(10);

        return imageView;
    }

    public void setStar(float mark) {
        // mark is clamped to the range 0 to starCount first, so setStar(7) with five stars fills
        // all five.
        if (mark > this.starCount) {
            mark = this.starCount;
        }

        if (mark < 0) {
            mark = 0;
        }

        // xiaoshu is the fractional part and zhengshu the whole part. With mark 2.5, children 0
        // and 1 get the fill drawable, child 2 the half drawable, and children 3 and 4 the empty
        // one.
        float xiaoshu = mark - (int) mark;


        int zhengshu = (int) mark;


        for (int i = 0; i < zhengshu; i++) {


            ImageView imageView = ((ImageView)

                    getChildAt(i));

            imageView.setImageDrawable(this.starFillDrawable);

        }

        // Any nonzero fraction shows a half star, so 2.2 and 2.8 both draw like 2.5; the bound
        // check skips this when mark equals starCount.
        if (xiaoshu > 0) {
            if (zhengshu < this.starCount) {
                ImageView imageView = ((ImageView)

                        getChildAt(zhengshu));
                imageView.setImageDrawable(this.starHalfDrawable);
            }
        } else {
            if (zhengshu < this.starCount) {
                ImageView imageView = ((ImageView)

                        getChildAt(zhengshu));

                imageView.setImageDrawable(this.starEmptyDrawable);
            }
        }

        // Starts after the half or empty star just set and empties the rest up to starCount.
        for (int i = zhengshu + 1; i < this.starCount; i++) {


            ImageView imageView = ((ImageView)

                    getChildAt(i));
            imageView.setImageDrawable(this.starEmptyDrawable);

        }


    }

    /**
     * Called from a star click after setStar, with a value that is whole or ends in .5.
     */
    public interface OnRatingChangeListener {

        void onRatingChange(float ratingSetp);

    }
}
