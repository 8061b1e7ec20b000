// Stand-in for Firebase com.google.firebase.crashlytics.FirebaseCrashlytics (the real AAR cannot start here; no Google cloud).
package com.google.firebase.crashlytics;

/** Crash reporting with nowhere to report to: collection can be switched but nothing is sent. */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
    }
}
