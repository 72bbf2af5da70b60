// Stand-in for the star toggle library's OnLikeListener (com.like), which can't be had here.
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
