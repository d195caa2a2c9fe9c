/*
 * TimerTask that flushes the helper's pending impressions, passing null, each time its Timer fires
 * it.
 */
package com.nordadex.beautyplusvideo.business.editor.tab;

import java.util.TimerTask;

public final class AnalyticsTimerTask extends TimerTask {
    public final FormulaAnalyticsHelper analyticsHelper;

    public AnalyticsTimerTask(FormulaAnalyticsHelper analyticsHelper) {
        this.analyticsHelper = analyticsHelper;
    }

    @Override
    public final void run() {
        analyticsHelper.flushImpressions(null);
    }
}
