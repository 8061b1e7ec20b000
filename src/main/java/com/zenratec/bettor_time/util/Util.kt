/*
 * Static helpers in Util's companion object for device identity, package filtering and locale
 * switching. containsInIgnoringList checks a package name against Constant.ignoringPackages, and
 * isSystemPackage judges a package by whether it has a launch intent. getContextForLocale reads
 * the saved locale code from Prefs and returns a context whose configuration uses that locale,
 * taking a different platform path below API 24 and API 25.
 */
package com.zenratec.bettor_time.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.LocaleList
import android.provider.Settings
import com.zenratec.bettor_time.extensions.capitalize
import com.zenratec.bettor_time.model.data.storage.Prefs
import java.util.Locale

class Util{
    enum class SupportedLocales(val localName:String, val code:String){
        ENGLISH("English","en"),
        FRENCH("Français","fr")
    }

    companion object{

        @SuppressLint("HardwareIds")
        fun getDeviceId(context: Context): String {
            return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }

        fun getDeviceName(): String {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // This check is case-sensitive. With manufacturer "Acme" and model "Acme X1", only the
            // model is returned. With model "X1", the result is the manufacturer, a space, and
            // then "X1".
            return if (model.contains(manufacturer)) {
                model.capitalize(Locale.getDefault())
            } else manufacturer.capitalize(Locale.getDefault()) + " " + model
        }

        fun containsInIgnoringList(packageName: String): Boolean {
            Constant.ignoringPackages.forEach {
                // Each entry is a fragment of a package name, matched anywhere in it, ignoring case.
                if (packageName.contains(it, ignoreCase = true))
                    // The check stops at the first fragment found, so the order of the list does
                    // not change the result.
                    return true
            }
            return false
        }

        // A package without a launch intent is treated as a system package.
        fun isSystemPackage(
            applicationInfo: ApplicationInfo,
            mPackageManager: PackageManager
        ): Boolean {
            return mPackageManager.getLaunchIntentForPackage(applicationInfo.packageName) == null
        }

        fun getContextForLocale(currentContext: Context):ContextWrapper{
            val localeCode = Prefs.getLocalCode(currentContext)
            // The stored code is used only as the language, with no country or variant.
            val locale = Locale(localeCode)
            val resources = currentContext.resources
            val config = resources.configuration

            // From API 24 the process-wide default LocaleList is replaced as well, not just this
            // configuration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val localeList = LocaleList(locale)
                LocaleList.setDefault(localeList)
                config.setLocales(localeList)
            } else {
                config.locale = locale
            }

            val localeContext = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                // The wrapper below wraps this context, whose resources are loaded for the locale.
                currentContext.createConfigurationContext(config)
            } else {
                // Below API 25 the existing resources are updated in place, and the same context
                // is wrapped.
                resources.updateConfiguration(config, resources.displayMetrics)
                currentContext
            }

            return ContextWrapper(localeContext)
        }
    }
}
