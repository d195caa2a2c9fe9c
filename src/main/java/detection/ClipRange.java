/*
 * Identifies a detection range by clip index and binding type. Two instances with the same pair
 * are equal, and detectRanges.contains and the value lookups in rangeMap rely on that.
 */
package detection;

import com.renvozo.library.mtmediakit.detection.DetectRangeType;
import com.renvozo.library.mtmediakit.detection.MTARBindType;

import java.util.Arrays;

public final class ClipRange extends DetectRange {
    public int clipIndex;
    public MTARBindType bindType;// 绑定类型：clip或画中画

    public ClipRange(){
        super(DetectRangeType.CLIP_OR_PIP);
    }

    @Override
    public final boolean equals(Object obj){
        if(this==obj){
            return true;
        }
        if(obj==null || ClipRange.class!=obj.getClass()){
            return false;
        }

        final ClipRange other = (ClipRange)obj;
        return clipIndex==other.clipIndex && bindType==other.bindType;
    }

    @Override
    public final int hashCode(){
        return Arrays.hashCode(new Object[]{super.hashCode(),bindType,clipIndex,0});
    }

    @Override
    public final String toString(){
        // Picture-in-picture ranges print 0 because findTrack and resolveParams always use index 0
        // for them.
        return bindType+","+(bindType==MTARBindType.BIND_CLIP?clipIndex:0);
    }
}
