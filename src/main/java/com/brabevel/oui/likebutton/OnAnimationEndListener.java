/*
 * Called once per tap, after the pop animation ends and the scale is back to 1.
 */
package com.brabevel.oui.likebutton;

/** Told when a LikeButton's tap animation has finished. */
public interface OnAnimationEndListener {
    void onAnimationEnd(LikeButton likeButton);
}
