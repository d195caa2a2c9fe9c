/*
 * Declares an abstract enhancement source built on BasePreferences, which subclasses complete by
 * implementing enhance.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.enhance;

import com.nordadex.beautyplusvideo.business.enhance.guide.EnhanceType;

import ce.BasePreferences;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

public abstract class EnhanceDataSource extends BasePreferences {
    /**
     * Returns a raw Flow, so callers must cast the values it emits. The coroutine scope, service
     * id, type, parameters and file path all come from the caller.
     */
    public abstract Flow enhance(CoroutineScope coroutineScope,
                                String serviceId,
                                EnhanceType enhanceType,
                                EnhanceParams enhanceMediaParams,
                                String filePath);

}
