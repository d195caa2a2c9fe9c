// Stand-in for the native picture track (com.renvozo.media.mtmvcore.MTSpriteTrack).
package com.renvozo.media.mtmvcore;

import android.graphics.Bitmap;

public class MTSpriteTrack extends MTMVTrack {
    protected Bitmap bitmap;

    protected MTSpriteTrack(String path, long startPos, long duration) { super(path, startPos, duration, 0); }

    public static MTSpriteTrack CreatePictureTrack(String path, long startPos, long duration) {
        return new MTSpriteTrack(path, startPos, duration);
    }

    public static MTSpriteTrack CreatePictureTrack(Bitmap bitmap, long startPos, long duration, String path) {
        MTSpriteTrack track = new MTSpriteTrack(path, startPos, duration);
        track.bitmap = bitmap;
        return track;
    }
}
