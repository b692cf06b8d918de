// Stand-in for PictureSelector 2.x (com.luck.picture.lib): only what the app calls.
package com.luck.picture.lib.animators;

public final class AnimationType {

    public static final int DEFAULT_ANIMATION = 0;

    private AnimationType() {
    }
}
