// Stand-in for PictureSelector 2.x (com.luck.picture.lib): only what the app calls.
package com.luck.picture.lib.style;

/** The picker's enter and exit animations. */
public class PictureWindowAnimationStyle {

    public int activityEnterAnimation;
    public int activityExitAnimation;

    /**
     * The library also gives the preview page this pair; this stub keeps only one pair.
     */
    public void ofAllAnimation(int enterAnimation, int exitAnimation) {
        activityEnterAnimation = enterAnimation;
        activityExitAnimation = exitAnimation;
    }
}
