/*
 * Holds a running byte total and an expected length as immutable longs and compares them by value;
 * the constructor fixes both fields and every other member reads only them.
 */
package com.nordadex.kmp.networking.request;

public final class UploadProgress{
    public final long bytesSentTotal;
    public final long contentLength;

    
    public final String toString(){
        final StringBuilder result = new StringBuilder();
        final StringBuilder builder = result;
        // The label is Uploading, so (12, 40) prints as Uploading(bytesSentTotal=12,
        // contentLength=40).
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
        // Null and objects of other classes, including a DownloadProgress with the same numbers,
        // never compare equal.
        if(!(other instanceof UploadProgress)) {
            return false;
        }
        final UploadProgress other2 = (UploadProgress)other;
        if(this.bytesSentTotal != other2.bytesSentTotal) {
            return false;
        }
        return this.contentLength == other2.contentLength;
    }

    
    public final int hashCode(){
        return Long.hashCode(this.bytesSentTotal) * 31 + Long.hashCode(this.contentLength);
    }
}
