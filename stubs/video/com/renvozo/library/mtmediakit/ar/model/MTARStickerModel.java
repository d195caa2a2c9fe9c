// Stand-in for the media kit's sticker model (com.renvozo.library.mtmediakit.ar.model.MTARStickerModel): sticker kind,
// the clip a clip sticker shows, the beauty config an AR sticker carries, kept in fields.
package com.renvozo.library.mtmediakit.ar.model;

import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.library.mtmediakit.constants.MTARStickerType;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;

public class MTARStickerModel extends MTARBubbleModel<MTITrack.MTBaseKeyframeInfo> {
    private MTARStickerType mStickerType;
    private MTSingleMediaClip mMediaClip;
    private String mBeautyConfigPath;
    private int mBeautyZLevel;

    public MTARStickerType getStickerType() { return mStickerType; }
    public void setStickerType(MTARStickerType value) { mStickerType = value; }
    public MTSingleMediaClip getMediaClip() { return mMediaClip; }
    public void setMediaClip(MTSingleMediaClip value) { mMediaClip = value; }
    public String getBeautyConfigPath() { return mBeautyConfigPath; }
    public void setBeautyConfigPath(String value) { mBeautyConfigPath = value; }
    public int getBeautyZLevel() { return mBeautyZLevel; }
    public void setBeautyZLevel(int value) { mBeautyZLevel = value; }
}
