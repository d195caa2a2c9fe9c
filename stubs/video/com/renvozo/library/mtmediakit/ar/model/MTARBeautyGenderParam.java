// Stand-in for the media kit's per-gender beauty coefficient (com.renvozo.library.mtmediakit.ar.model.MTARBeautyGenderParam).
package com.renvozo.library.mtmediakit.ar.model;

import java.io.Serializable;

public class MTARBeautyGenderParam implements Serializable {
    public int gender;
    public float value;

    public MTARBeautyGenderParam(int gender, float value) {
        this.gender = gender;
        this.value = value;
    }
}
