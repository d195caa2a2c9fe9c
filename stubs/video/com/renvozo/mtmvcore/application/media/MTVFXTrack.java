// Stand-in for the native audio/VFX track com.renvozo.mtmvcore.application.media.MTVFXTrack: settings kept in fields; nothing is played.
package com.renvozo.mtmvcore.application.media;

import com.renvozo.media.mtmvcore.MTIEffectTrack;
public class MTVFXTrack extends MTIEffectTrack {
    protected MTVFXTrack(String path, long startPos, long duration) {
        super(path, startPos, duration);
    }

    public static MTVFXTrack creatMusic(String path, long startPos, long duration, long fileStartTime) {
        MTVFXTrack track = new MTVFXTrack(path, startPos, duration);
        track.setFileStartTime(fileStartTime);
        return track;
    }
}
