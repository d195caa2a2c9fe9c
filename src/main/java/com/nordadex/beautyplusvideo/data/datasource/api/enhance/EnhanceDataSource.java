package com.nordadex.beautyplusvideo.data.datasource.api.enhance;

import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceType;

import ce.BasePreferences;
import kotlinx.coroutines.e0_2;
import kotlinx.coroutines.flow.d_2;

public abstract class EnhanceDataSource extends BasePreferences {
    /**
     * Parameters are typed only by the empty EnhanceParams marker, so every implementation has to
     * check the concrete type it receives.
     */
    public abstract d_2 enhance(e0_2 coroutineScope,
                                String serviceId,
                                EnhanceType enhanceType,
                                EnhanceParams enhanceMediaParams,
                                String filePath);

}
