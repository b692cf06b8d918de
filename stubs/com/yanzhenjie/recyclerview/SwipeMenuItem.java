// Stand-in for SwipeRecyclerView (com.yanzhenjie.recyclerview.SwipeMenuItem): only what the app
// calls. One menu button: its background and image (drawable resources), width and height in px.
package com.yanzhenjie.recyclerview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    private final Context context;
    Drawable background, image;
    int width, height;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackground(int resId) {
        background = context.getDrawable(resId);
        return this;
    }

    public SwipeMenuItem setImage(int resId) {
        image = context.getDrawable(resId);
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
