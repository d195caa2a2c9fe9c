/*
 * Immutable upload-progress value with equals and hashCode over both longs; its string form starts
 * with "Uploading(", not with the class name.
 */
package com.nordadex.kmp.image.totext;


public final class TotextUploading {
    public final long bytesSentTotal;
    public final long contentLength;

    public TotextUploading(long bytesSentTotal, long contentLength) {
        this.bytesSentTotal = bytesSentTotal;
        this.contentLength = contentLength;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TotextUploading)) {
            return false;
        }
        TotextUploading totextUploading = (TotextUploading) obj;
        return this.bytesSentTotal == totextUploading.bytesSentTotal && this.contentLength == totextUploading.contentLength;
    }

    @Override
    public final int hashCode() {
        // Computed as 31 * hash(bytesSentTotal) + hash(contentLength): (1, 0) gives 31 and (0, 1)
        // gives 1.
        return Long.hashCode(this.contentLength) + (Long.hashCode(this.bytesSentTotal) * 31);
    }

    @Override
    public final String toString() {
        // With this label, printed values look the same as Uploading values holding the same two
        // numbers.
        StringBuilder sb = new StringBuilder("Uploading(bytesSentTotal=");
        sb.append(this.bytesSentTotal);
        sb.append(", contentLength=");
        return sb.append(this.contentLength).append(')').toString();
    }
}
