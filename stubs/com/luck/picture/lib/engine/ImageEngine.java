// Stand-in for PictureSelector 2.x (com.luck.picture.lib): only what the app calls.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/** Loads the picker's pictures (a path or Uri string) into its image views. */
public interface ImageEngine {

    void loadImage(Context context, String url, ImageView imageView);

    void loadGridImage(Context context, String url, ImageView imageView);
}
