/*
 * Robolectric tests that drive the main tabs end to end, each starting from a logged-in user with
 * the tabs shown. They act through real views, the toolbar menu, the activity's back handling, a
 * restarted process and the shadowed system services. Results are checked in the UI, in Room, in
 * preferences and by querying the server's API with the stored token, so a pass needs the app and
 * the backend to agree.
 */
package com.zenratec.bettor_time.main

import android.content.Intent
import android.net.Uri
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenratec.bettor_time.entities.App
import androidx.work.WorkInfo
import androidx.work.WorkManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import com.zenratec.bettor_time.Host
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.model.repository.user.UserRepository
import com.zenratec.bettor_time.ui.bettor_time.MainTabsFragment
import com.zenratec.bettor_time.ui.bettor_time.tabs.blacklist.BlackListFragmentContainer
import com.zenratec.bettor_time.ui.bettor_time.tabs.blacklist.BlackListTabFragment
import com.zenratec.bettor_time.ui.bettor_time.tabs.chart.ChartFragmentContainer
import com.zenratec.bettor_time.ui.bettor_time.tabs.home.HomeFragment
import com.zenratec.bettor_time.ui.global.dialogs.EstimateDialog
import com.zenratec.bettor_time.ui.settings.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

class MainTabsTest : MainFlowTest() {

    /**
     * Each call looks the toolbar up again, so it stays valid after tab switches or restarts
     * replace views.
     */
    private fun MainTabsFragment.toolbar() = requireView().findViewById<Toolbar>(R.id.tbMainToolbar)

    /** Job 18: tabs switch, the blacklist search finds apps by name and back closes it, Settings opens. */
    @Test
    fun tabsSwitchSearchAndOpenSettings() {
        // These are installed before loggedIn, so the app sync during startup lists them with
        // Notes and Lucky Casino.
        Host.install("com.example.nature", "Nature Notes")
        Host.install("com.example.chess", "Chess Club")
        val tabs = loggedIn()
        shown<HomeFragment>()
        openTab<ChartFragmentContainer>(tabs, R.id.tabCharts)
        assertEquals("Charts", tabs.toolbar().title)
        openTab<BlackListFragmentContainer>(tabs, R.id.tabBlackList)
        tabs.toolbar().menu.performIdentifierAction(R.id.actionSearch, 0)
        val searchView = tabs.toolbar().menu.findItem(R.id.actionSearch).actionView as SearchView
        searchView.setQuery("note", false)
        // Returns an empty list rather than failing while the visible tab, its list or its paged
        // data is not there yet, so waitUntil can keep polling.
        fun found(): List<String> {
            val list = fragments().filterIsInstance<BlackListTabFragment>().singleOrNull { it.isVisible }?.view?.findViewById<RecyclerView>(R.id.rvBlackListTabApps)
            @Suppress("UNCHECKED_CAST")
            return (list?.adapter as? PagedListAdapter<App, *>)?.currentList?.map { it.appName }.orEmpty()
        }
        // "note" matches "Nature Notes" and "Notes" whatever the case, and leaves out "Chess Club"
        // and "Lucky Casino"; the paged list loads asynchronously, and the comparison also checks
        // the order.
        assertTrue(Host.waitUntil { found() == listOf("Nature Notes", "Notes") })
        // Back here must collapse the search view rather than leave the blacklist tab.
        activity.onBackPressed()
        assertFalse(tabs.toolbar().menu.findItem(R.id.actionSearch).isActionViewExpanded)
        // until() idles the main looper in 16 ms frames, so the menu change that follows the
        // collapse is processed before Settings is checked.
        assertTrue(until { tabs.toolbar().menu.findItem(R.id.actionSettings).isVisible })
        tabs.toolbar().menu.performIdentifierAction(R.id.actionSettings, 0)
        shown<SettingsFragment>()
    }

