/*
 * Runs a queue of permission requests, showing each as a dialog inside the most recently
 * registered fragment. A caller subscribes to observePermissionResult, which queues the type and
 * tries to show its dialog. Confirming the dialog opens a settings screen with a request code, and
 * onActivityResult maps that code back to a type, rechecks the grant where it can, and emits the
 * result, while cancelling emits false. After each result the oldest queued type gets its dialog,
 * and permissionRequested stops a second dialog while one is pending. Fragments must be registered
 * through onCreate and onDestroy for anything to be shown.
 */
package com.zenratec.bettor_time.model.data

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.fragment.app.Fragment
import com.zenratec.bettor_time.BuildConfig
import com.zenratec.bettor_time.Screens
import com.zenratec.bettor_time.entities.Manufacturer
import com.zenratec.bettor_time.entities.PermissionType
import com.zenratec.bettor_time.model.data.storage.Prefs
import com.zenratec.bettor_time.model.system.ResourceManager
import com.zenratec.bettor_time.model.system.SchedulerProvider
import com.zenratec.bettor_time.ui.global.dialogs.CustomAlertDialogType
import com.zenratec.bettor_time.ui.global.dialogs.CustomPermissionDialog
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.LinkedBlockingDeque

class PermissionDelegate(private val context: Context,
                         private val prefs: Prefs,
                         private val resourceManager: ResourceManager,
                         private val schedulerProvider: SchedulerProvider
) : PermissionDialogListener {

    /**
     * onActivityResult claims any of these codes and returns true, so a host fragment reusing one
     * would have its result consumed here.
     */
    companion object {
        private const val REQUEST_CODE_USAGE_ACCESS = 1
        private const val REQUEST_CODE_SECURITY_SETTINGS = 2
        private const val REQUEST_CODE_START_FROM_BACKGROUND_SETTING = 3
        private const val REQUEST_CODE_AUTOSTART_SETTING = 4
        private const val REQUEST_CODE_CUSTOM = 5
        private const val REQUEST_CODE_CORRECT_WORK = 6
        private const val REQUEST_IGNORE_BATTERY_OPTIMIZATION = 7
    }

    /**
     * Registered fragments, newest last; the last one hosts dialogs and launches settings screens.
     */
    private val fragments = mutableListOf<Fragment>()
    /**
     * Types waiting for a dialog in request order; duplicates are skipped on add and purged on
     * result.
     */
    private val permissionsQueue = LinkedBlockingDeque<PermissionType>()
    /**
     * One subject per type with a pending result, removed once it has emitted, so a later request
     * gets a fresh subject.
     */
    private val permissionResults = linkedMapOf<PermissionType, PublishSubject<Boolean>>()
    /**
     * True while a dialog shown by this delegate awaits its result; it blocks showing another.
     */
    private var permissionRequested = false

    private fun getCurrentFragment(): Fragment? = fragments.lastOrNull()

    /**
     * Counts as granted when the device has no autostart screen; otherwise it depends on the
     * stored isAutoStartShown flag, and a missing account config means not granted.
     */
    private fun isPermissionForAutoStartGranted(): Boolean =
        if (resourceManager.isActivityExist(Screens.AutostartSettingFlow(resourceManager.manufacturer()))) {
            prefs.accountConfig?.isAutoStartShown ?: false
        } else {
            true
        }

    /**
     * Usage access is read through AppOpsManager for this app's own uid and package name.
     */
    private fun isPermissionForBlockingGranted(): Boolean {
        try {
            val applicationInfo = resourceManager.packageManager
                .getApplicationInfo(BuildConfig.APPLICATION_ID, 0)
            // Any mode other than MODE_ALLOWED, or a missing package, counts as not granted.
            if (resourceManager.appOpsManager.checkOpNoThrow(
                    AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid,
                    applicationInfo.packageName
                ) == AppOpsManager.MODE_ALLOWED
            ) {
                return true
            }
        } catch (e: PackageManager.NameNotFoundException) {

        }
        return false
    }

    /**
     * Granted when the Xiaomi background-start screen is absent; otherwise only once the stored
     * isBlockWorking flag is set.
     */
    private fun isPermissionForCorrectWorkGranted(): Boolean =
        if (resourceManager.isActivityExist(Screens.StartFromBackgroundSettingXiaomiFlow)) {
            prefs.accountConfig?.isBlockWorking ?: false
        } else {
            true
        }

    /**
     * The stored flag is consulted only on Android O or later while the device is not charging; in
     * every other case this reports granted.
     */
    private fun isPermissionForCustomBatterySettingHuaweiGranted() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !resourceManager.isBatteryCharging()) {
            prefs.accountConfig?.isCustomPermissionShown ?: false
        } else {
            true
        }

    /**
     * Shares the isCustomPermissionShown flag with the Huawei check; whether the Xiaomi screen
     * exists decides if the flag matters.
     */
    private fun isPermissionForCustomBlockXiaomiGranted(): Boolean =
        if (resourceManager.isActivityExist(Screens.StartFromBackgroundSettingXiaomiFlow)) {
            prefs.accountConfig?.isCustomPermissionShown ?: false
        } else {
            true
        }

    /**
     * Overlay permission needs no runtime grant before Android M, so older versions count as
     * granted.
     */
    private fun isPermissionForDrawOverlayGranted(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)

    /**
     * isIgnoringBatteryOptimizations exists only from M on, so older versions count as granted.
     */
    private fun isPermissionForIgnoreBatteryOptimizationGranted(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
            resourceManager.powerManager.isIgnoringBatteryOptimizations(resourceManager.packageName)

    /**
     * Completes the pending request for a type and advances the queue. Example: with queue
     * [AUTOSTART, DRAW_OVERLAY, AUTOSTART] and a result for AUTOSTART, both AUTOSTART entries are
     * removed, then DRAW_OVERLAY is popped and shown. The flag is cleared first so that
     * showPermissionDialog can proceed; with no subject registered nothing is emitted, but the
     * queue still advances.
     */
    private fun setPermissionResult(type: PermissionType, granted: Boolean) {
        val result = permissionResults[type]
        permissionRequested = false
        result?.onNext(granted)
        // onComplete ends every subscriber's stream, so a later request for this type needs a new
        // subscription.
        result?.onComplete()
        permissionResults.remove(type)
        // LinkedBlockingDeque.remove drops one occurrence per call, hence the loop.
        while (permissionsQueue.contains(type)) permissionsQueue.remove(type)
        // pop takes from the head, which is the oldest queued type.
        if (permissionsQueue.size > 0) showPermissionDialog(permissionsQueue.pop())
    }

    /**
     * With no fragment the flag is reset and nothing is shown, so the type stays queued until a
     * later call finds a host.
     */
    private fun showPermissionDialog(type: PermissionType) {
        val fragment = getCurrentFragment()
        if (fragment == null) permissionRequested = false
        if (permissionRequested) {
            return
        } else {
            // The flag is set only when a fragment exists to host the dialog.
            permissionRequested = getCurrentFragment() != null
        }
        getCurrentFragment()?.also {
            // One dialog per permission type: the tag keeps it from being shown twice
            val tag = CustomPermissionDialog::class.java.name + type
            if (it.childFragmentManager.findFragmentByTag(tag) == null) {
                when {
                    type == PermissionType.USAGE_ACCESS -> {
                        CustomAlertDialogType.USAGE_ACCESS.getAlertDialog(context)
                            .show(it.childFragmentManager, tag)
                    }
                    type == PermissionType.FINGERPRINT -> {
                        CustomAlertDialogType.ENABLE_FINGERPRINT.getAlertDialog(context)
                            .show(it.childFragmentManager, tag)
                    }
                    type == PermissionType.DRAW_OVERLAY -> {
                        CustomAlertDialogType.DRAW_OVERLAY.getAlertDialog(context)
                            .show(it.childFragmentManager, tag)
                    }
                    type == PermissionType.AUTOSTART -> {
                        CustomAlertDialogType.AUTOSTART.getAlertDialog(context)
                            .show(it.childFragmentManager, tag)
                    }
                    // CUSTOM_BLOCK carries a manufacturer, so it is matched by type rather than by
                    // equality; other makers get no dialog here.
                    type is PermissionType.CUSTOM_BLOCK -> {
                        when (type.manufacturer) {
                            Manufacturer.XIAOMI -> {
                                CustomAlertDialogType.CUSTOM_BLOCK_XIAOMI.getAlertDialog(context)
                                    .show(it.childFragmentManager, tag)
                            }
                            Manufacturer.HUAWEI,
                            Manufacturer.HONOR -> {
                                CustomAlertDialogType.CUSTOM_BLOCK_HUAWEI.getAlertDialog(context)
                                    .show(it.childFragmentManager, tag)
                            }
                            else -> {
                            }
                        }
                    }
                    type == PermissionType.CORRECT_WORK -> {
                        CustomAlertDialogType.CORRECT_WORK.getAlertDialog(context)
                            .show(it.childFragmentManager, tag)
                    }
                    type == PermissionType.IGNORE_BATTERY_OPTIMIZATION -> {
                        CustomAlertDialogType.IGNORE_BATTERY_OPTIMIZATION.getAlertDialog(context)
                            .show(it.childFragmentManager, tag)
                    }
                }
            }
        }
    }

    /**
     * Answers from current system state or stored flags without showing anything; types not listed
     * throw.
     */
    fun isPermissionGranted(type: PermissionType): Boolean {
        return when {
            type == PermissionType.USAGE_ACCESS -> isPermissionForBlockingGranted()
            // FINGERPRINT counts as granted whenever biometrics report as available.
            type == PermissionType.FINGERPRINT -> resourceManager.isBiometricAvailable()
            type == PermissionType.DRAW_OVERLAY -> isPermissionForDrawOverlayGranted()
            type == PermissionType.AUTOSTART -> isPermissionForAutoStartGranted()
            type is PermissionType.CUSTOM_BLOCK -> when (type.manufacturer) {
                Manufacturer.XIAOMI -> isPermissionForCustomBlockXiaomiGranted()
                Manufacturer.HUAWEI, Manufacturer.HONOR -> isPermissionForCustomBatterySettingHuaweiGranted()
                else -> true
            }
            type == PermissionType.CORRECT_WORK -> isPermissionForCorrectWorkGranted()
            type == PermissionType.IGNORE_BATTERY_OPTIMIZATION -> isPermissionForIgnoreBatteryOptimizationGranted()
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Queues the type once and returns the subject shared by every caller waiting on it, so two
     * subscribers for USAGE_ACCESS get one dialog and the same result. Every subscription tries to
     * show the dialog, and the tag check plus permissionRequested prevent repeats. Results are
     * delivered on the ui scheduler.
     */
    fun observePermissionResult(permissionType: PermissionType): Observable<Boolean> {
        if (!permissionsQueue.contains(permissionType)) {
            permissionsQueue.add(permissionType)
        }
        return (permissionResults[permissionType]
            ?: PublishSubject.create<Boolean>().also { permissionResults[permissionType] = it })
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doOnSubscribe {
                showPermissionDialog(permissionType)
            }
    }

    /**
     * Returns false for codes not owned here so that the caller can handle them. Usage access,
     * fingerprint, overlay and battery optimisation are rechecked against the system; the other
     * codes report true without a recheck.
     */
    fun onActivityResult(requestCode: Int): Boolean {
        when (requestCode) {
            REQUEST_CODE_USAGE_ACCESS -> setPermissionResult(
                PermissionType.USAGE_ACCESS,
                isPermissionGranted(PermissionType.USAGE_ACCESS)
            )
            REQUEST_CODE_SECURITY_SETTINGS -> setPermissionResult(
                PermissionType.FINGERPRINT,
                isPermissionGranted(PermissionType.FINGERPRINT)
            )
            // onPermissionDialogSubmit uses this code for the overlay screen, so it resolves
            // DRAW_OVERLAY.
            REQUEST_CODE_START_FROM_BACKGROUND_SETTING -> setPermissionResult(
                PermissionType.DRAW_OVERLAY,
                isPermissionGranted(PermissionType.DRAW_OVERLAY)
            )
            REQUEST_CODE_AUTOSTART_SETTING -> setPermissionResult(
                PermissionType.AUTOSTART,
                true
            )
            // The key is rebuilt from the device maker, so the map lookup depends on CUSTOM_BLOCK
            // being equal by value.
            REQUEST_CODE_CUSTOM -> setPermissionResult(
                PermissionType.CUSTOM_BLOCK(resourceManager.manufacturer()),
                true
            )
            REQUEST_CODE_CORRECT_WORK -> setPermissionResult(
                PermissionType.CORRECT_WORK,
                true
            )
            REQUEST_IGNORE_BATTERY_OPTIMIZATION -> setPermissionResult(
                PermissionType.IGNORE_BATTERY_OPTIMIZATION,
                isPermissionGranted(PermissionType.IGNORE_BATTERY_OPTIMIZATION)
            )
            else -> return false
        }
        return true
    }

    /**
     * Call as each fragment is created; the latest one registered becomes the current host.
     */
    fun onCreate(fragment: Fragment) {
        fragments.add(fragment)
    }

    /**
     * Dialogs live in the host's child fragment manager, so losing the current host clears the
     * flag. The second test is true only when the list is now empty, because a last element is
     * always contained.
     */
    fun onDestroy(fragment: Fragment) {
        val wasCurrent = getCurrentFragment() == fragment
        fragments.remove(fragment)
        if (wasCurrent || !fragments.contains(getCurrentFragment())) permissionRequested = false
    }

    /**
     * Reports false and moves the queue on.
     */
    override fun onPermissionDialogCancel(permissionType: PermissionType) {
        setPermissionResult(permissionType, false)
    }

    /**
     * Launches from the current fragment with the code that onActivityResult maps back; with no
     * fragment nothing opens and no result is reported.
     */
    override fun onPermissionDialogSubmit(permissionType: PermissionType) {
        when {
            permissionType == PermissionType.USAGE_ACCESS -> {
                getCurrentFragment()?.startActivityForResult(
                    Screens.UsageAccessFlow.getActivityIntent(context),
                    REQUEST_CODE_USAGE_ACCESS
                )
            }
            permissionType == PermissionType.FINGERPRINT -> {
                getCurrentFragment()?.startActivityForResult(
                    Screens.SecuritySettingFlow.getActivityIntent(context),
                    REQUEST_CODE_SECURITY_SETTINGS
                )
            }
            permissionType == PermissionType.DRAW_OVERLAY -> {
                getCurrentFragment()?.startActivityForResult(
                    Screens.OverlayPermissionFlow.getActivityIntent(context),
                    REQUEST_CODE_START_FROM_BACKGROUND_SETTING
                )
            }
            permissionType == PermissionType.AUTOSTART -> {
                getCurrentFragment()?.startActivityForResult(
                    Screens.AutostartSettingFlow(resourceManager.manufacturer())
                        .getActivityIntent(context),
                    REQUEST_CODE_AUTOSTART_SETTING
                )
            }
            permissionType is PermissionType.CUSTOM_BLOCK -> {
                when (permissionType.manufacturer) {
                    Manufacturer.XIAOMI -> {
                        getCurrentFragment()?.startActivityForResult(
                            Screens.StartFromBackgroundSettingXiaomiFlow.getActivityIntent(
                                context
                            ),
                            REQUEST_CODE_CUSTOM
                        )
                    }
                    Manufacturer.HUAWEI,
                    Manufacturer.HONOR -> {
                        // Huawei and Honor are sent to the app details settings screen for this
                        // package.
                        getCurrentFragment()?.startActivityForResult(
                            Screens.StartAppDetailsSettingFlow(resourceManager.packageName).getActivityIntent(
                                context
                            ),
                            REQUEST_CODE_CUSTOM
                        )
                    }
                    else -> {
                    }
                }
            }
            // Opens the same Xiaomi screen as CUSTOM_BLOCK but with its own code, so the two
            // results stay apart.
            permissionType == PermissionType.CORRECT_WORK -> {
                getCurrentFragment()?.startActivityForResult(
                    Screens.StartFromBackgroundSettingXiaomiFlow.getActivityIntent(context),
                    REQUEST_CODE_CORRECT_WORK
                )
            }
            permissionType == PermissionType.IGNORE_BATTERY_OPTIMIZATION -> {
                // Below M nothing is launched, and isPermissionGranted already reports this type
                // as granted there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getCurrentFragment()?.startActivityForResult(
                        Screens.IgnoreBatteryOptimizationFlow(resourceManager.packageName)
                            .getActivityIntent(context),
                        REQUEST_IGNORE_BATTERY_OPTIMIZATION
                    )
                }
            }
            else -> throw IllegalArgumentException("Unknown permission type")
        }
    }

}
