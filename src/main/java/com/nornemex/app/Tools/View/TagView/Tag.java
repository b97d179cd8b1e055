package com.nornemex.app.Tools.View.TagView;

/**
 * A tag of the TagView (e-mail recipients): the text it shows.
 */
public class Tag {
    public String text;

    /**
     * text is the label; TagView shows it followed by ×.
     */
    public Tag(String text) {
        this.text = text;
    }
}
