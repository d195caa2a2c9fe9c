/*
 * Immutable value object of seven int body adjustment parameters. Equality and hashing both cover
 * all seven fields, so equal instances always hash alike and can serve as map or set keys.
 */
package com.nordadex.beautyplusvideo.business.bodytune;

// 美体调节参数的数据类，共七个整型参数，不含业务逻辑
public final class BodyTuneEffectData {

    public final int headValue;             //头部
    public final int bodyValue;             //身体
    public final int legLengthValue;        //腿长
    public final int waistValue;            //腰
    public final int shouldersValue;        //肩
    public final int hipsValue;             //臀
    public final int legWidthValue;         //腿宽

    // 构造函数BodyTuneEffectData的定义
    public BodyTuneEffectData(int headValue, int bodyValue, int legLengthValue, int waistValue, int shouldersValue, int hipsValue, int legWidthValue) {
        this.headValue = headValue;
        this.bodyValue = bodyValue;
        this.legLengthValue = legLengthValue;
        this.waistValue = waistValue;
        this.shouldersValue = shouldersValue;
        this.hipsValue = hipsValue;
        this.legWidthValue = legWidthValue;
    }

    // toString()方法，用于返回BodyTuneEffectData类的字符串表示
    @Override
    public final String toString() {
        // For example, head 1 with all other fields 0 gives BodyTuneEffectData(headValue=1,
        // bodyValue=0, legLengthValue=0, waistValue=0, shouldersValue=0, hipsValue=0,
        // legWidthValue=0).
        return "BodyTuneEffectData(" +
                "headValue=" +  headValue  + ", " +
                "bodyValue=" + bodyValue + ", " +
                "legLengthValue=" + legLengthValue +", " +
                "waistValue=" + waistValue + ", " +
                "shouldersValue=" + shouldersValue + ", " +
                "hipsValue=" + hipsValue + ", " +
                "legWidthValue=" + legWidthValue +
                ")";
    }

    //hashCode函数，用于计算BodyTuneEffectData类的哈希码
    @Override
    public final int hashCode() {
        // Integer.hashCode(x) is x itself, so this is a base-31 polynomial over the fields in
        // declaration order. All zeros give 0, legWidthValue 1 alone gives 1, and headValue 1
        // alone gives 31^6 = 887503681. Larger values wrap silently in int arithmetic.
        int result = Integer.hashCode(headValue);
        result = result * 31 + Integer.hashCode(this.bodyValue);
        result = result * 31 + Integer.hashCode( this.legLengthValue);
        result = result * 31 + Integer.hashCode(  this.waistValue);
        result =result * 31 + Integer.hashCode(this.shouldersValue);
        result =result * 31 + Integer.hashCode(this.hipsValue);
        result = result * 31 +Integer.hashCode( this.legWidthValue);
        return result;
    }

    // 覆写equals方法
    @Override
    public final boolean equals(Object obj) {
        // The identity check returns early for the same instance.
        if (this == obj) {
            return true;
        } else if (!(obj instanceof BodyTuneEffectData)) {
            return false;
        } else {
            BodyTuneEffectData other = (BodyTuneEffectData)obj;
            // The fields are compared in the same order used by hashCode, and the first mismatch
            // returns false.
            if (this.headValue != other.headValue) {
                return false;
            } else if (this.bodyValue != other.bodyValue) {
                return false;
            } else if (this.legLengthValue != other.legLengthValue) {
                return false;
            } else if (this.waistValue != other.waistValue) {
                return false;
            } else if (this.shouldersValue != other.shouldersValue) {
                return false;
            } else if (this.hipsValue != other.hipsValue) {
                return false;
            } else {
                // This is reached only when the first six fields are equal, so the last field
                // decides the result.
                return this.legWidthValue == other.legWidthValue;
            }
        }
    }
}
