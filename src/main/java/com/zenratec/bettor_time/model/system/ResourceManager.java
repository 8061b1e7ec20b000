package com.zenratec.bettor_time.model.system;

import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;

import androidx.annotation.ArrayRes;
import androidx.annotation.StringRes;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.zenratec.bettor_time.entities.App;
import com.zenratec.bettor_time.entities.Manufacturer;
import com.zenratec.bettor_time.extensions.ExtensionsKtKt;
import com.zenratec.bettor_time.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Single;
import ru.terrakok.cicerone.android.support.SupportAppScreen;

/**
 * Gives non-UI classes access to resources, system services and facts about the device. Written
 * in Java so Kotlin callers can use both the getters and the property form.
 */
public class ResourceManager {

    private final Context context;

    public ResourceManager(Context context) {
        this.context = context;
    }

    /**
     * Without arguments the string is returned as is, so a literal '%' is not read as a format.
     */
    public String getString(@StringRes int id, Object... args) {
        return args.length == 0 ? context.getString(id) : context.getString(id, args);
    }

    public String[] getStringArray(@ArrayRes int id) {
        return context.getResources().getStringArray(id);
    }

    @SuppressWarnings("deprecation")
    public Locale getCurrentLocale() {
        Configuration configuration = context.getResources().getConfiguration();
        // From API 24 the configuration holds a locale list, and its first entry is the one in
        // use.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? configuration.getLocales().get(0)
                : configuration.locale;
    }

    public Manufacturer manufacturer() {
        // Locale.ROOT keeps the lower-casing independent of the user's language, whose rules could
        // change letters: "Xiaomi" becomes "xiaomi".
        switch (Build.MANUFACTURER.toLowerCase(Locale.ROOT)) {
            case "xiaomi":
                return Manufacturer.XIAOMI;
            case "huawei":
                return Manufacturer.HUAWEI;
            case "honor":
                return Manufacturer.HONOR;
            case "oppo":
                return Manufacturer.OPPO;
            case "vivo":
                return Manufacturer.VIVO;
            default:
                return Manufacturer.OTHER;
        }
    }

    /**
     * True when the screen opens an activity that is installed on this device.
     */
    public boolean isActivityExist(SupportAppScreen screen) {
        Intent intent = screen.getActivityIntent(context);
        // A null intent, or one that no installed activity handles, gives false.
        return intent != null && intent.resolveActivity(context.getPackageManager()) != null;
    }

    public boolean isBatteryCharging() {
        // The battery broadcast is sticky, so registering without a receiver returns its last value.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // A missing broadcast or status gives -1, which is read as not charging. A full battery
        // counts as charging.
        int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /**
     * The device has fingerprint hardware.
     */
    @SuppressWarnings("deprecation")
    public boolean isBiometricSupported() {
        // This checks fingerprint hardware only, not other kinds of biometrics.
        return FingerprintManagerCompat.from(context).isHardwareDetected();
    }

    /**
     * The hardware is there and at least one fingerprint is enrolled.
     */
    @SuppressWarnings("deprecation")
    public boolean isBiometricAvailable() {
        FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(context);
        return fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
    }

    public String getBase64Icon(String packageName) {
        return ExtensionsKtKt.getBase64Icon(context, packageName);
    }

    /**
     * Every installed package that is neither a system package (no launch intent) nor on the
     * ignore list (this app is on it), as a new App with no icon, time or flags.
     */
    public Single<List<App>> getInstalledApps() {
        // Nothing runs until subscription and no scheduler is set here, so the caller chooses the
        // thread for the package scan.
        return Single.fromCallable(() -> {
            PackageManager packageManager = context.getPackageManager();
            List<App> apps = new ArrayList<>();
            // Flags 0 means no meta data is loaded with each entry.
            for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
                if (!Util.Companion.isSystemPackage(info, packageManager) && !Util.Companion.containsInIgnoringList(info.packageName)) {
                    String appName = info.loadLabel(packageManager).toString();
                    apps.add(new App(appName, info.packageName, null, 0L, 0L, false, false, false));
                }
            }
            return apps;
        });
    }

    public UsageStatsManager getUsageStatsManager() {
        return (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
    }

    public AlarmManager getAlarmManager() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public AppOpsManager getAppOpsManager() {
        return (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
    }

    public ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public PowerManager getPowerManager() {
        return (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    public PackageManager getPackageManager() {
        return context.getPackageManager();
    }

    public String getPackageName() {
        return context.getPackageName();
    }
}
