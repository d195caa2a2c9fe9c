/*
 * Immutable download-progress value with equals and hashCode over both longs; its string form
 * starts with "Downloading(", not with the class name.
 */
package com.nordadex.kmp.image.totext;


public final class TotextDownloading {
    public final long bytesSentTotal;
    public final long contentLength;

    public TotextDownloading(long bytesSentTotal, long contentLength) {
        this.bytesSentTotal = bytesSentTotal;
        this.contentLength = contentLength;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TotextDownloading)) {
            return false;
        }
        TotextDownloading totextDownloading = (TotextDownloading) obj;
        return this.bytesSentTotal == totextDownloading.bytesSentTotal && this.contentLength == totextDownloading.contentLength;
    }

    @Override
    public final int hashCode() {
        // Computed as 31 * hash(bytesSentTotal) + hash(contentLength): (0, 100) gives 100, but
        // (100, 0) gives 3100.
        return Long.hashCode(this.contentLength) + (Long.hashCode(this.bytesSentTotal) * 31);
    }

    @Override
    public final String toString() {
        // Because of this label, log text from this class cannot be told apart from a Downloading
        // value with the same numbers.
        StringBuilder sb = new StringBuilder("Downloading(bytesSentTotal=");
        sb.append(this.bytesSentTotal);
        sb.append(", contentLength=");
        return sb.append(this.contentLength).append(')').toString();
    }
}
