// Stand-in for the native detection helpers (com.renvozo.media.mtmvcore.MTDetectionUtil): a track's job is
// done (1) once posted, as the stand-in service finishes jobs at once; -1 when no job was posted.
package com.renvozo.media.mtmvcore;

public final class MTDetectionUtil {
    private MTDetectionUtil() {}

    public static float getDetectionProgressByTrackAndOption(MTDetectionService service, MTITrack track, int option) {
        return service != null && track != null && service.hasJob(track.getPath()) ? 1f : -1f;
    }

    public static float getVideoStabilizationProgressByTrack(MTDetectionService service, MTITrack track) {
        return service != null && track != null && service.hasStabilizationJob(track.getPath()) ? 1f : -1f;
    }
}
