/*
 * Defines the navigation destinations handed to the Cicerone router. Each entry extends
 * SupportAppScreen and overrides one of two methods. getFragment builds a new fragment instance on
 * every call, for in-app navigation. getActivityIntent builds an Intent that opens an activity of
 * this app or a system settings page. Destinations without input are singleton objects.
 * Destinations that need a tab key, URL, package name or manufacturer are data classes, so two
 * instances with equal properties compare equal. The tab helpers convert between tab screens and
 * their screenKey strings.
 */
package com.zenratec.bettor_time

import android.annotation.TargetApi
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.fragment.app.Fragment

import com.zenratec.bettor_time.entities.ChartStatisticTabMode
import com.zenratec.bettor_time.entities.Manufacturer
import com.zenratec.bettor_time.ui.bettor_time.BettorTimeFlowFragment
import com.zenratec.bettor_time.ui.bettor_time.BettorTimeFragment
import com.zenratec.bettor_time.ui.bettor_time.MainTabsFragment
import com.zenratec.bettor_time.ui.bettor_time.PrefetchFragment
import com.zenratec.bettor_time.ui.bettor_time.tabs.blacklist.BlackListFragmentContainer
import com.zenratec.bettor_time.ui.bettor_time.tabs.blacklist.BlackListTabFragment
import com.zenratec.bettor_time.ui.bettor_time.tabs.blacklist.BlackListTabMode
import com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.BlockingFragmentContainer
import com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.EmptyBlockingFragment
import com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.limit.LimitBlockingFragment
import com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.scheduler.SchedulerBlockingFragment
import com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.timer.TimerBlockingFragment
import com.zenratec.bettor_time.ui.bettor_time.tabs.chart.ChartFragmentContainer
import com.zenratec.bettor_time.ui.bettor_time.tabs.chart.ChartTabFragment
import com.zenratec.bettor_time.ui.bettor_time.tabs.home.HomeFragment
import com.zenratec.bettor_time.ui.bettor_time.tabs.questionnaires.QuestionnairesFlowFragment
import com.zenratec.bettor_time.ui.bettor_time.tabs.questionnaires.QuestionnairesFragment
import com.zenratec.bettor_time.ui.bettor_time.tabs.questionnaires.QuestionnairesRootFragment
import com.zenratec.bettor_time.ui.block.BlockActivity
import com.zenratec.bettor_time.ui.block.BlockFragment
import com.zenratec.bettor_time.ui.global.ApplicationActivity
import com.zenratec.bettor_time.ui.registration.LaunchFragment
import com.zenratec.bettor_time.ui.registration.RegistrationAgeRangeFragment
import com.zenratec.bettor_time.ui.registration.RegistrationChooseGenderFragment
import com.zenratec.bettor_time.ui.registration.RegistrationExpectedUsageFragment
import com.zenratec.bettor_time.ui.registration.RegistrationFlowFragment
import com.zenratec.bettor_time.ui.registration.RegistrationGetStartedFragment
import com.zenratec.bettor_time.ui.registration.RegistrationHelpFragment
import com.zenratec.bettor_time.ui.registration.RegistrationUsageAccessFragment
import com.zenratec.bettor_time.ui.registration.reasons.RegistrationReasonsFragment
import com.zenratec.bettor_time.ui.settings.SettingsFlowFragment
import com.zenratec.bettor_time.ui.settings.SettingsFragment

import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * Holds no state. Every member either maps tab keys or describes how to build a fragment or Intent
 * when the router asks.
 */
object Screens {

    /**
     * Reverses tabToString for the five tab screens. A key from any of the four named tabs returns
     * that same object. Null, an unknown key, or the key of HomeFragmentTab itself falls to the
     * else branch, so the result is never null and defaults to the home tab.
     */
    fun tabFromString(key: String?): SupportAppScreen {
        return when (key) {
            ChartFragmentTab.screenKey -> ChartFragmentTab
            BlackListFragmentTab.screenKey -> BlackListFragmentTab
            BlockingFragmentTab.screenKey -> BlockingFragmentTab
            QuestionnairesTab.screenKey -> QuestionnairesTab
            else -> HomeFragmentTab
        }
    }

    /**
     * Returns the key that tabFromString matches against. Round-tripping a non-tab screen such as
     * Settings returns HomeFragmentTab rather than Settings.
     */
    fun tabToString(screen: SupportAppScreen): String = screen.screenKey

    /**
     * Resolves to an Intent from ApplicationActivity.getStartIntent instead of a fragment, so the
     * router starts an activity.
     */
    object ApplicationFlow : SupportAppScreen() {
        override fun getActivityIntent(context: Context) = ApplicationActivity.getStartIntent(context)
    }

