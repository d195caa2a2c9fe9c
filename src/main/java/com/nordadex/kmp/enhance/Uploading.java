/*
 * Immutable upload-progress value of bytes sent and total length, with equals, hashCode and
 * toString built over both fields.
 */
package com.nordadex.kmp.enhance;

import androidx.compose.animation.x_2;

public final class Uploading {
    /**
     * No check relates the two values, so bytesSentTotal can be larger than contentLength or
     * negative.
     */
    public final long bytesSentTotal;
    public final long contentLength;

    public Uploading(long bytesSentTotal, long contentLength) {
        this.bytesSentTotal = bytesSentTotal;
        this.contentLength = contentLength;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Uploading)) {
            return false;
        }
        Uploading uploading = (Uploading) obj;
        return this.bytesSentTotal == uploading.bytesSentTotal && this.contentLength == uploading.contentLength;
    }

    @Override
    public final int hashCode() {
        // Computed as 31 * hash(bytesSentTotal) + hash(contentLength): (3, 4) gives 97 and (4, 3)
        // gives 127, so order matters.
        return Long.hashCode(this.contentLength) + (Long.hashCode(this.bytesSentTotal) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Uploading(bytesSentTotal=");
        sb.append(this.bytesSentTotal);
        sb.append(", contentLength=");
        return x_2.a(sb, this.contentLength, ')');
    }
}
