/*
 * Wraps one immutable int count with value equality, a hash equal to that int and text like
 * Polling(times=2).
 */
package com.nordadex.kmp.remove.watermark;

public final class PollingState{
    public final int times;

    
    public final String toString(){
        final StringBuilder result = new StringBuilder();
        final StringBuilder builder = result;
        builder.append("Polling(times=");
        builder.append(this.times);
        builder.append(')');
        return result.toString();
    }

    public PollingState(final int times){
        super();
        this.times = times;
    }

    
    public final boolean equals(final Object other){
        if(this == other) {
            return true;
        }
        if(!(other instanceof PollingState)) {
            return false;
        }
        // After the instanceof check the cast cannot fail; two states with times 4 compare equal
        // whatever their identity.
        final PollingState other2 = (PollingState)other;
        return this.times == other2.times;
    }

    
    public final int hashCode(){
        return Integer.hashCode(this.times);
    }
}
