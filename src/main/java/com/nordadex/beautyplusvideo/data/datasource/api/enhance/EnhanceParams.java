/*
 * Empty marker type used for the parameters argument of EnhanceDataSource.enhance.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.enhance;

public interface EnhanceParams {}
