/*
 * Carries no state; toString returns the fixed text "ActivityTaskParam{}".
 */
package gid;

public final class ActivityTaskParam {

    public ActivityTaskParam(int statusCode, int activityCreated) {

    }

    @Override
    public final String toString() {
        return "ActivityTaskParam{}";
    }
}
