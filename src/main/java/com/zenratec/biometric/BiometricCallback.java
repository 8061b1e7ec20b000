/*
 * The results BiometricManager.authenticate reports: the internal-error or permission callback
 * before any scan starts, or, once scanning runs, the success, failure, error and cancel events.
 */
package com.zenratec.biometric;

/**
 * Result of {@link BiometricManager#authenticate(BiometricCallback)}.
 */
public interface BiometricCallback {

    void onAuthenticationSuccessful();

    void onAuthenticationFailed();

    void onAuthenticationError(int errorCode, CharSequence errString);

    void onBiometricAuthenticationInternalError(String message);

    void onBiometricAuthenticationPermissionNotGranted();

    /** The prompt's negative button. */
    void onCancel();
}
