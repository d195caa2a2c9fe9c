/*
 * PixLayer subtype that accepts fling velocities along x and y.
 */
package com.nordadex.pixcontainer;

public final class StickerLayer extends PixLayer {
    public void onFling(float velocityX, float velocityY) {
    }
}
