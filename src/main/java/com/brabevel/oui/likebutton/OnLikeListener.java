/*
 * Called from the tap handler after the state flips and before the pop animation starts.
 */
package com.brabevel.oui.likebutton;

/** Told when a LikeButton is tapped on or off. */
public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