    /**
     * Same target activity as ApplicationFlow, but the Intent comes from getRestartIntent.
     */
    object ApplicationRestartFlow : SupportAppScreen() {
        override fun getActivityIntent(context: Context) = ApplicationActivity.getRestartIntent(context)
    }

    /**
     * Opens the registration container fragment. The single-step registration screens below are
     * separate destinations.
     */
    object RegistrationFlow : SupportAppScreen() {
        override fun getFragment() = RegistrationFlowFragment()
    }

    object Launch : SupportAppScreen() {
        override fun getFragment() = LaunchFragment()
    }

    object GetStarted : SupportAppScreen() {
        override fun getFragment() = RegistrationGetStartedFragment()
    }

    object UsageAccess : SupportAppScreen() {
        override fun getFragment() = RegistrationUsageAccessFragment()
    }

    object ChooseGender : SupportAppScreen() {
        override fun getFragment() = RegistrationChooseGenderFragment()
    }

    object AgeRange : SupportAppScreen() {
        override fun getFragment() = RegistrationAgeRangeFragment()
    }

    object Reasons : SupportAppScreen() {
        override fun getFragment() = RegistrationReasonsFragment()
    }

    object ExpectedUsage : SupportAppScreen() {
        override fun getFragment() = RegistrationExpectedUsageFragment()
    }

    object Help : SupportAppScreen() {
        override fun getFragment() = RegistrationHelpFragment()
    }