    /** Job 19: back in the app, detection is (re)started and the launches since the last upload reach the server. */
    @Test
    fun resumeStartsDetectionAndUploadsLaunches() {
        loggedIn()
        // The activity goes to the background, so the usage events below are recorded while the
        // app is not in front.
        controller.pause().stop()
        val usage = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        val t = System.currentTimeMillis()
        // One resume and its pause count as one launch: Notes gives 1 (t to t+10) and Lucky Casino
        // gives 1 (t+20 to t+40); the later resume at t+50 has no pause, so each package is
        // expected to show 1.
        usage.addEvent("com.example.notes", t, UsageEvents.Event.ACTIVITY_RESUMED)
        usage.addEvent("com.example.notes", t + 10, UsageEvents.Event.ACTIVITY_PAUSED)
        usage.addEvent("com.lucky.casino", t + 20, UsageEvents.Event.ACTIVITY_RESUMED)
        usage.addEvent("com.lucky.casino", t + 40, UsageEvents.Event.ACTIVITY_PAUSED)
        usage.addEvent("com.lucky.casino", t + 50, UsageEvents.Event.ACTIVITY_RESUMED) // still open: not a launch yet
        Host.runLooper(100) // so the events lie in the past when the app reads them
        // Coming back to the foreground is what starts the re-detection and the upload under test.
        controller.restart().resume()
        // tz=0 makes the server count launches by UTC hours.
        fun launched() = Host.api("GET", "api/stats/launches/hourly/today/?device_id=${Host.deviceId}&tz=0", token)
            .getAsJsonArray("top_apps").associate { it.asJsonObject["app_package"].asString to it.asJsonObject["times_launched"].asInt }
        assertTrue(Host.waitUntil { launched() == mapOf("com.example.notes" to 1, "com.lucky.casino" to 1) })
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("restart detect app service").get()
        // single() also fails if more than one entry is stored under the unique work name.
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
    }

    /** Job 20: the icons of the installed apps are uploaded once and kept in Room. */
    @Test
    fun missingIconsAreUploaded() {
        loggedIn()
        // Icons are filled in after the login's sync, so the test waits until every Room row has
        // one.
        assertTrue(Host.waitUntil { Host.roomApps().all { !it.icon.isNullOrEmpty() } })
        val icons = Host.api("GET", "api/apps/?device_id=${Host.deviceId}", token).getAsJsonArray("applications")
            .associate { it.asJsonObject["package"].asString to it.asJsonObject["icon"].asString }
        // Only the two apps that loggedIn installs are expected on the server.
        assertEquals(setOf("com.example.notes", "com.lucky.casino"), icons.keys)
        // Each package's icon string on the server must equal the one stored in Room.
        assertEquals(icons, Host.roomApps().associate { it.packageName to it.icon })
    }

    /** Job 21: a week after the first start the rate prompt shows; Later postpones it, Rate opens the store page. */
    @Test
    fun ratePromptAfterAWeek() {
        // Installed before launch, so a browser is present when Rate starts the store link's
        // ACTION_VIEW intent.
        Host.installBrowser()
        loggedIn()
        // Right after the first login, no prompt is shown.
        assertTrue(fragments().none { it is EstimateDialog })
        // This moves the stored due time to one millisecond in the past instead of moving the
        // clock, and then checks that preferences hold it.
        fun aWeekPasses() = server<UserRepository>().updateAccountConfig(showEstimateLater = System.currentTimeMillis() - 1).await()
            .also { assertTrue(prefs.accountConfig!!.showEstimateLater < System.currentTimeMillis()) }
        fun prompt(): EstimateDialog {
            shown<EstimateDialog>()
            return fragments().filterIsInstance<EstimateDialog>().single()
        }
        // The due time is changed in the restart's meanwhile block, between the end of the process
        // and the reopening, so the new startup sees the prompt as due.
        restart { aWeekPasses() }
        tap(prompt().requireView(), R.id.tvDialogEstimateLater)
        assertTrue(Host.waitUntil { fragments().none { it is EstimateDialog } })
        // Later has to push the due time more than six days past the current time.
        assertTrue(Host.waitUntil { prefs.accountConfig!!.showEstimateLater > System.currentTimeMillis() + TimeUnit.DAYS.toMillis(6) })
        restart { aWeekPasses() }
        tap(prompt().requireView(), R.id.tvDialogEstimateRate)
        // peekNextStartedActivity only waits; nextStartedActivity below takes the intent off the
        // queue.
        assertTrue(Host.waitUntil { shadowOf(activity).peekNextStartedActivity() != null })
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=${app.packageName}"), store.data)
        // Once Rate is used, the account config stops asking for the prompt.
        assertTrue(Host.waitUntil { !prefs.accountConfig!!.shouldShowEstimate })
    }
}
