/*
 * Immutable upload counters, bytes so far and expected total length, compared and hashed by value
 * and printed with the Uploading label.
 */
package com.nordadex.kmp.remove.watermark;

public final class UploadProgress{
    public final long bytesSentTotal;
    public final long contentLength;

    
    public final String toString(){
        final StringBuilder result = new StringBuilder();
        final StringBuilder builder = result;
        builder.append("Uploading(bytesSentTotal=");
        builder.append(this.bytesSentTotal);
        builder.append(", contentLength=");
        builder.append(this.contentLength);
        builder.append(')');
        return result.toString();
    }

    public UploadProgress(final long bytesSentTotal, final long contentLength){
        super();
        this.bytesSentTotal = bytesSentTotal;
        this.contentLength = contentLength;
    }

    
    public final boolean equals(final Object other){
        if(this == other) {
            return true;
        }
        if(!(other instanceof UploadProgress)) {
            return false;
        }
        final UploadProgress other2 = (UploadProgress)other;
        // Fields are compared in order, stopping at the first mismatch; both must match for true.
        if(this.bytesSentTotal != other2.bytesSentTotal) {
            return false;
        }
        return this.contentLength == other2.contentLength;
    }

    
    public final int hashCode(){
        // For (1, 2) this gives 1 * 31 + 2 = 33, since Long.hashCode of a small non-negative long
        // is the value itself.
        return Long.hashCode(this.bytesSentTotal) * 31 + Long.hashCode(this.contentLength);
    }
}
