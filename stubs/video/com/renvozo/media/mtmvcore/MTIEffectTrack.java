// Stand-in for the native effect track base (com.renvozo.media.mtmvcore.MTIEffectTrack): the settings it is given kept in fields; nothing is rendered.
package com.renvozo.media.mtmvcore;


public class MTIEffectTrack extends MTITrack {
    protected MTIEffectTrack(String path, long startPos, long duration) {
        super(path, startPos, duration);
    }

    private MTDetectionTrack detectionTrack;
    private MTIMediaTrack[] dynamicTracks;

    private boolean effectXComposite;

    public void applyEffectXComposite(boolean apply) { effectXComposite = apply; }

    public void bindDetect(MTDetectionTrack track) { detectionTrack = track; }
    public MTDetectionTrack getBindDetection() { return detectionTrack; }

    /** Binds the effect to these media tracks; with none, to whatever it covers. */
    public void bindDynamic(MTIMediaTrack... tracks) { dynamicTracks = tracks; }
}