    /**
     * Chooses the settings action by API level. On API 22, which is below M (23), it opens the
     * security settings. On API 23 and above it opens the usage access settings page.
     */
    object UsageAccessFlow : SupportAppScreen() {
        override fun getActivityIntent(context: Context) =
            Intent(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) "android.settings.SECURITY_SETTINGS" else "android.settings.USAGE_ACCESS_SETTINGS")
    }

    object OverlayPermissionFlow : SupportAppScreen() {
        @TargetApi(Build.VERSION_CODES.M)
        override fun getActivityIntent(context: Context) =
            Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:com.zenratec.bettor_time"))
    }

    /**
     * The tab key defaults to null and is passed unchanged to BettorTimeFlowFragment.create. Two
     * BettorTimeFlow screens are equal only when their keys match.
     */
    data class BettorTimeFlow(val tabKey: String? = null) : SupportAppScreen() {
        override fun getFragment() = BettorTimeFlowFragment.create(tabKey)
    }

    object BettorTime : SupportAppScreen() {
        override fun getFragment(): Fragment = BettorTimeFragment()
    }

    object Prefetch : SupportAppScreen() {
        override fun getFragment() = PrefetchFragment()
    }

    object BettorTimeTabs : SupportAppScreen() {
        override fun getFragment() = MainTabsFragment()
    }

    /**
     * The fallback returned by tabFromString for unknown or null keys.
     */
    object HomeFragmentTab : SupportAppScreen() {
        override fun getFragment() = HomeFragment()
    }

    object QuestionnairesTab : SupportAppScreen() {
        override fun getFragment() = QuestionnairesRootFragment()
    }

    /**
     * The tab-level container. ChartFragmentGambling and ChartFragmentAll are the views inside it,
     * and both are built from ChartTabFragment with different modes.
     */
    object ChartFragmentTab : SupportAppScreen() {
        override fun getFragment() = ChartFragmentContainer()
    }

    object ChartFragmentGambling : SupportAppScreen() {
        override fun getFragment() = ChartTabFragment.newInstance(ChartStatisticTabMode.GAMBLING)
    }

    object ChartFragmentAll : SupportAppScreen() {
        override fun getFragment() = ChartTabFragment.newInstance(ChartStatisticTabMode.ALL)
    }

    /**
     * The tab-level container. The three BlackListFragment screens below reuse
     * BlackListTabFragment with the BLOCKED, AVAILABLE and SEARCH modes.
     */
    object BlackListFragmentTab : SupportAppScreen() {
        override fun getFragment() = BlackListFragmentContainer()
    }

    object BlackListFragmentBlocked : SupportAppScreen() {
        override fun getFragment() = BlackListTabFragment.newInstance(BlackListTabMode.BLOCKED)
    }

    object BlackListFragmentAvailable : SupportAppScreen() {
        override fun getFragment() = BlackListTabFragment.newInstance(BlackListTabMode.AVAILABLE)
    }

    object BlackListFragmentSearch : SupportAppScreen() {
        override fun getFragment() = BlackListTabFragment.newInstance(BlackListTabMode.SEARCH)
    }

    object BlockingFragmentTab : SupportAppScreen() {
        override fun getFragment() = BlockingFragmentContainer()
    }

    object SettingsFlow : SupportAppScreen() {
        override fun getFragment() = SettingsFlowFragment()
    }

    object QuestionnairesFlow : SupportAppScreen() {
        override fun getFragment() = QuestionnairesFlowFragment()
    }

    object Questionnaires : SupportAppScreen() {
        override fun getFragment() = QuestionnairesFragment()
    }

    object Settings : SupportAppScreen() {
        override fun getFragment() = SettingsFragment()
    }

    /**
     * Builds a plain VIEW intent with no component set, so the system picks the handling app from
     * the parsed URL.
     */
    data class ExternalBrowserFlow(val url: String) : SupportAppScreen() {
        override fun getActivityIntent(context: Context) =
            Intent(
                "android.intent.action.VIEW",
                Uri.parse(url)
            )
    }

    /**
     * Sets an explicit component on an otherwise empty Intent for each supported manufacturer.
     * HUAWEI and HONOR share the same target. For any other manufacturer the else branch leaves
     * the Intent with no action, data or component.
     */
    data class AutostartSettingFlow(val manufacturer: Manufacturer) : SupportAppScreen() {
        override fun getActivityIntent(context: Context) =
            Intent().apply {
                when (manufacturer) {
                    Manufacturer.XIAOMI -> component = ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")
                    Manufacturer.HUAWEI, Manufacturer.HONOR -> component = ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity")
                    Manufacturer.OPPO -> component = ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity")
                    Manufacturer.VIVO -> component = ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity")
                    else -> {
                    }
                }
            }
    }

    /**
     * Names this app's package through the extra_pkgname extra rather than through a data URI.
     */
    object StartFromBackgroundSettingXiaomiFlow : SupportAppScreen() {
        override fun getActivityIntent(context: Context) =
            Intent("miui.intent.action.APP_PERM_EDITOR").putExtra("extra_pkgname", "com.zenratec.bettor_time")
    }

    /**
     * Uri.fromParts with scheme "package" and a null fragment yields the form "package:<name>".
     * For example, "com.zenratec.bettor_time" becomes "package:com.zenratec.bettor_time".
     */
    data class StartAppDetailsSettingFlow(val packageName: String) : SupportAppScreen() {
        override fun getActivityIntent(context: Context) =
            Intent("android.settings.APPLICATION_DETAILS_SETTINGS").also { intent ->
                intent.data = Uri.fromParts("package", packageName, null)
            }
    }

    /**
     * Builds the Intent with no action and assigns the action afterwards.
     */
    data class IgnoreBatteryOptimizationFlow(val packageName: String) : SupportAppScreen() {
        override fun getActivityIntent(context: Context) =
            Intent().also { intent ->
                intent.action = "android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS"
                // Builds the same "package:<name>" form as StartAppDetailsSettingFlow, but by
                // string template. Unlike OverlayPermissionFlow, it uses the given package rather
                // than a fixed one.
                intent.data = Uri.parse("package:$packageName")
            }
    }

    /**
     * Shows BlockFragment for the given package inside the current container. BlockFlow, by
     * contrast, starts BlockActivity for that package.
     */
    data class Block(val packageName: String) : SupportAppScreen() {
        override fun getFragment() = BlockFragment.newInstance(packageName)
    }

    object SecuritySettingFlow : SupportAppScreen() {
        override fun getActivityIntent(context: Context) =
            Intent("android.settings.SECURITY_SETTINGS")
    }

    /**
     * Delegates Intent construction to BlockActivity.getStartIntent, passing the context and
     * package name through unchanged.
     */
    data class BlockFlow(val packageName: String) : SupportAppScreen() {
        override fun getActivityIntent(context: Context) = BlockActivity.getStartIntent(context, packageName)
    }

    /**
     * LimitBlocking, SchedulerBlocking, TimerBlocking and EmptyBlocking are each a parameterless
     * fragment screen. None of them carries arguments, so any settings they show come from
     * elsewhere.
     */
    object LimitBlocking : SupportAppScreen() {
        override fun getFragment() = LimitBlockingFragment()
    }

    object SchedulerBlocking : SupportAppScreen() {
        override fun getFragment() = SchedulerBlockingFragment()
    }

    object TimerBlocking : SupportAppScreen() {
        override fun getFragment() = TimerBlockingFragment()
    }

    object EmptyBlocking : SupportAppScreen() {
        override fun getFragment() = EmptyBlockingFragment()
    }
}
