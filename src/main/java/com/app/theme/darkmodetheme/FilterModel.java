/*
 * A mutable holder: img is 0 until setImg is called, and after that it holds a drawable resource
 * id.
 */
package com.app.theme.darkmodetheme;

/**
 * One filter swatch in FilterAdapter: the drawable id of its image.
 */
public class FilterModel {
    private int img;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
