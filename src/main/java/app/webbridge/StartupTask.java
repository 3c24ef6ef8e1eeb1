/*
 * Runnable whose work depends on the constructor used. The one-argument form gives phase 0, which
 * does nothing beyond dereferencing the owner. The two-argument form gives phase 1, which checks
 * eight privacy features through ChartTypeMapping.checkFeature, each paired with a SettingsRule
 * numbered 17 to 24.
 */
package app.webbridge;

import app.gallery.SettingsRule;
import app.tasks.TaskOwner;

public final class StartupTask implements Runnable {
    public final int phase;
    public final TaskOwner owner;

    public StartupTask(TaskOwner taskOwner) {
        this.phase = 0;
        this.owner = taskOwner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.phase;
        TaskOwner taskOwner = this.owner;
        // Any phase other than 0 takes the default branch; both branches throw
        // NullPointerException when owner is null.
        switch (i) {
            case 0:
                taskOwner.getClass();
                return;
            default:
                taskOwner.getClass();
                ChartTypeMapping chartTypeMapping = ChartTypeMapping.instance;
                ChartTypeMapping.checkFeature(new SettingsRule(17), PrivacyFeature.AAM);
                ChartTypeMapping.checkFeature(new SettingsRule(18), PrivacyFeature.RestrictiveDataFiltering);
                ChartTypeMapping.checkFeature(new SettingsRule(19), PrivacyFeature.PrivacyProtection);
                ChartTypeMapping.checkFeature(new SettingsRule(20), PrivacyFeature.EventDeactivation);
                ChartTypeMapping.checkFeature(new SettingsRule(21), PrivacyFeature.IapLogging);
                ChartTypeMapping.checkFeature(new SettingsRule(22), PrivacyFeature.ProtectedMode);
                ChartTypeMapping.checkFeature(new SettingsRule(23), PrivacyFeature.MACARuleMatching);
                ChartTypeMapping.checkFeature(new SettingsRule(24), PrivacyFeature.CloudBridge);
                return;
        }
    }

    public StartupTask(TaskOwner taskOwner, CallMarker callMarker) {
        this.phase = 1;
        this.owner = taskOwner;
    }
}
