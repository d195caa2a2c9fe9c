// Stand-in for the native detection service (com.renvozo.media.mtmvcore.MTDetectionService): keeps the jobs it
// is given and finishes each at once with nothing found (no detector runs here), so progress reads 1.
package com.renvozo.media.mtmvcore;

import java.util.LinkedHashSet;
import java.util.Set;

public class MTDetectionService {
    private final Set<String> jobs = new LinkedHashSet<>();
    private final Set<String> stabilizationJobs = new LinkedHashSet<>();
    private boolean started;
    private boolean released;

    public void startDetectionService(Object listener) { started = true; }

    public boolean isNativeRelease() { return released; }

    public void release() { released = true; jobs.clear(); stabilizationJobs.clear(); }

    public boolean postUniqueJob(String path, int jobType, int option, String extendId) {
        return path != null && !released && jobs.add(path + "|" + jobType + "|" + option);
    }

    public boolean removeJob(String path, int jobType, int option) {
        return jobs.remove(path + "|" + jobType + "|" + option);
    }

    public boolean posVideoStabilizationJob(String path, String extendId) {
        return path != null && !released && stabilizationJobs.add(path);
    }

    public boolean removeVideoStabilizationJob(String path) { return stabilizationJobs.remove(path); }

    boolean hasJob(String path) { return jobs.stream().anyMatch(j -> j.startsWith(path + "|")); }

    boolean hasStabilizationJob(String path) { return stabilizationJobs.contains(path); }

    /** Progress of the body job on a resource: 1 once posted (nothing to detect), -1 for none. */
    public float getBodyInOneJobProgress(String path) { return jobs.isEmpty() ? -1f : 1f; }

    public float getVideoJobProgress(String path) { return stabilizationJobs.isEmpty() ? -1f : 1f; }
}
