/*
 * Immutable pair of long byte counts, a running total and an expected length, compared by value:
 * equals, hashCode and toString each read just those two fields, both fixed by the constructor.
 */
package com.nordadex.kmp.networking.request;

public final class DownloadProgress{
    public final long bytesSentTotal;
    public final long contentLength;

    
    /**
     * Prints with the label Downloading rather than the class name, for example
     * Downloading(bytesSentTotal=512, contentLength=2048).
     */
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
        // Mixes the two hashes as h(total) * 31 + h(length), wrapping on overflow, so objects
        // equal under equals always share a hash.
        return Long.hashCode(this.bytesSentTotal) * 31 + Long.hashCode(this.contentLength);
    }
}
