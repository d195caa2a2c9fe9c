/*
 * Range with no fields of its own; its constructor passes null to DetectRange.
 */
package detection;

public final class ResRange extends DetectRange {
    protected ResRange(){
        super(null);
    }
}
