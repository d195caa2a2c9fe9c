/*
 * Immutable progress value holding the bytes sent so far and the total content length, with
 * equals, hashCode and toString over both.
 */
package com.nordadex.kmp.enhance;

import androidx.compose.animation.x_2;

public final class Downloading {
    /**
     * Nothing ties the two longs together: bytesSentTotal may exceed contentLength, and either may
     * be negative.
     */
    public final long bytesSentTotal;
    public final long contentLength;

    public Downloading(long bytesSentTotal, long contentLength) {
        this.bytesSentTotal = bytesSentTotal;
        this.contentLength = contentLength;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Downloading)) {
            return false;
        }
        Downloading downloading = (Downloading) obj;
        return this.bytesSentTotal == downloading.bytesSentTotal && this.contentLength == downloading.contentLength;
    }

    @Override
    public final int hashCode() {
        // Computed as 31 * hash(bytesSentTotal) + hash(contentLength), so (1, 2) gives 33 while
        // (2, 1) gives 63; swapped values rarely collide.
        return Long.hashCode(this.contentLength) + (Long.hashCode(this.bytesSentTotal) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Downloading(bytesSentTotal=");
        sb.append(this.bytesSentTotal);
        sb.append(", contentLength=");
        return x_2.a(sb, this.contentLength, ')');
    }
}
