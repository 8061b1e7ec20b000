/*
 * Checks that fingerprint hardware, the needed permission and an enrolled fingerprint are present,
 * then starts a fingerprint scan and forwards its results to a BiometricCallback. The builder
 * collects the prompt texts and build copies them into the manager, on which authenticate is then
 * called. On API 28 and above the BiometricPrompt dialog shows those texts and a negative button;
 * below that FingerprintManager scans with no dialog, so the texts go unused and onCancel is not
 * called. A failed check reports once and returns before any scan starts.
 */
package com.zenratec.biometric;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * Fingerprint login through Android's BiometricPrompt (API 28+) or FingerprintManager (API 23-27).
 */
public class BiometricManager {

    private final Context context;
    private final String title;
    private final String subtitle;
    private final String description;
    private final String negativeButtonText;

    private BiometricManager(BiometricBuilder builder) {
        context = builder.context;
        title = builder.title;
        subtitle = builder.subtitle;
        description = builder.description;
        negativeButtonText = builder.negativeButtonText;
    }

    @SuppressLint("MissingPermission")
    public void authenticate(BiometricCallback callback) {
        // Below API 23 the manager stays null, so the first check reports the device as
        // unsupported; this also keeps checkSelfPermission, which needs API 23, from running on
        // older releases.
        FingerprintManager fingerprintManager = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE) : null;
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
            callback.onBiometricAuthenticationInternalError("Biometric authentication is not available on this device");
            return;
        }
        // From API 28 the check is for USE_BIOMETRIC; earlier releases check USE_FINGERPRINT.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ? Manifest.permission.USE_BIOMETRIC : Manifest.permission.USE_FINGERPRINT;
        if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            callback.onBiometricAuthenticationPermissionNotGranted();
            return;
        }
        // No enrolled fingerprint is reported through the same internal-error callback as missing
        // hardware, told apart only by the message.
        if (!fingerprintManager.hasEnrolledFingerprints()) {
            callback.onBiometricAuthenticationInternalError("No fingerprint is enrolled on this device");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The negative button and all authentication callbacks run on the context's main
            // executor, so a BiometricCallback can touch views directly.
            new BiometricPrompt.Builder(context)
                    .setTitle(title)
                    .setSubtitle(subtitle)
                    .setDescription(description)
                    .setNegativeButton(negativeButtonText, context.getMainExecutor(), (dialog, which) -> callback.onCancel())
                    .build()
                    .authenticate(new CancellationSignal(), context.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int errorCode, CharSequence errString) {
                            callback.onAuthenticationError(errorCode, errString);
                        }

                        @Override
                        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                            callback.onAuthenticationSuccessful();
                        }

                        // Called for a fingerprint that was read but not recognised; scanning goes
                        // on, so this can come several times before success or an error.
                        @Override
                        public void onAuthenticationFailed() {
                            callback.onAuthenticationFailed();
                        }
                    });
        } else {
            // No crypto object and flags 0: the scan only reports whether an enrolled finger
            // matched, and no system dialog is shown, so the caller provides its own UI.
            fingerprintManager.authenticate(null, new CancellationSignal(), 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    callback.onAuthenticationError(errorCode, errString);
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    callback.onAuthenticationSuccessful();
                }

                @Override
                public void onAuthenticationFailed() {
                    callback.onAuthenticationFailed();
                }
            }, null);
        }
    }

    /**
     * On API 28 and above the system prompt builder rejects a missing title or negative button, so
     * setTitle and setNegativeButtonText need calling before authenticate on those releases.
     */
    public static class BiometricBuilder {

        private final Context context;
        private String title;
        private String subtitle;
        private String description;
        private String negativeButtonText;

        /** The callback given here is the one the caller later passes to authenticate. */
        public BiometricBuilder(Context context, BiometricCallback callback) {
            this.context = context;
        }

        public BiometricBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public BiometricBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public BiometricBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public BiometricBuilder setNegativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        /**
         * The manager copies the texts now, so setter calls after build do not change it.
         */
        public BiometricManager build() {
            return new BiometricManager(this);
        }
    }
}
