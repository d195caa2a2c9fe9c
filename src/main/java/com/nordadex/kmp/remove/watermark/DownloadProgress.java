/*
 * Two immutable long counters, bytes handled so far and expected length, with equality, hashing
 * and text form defined over exactly those fields; nothing changes after construction.
 */
package com.nordadex.kmp.remove.watermark;

public final class DownloadProgress{
    public final long bytesSentTotal;
    public final long contentLength;

    
    public final String toString(){
        final StringBuilder result = new StringBuilder();
        final StringBuilder builder = result;
        builder.append("Downloading(bytesSentTotal=");
        builder.append(this.bytesSentTotal);
        builder.append(", contentLength=");
        builder.append(this.contentLength);
        builder.append(')');
        return result.toString();
    }

    public DownloadProgress(final long bytesSentTotal, final long contentLength){
        super();
        this.bytesSentTotal = bytesSentTotal;
        this.contentLength = contentLength;
    }

    
    public final boolean equals(final Object other){
        if(this == other) {
            return true;
        }
        // The instanceof test rejects null and any other class, including this package's
        // UploadProgress with identical numbers.
        if(!(other instanceof DownloadProgress)) {
            return false;
        }
        final DownloadProgress other2 = (DownloadProgress)other;
        if(this.bytesSentTotal != other2.bytesSentTotal) {
            return false;
        }
        return this.contentLength == other2.contentLength;
    }

    
    public final int hashCode(){
        // Uses the same fields as equals, so two instances with equal total and length, say 5 and
        // 10, always produce the same hash.
        return Long.hashCode(this.bytesSentTotal) * 31 + Long.hashCode(this.contentLength);
    }
}
