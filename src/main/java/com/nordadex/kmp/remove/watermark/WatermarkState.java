/*
 * Marker interface with no methods; implementers need to provide nothing.
 */
package com.nordadex.kmp.remove.watermark;

public interface WatermarkState {
}
