// Stand-in for the native AR track com.renvozo.mvar.MTARMakeupTrack: a beauty track that holds makeup groups
// (overall and per face), their order and alphas, kept in fields so the effect reads back what it wrote; nothing
// is rendered.
package com.renvozo.mvar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MTARMakeupTrack extends MTARBeautyTrack {
    /** One makeup group loaded from a config: its id, name (the config's file name) and alpha. */
    public static class ARMakeupGroupData {
        public long groupDataId;
        public String groupName;
        public float groupAlpha = 1f;
    }

    private static long nextGroupId = 1;
    private final List<ARMakeupGroupData> groups = new ArrayList<>();
    private final Map<Long, List<ARMakeupGroupData>> faceGroups = new HashMap<>();
    private final Map<Long, List<String>> faceSuits = new HashMap<>();
    private final Map<Long, Float> faceSuitAlpha = new HashMap<>();
    private String[] groupOrder;
    private float suitAlpha = 1f;

    protected MTARMakeupTrack(String path, long startPos, long duration) {
        super(path, startPos, duration);
    }

    public static MTARMakeupTrack create(String path, long startPos, long duration) {
        return new MTARMakeupTrack(path, startPos, duration);
    }

    public static MTARMakeupTrack createWithoutConfig(long startPos, long duration) {
        return new MTARMakeupTrack(null, startPos, duration);
    }

    private static ARMakeupGroupData group(String config) {
        ARMakeupGroupData data = new ARMakeupGroupData();
        synchronized (MTARMakeupTrack.class) {
            data.groupDataId = nextGroupId++;
        }
        data.groupName = new java.io.File(config).getName();
        return data;
    }

    private List<ARMakeupGroupData> face(long faceId) {
        return faceGroups.computeIfAbsent(faceId, f -> new ArrayList<>());
    }

    public void setAllARGroupOrder(String[] order) { groupOrder = order; }
    public String[] getAllARGroupOrder() { return groupOrder; }

    public void addArFaceSuitPlist(String path, long faceId) {
        faceSuits.computeIfAbsent(faceId, f -> new ArrayList<>()).add(path);
        face(faceId).add(group(path));
    }

    public void removeArFaceSuitPlist(String path, long faceId) {
        List<String> suits = faceSuits.get(faceId);
        if (suits != null) suits.remove(path);
        faceGroups.remove(faceId);
    }

    public void addArFaceGroupData(String config, long faceId) { face(faceId).add(group(config)); }
    public ARMakeupGroupData[] getArFaceGroupDatas(long faceId) { return face(faceId).toArray(new ARMakeupGroupData[0]); }
    public void addARGroupData(String config) { groups.add(group(config)); }
    public ARMakeupGroupData[] getARGroupDatas() { return groups.toArray(new ARMakeupGroupData[0]); }

    public void removeArFaceGroupDataByName(String name, long faceId) { face(faceId).removeIf(g -> g.groupName.equals(name)); }
    public void removeARGroupDataByName(String name) { groups.removeIf(g -> g.groupName.equals(name)); }

    public void setArFaceGroupAlpha(long groupId, float alpha, long faceId) {
        for (ARMakeupGroupData g : face(faceId)) if (g.groupDataId == groupId) g.groupAlpha = alpha;
    }

    public void setARGroupAlpha(long groupId, float alpha) {
        for (ARMakeupGroupData g : groups) if (g.groupDataId == groupId) g.groupAlpha = alpha;
    }

    public void setFaceSuitAlpha(float alpha, long faceId) { faceSuitAlpha.put(faceId, alpha); }
    public float getFaceSuitAlpha(long faceId) { Float a = faceSuitAlpha.get(faceId); return a == null ? 1f : a; }
    public void setSuitAlpha(float alpha) { suitAlpha = alpha; }
    public float getSuitAlpha() { return suitAlpha; }
}
