/*
 * Robolectric tests of the questionnaires tab, starting from a logged-in user. One test checks the
 * score the server holds, both offline and after a restart, and the other takes the nine-question
 * questionnaire. Each checks the tab's score and description text and also the value stored in
 * preferences or on the server.
 */
package com.zenratec.bettor_time.main

import android.view.View
import android.widget.TextView
import com.zenratec.bettor_time.Host
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.ui.bettor_time.tabs.questionnaires.QuestionnairesFragment
import com.zenratec.bettor_time.ui.bettor_time.tabs.questionnaires.QuestionnairesRootFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class QuestionnairesTest : MainFlowTest() {

    /**
     * Each call waits until the root fragment is visible again and then returns its current view,
     * because a reopened tab or a restart replaces the view.
     */
    private fun root() = shown<QuestionnairesRootFragment>()

    private fun View.score() = findViewById<TextView>(R.id.tvCountIndex).text.toString()
    private fun View.description() = findViewById<TextView>(R.id.tvDescriptionIndex).text.toString()

    /** Job 32: offline the tab says so; online it shows the score kept on the server and its meaning. */
    @Test
    fun scoreIsShown() {
        loggedIn()
        // The score is set on the server directly, as a string, before the tab is opened.
        Host.api("POST", "api/user/", token, mapOf("problem_gambling_severity_index" to "7"))
        // Going offline before the first opening makes the tab's load fail and show the error
        // state.
        Host.offline(true)
        openTab<QuestionnairesRootFragment>(tabs(), R.id.tabQuestionnaires)
        assertTrue(root().findViewById<View>(R.id.llErrorContainer).isShown)
        assertEquals("No internet connection", root().findViewById<TextView>(R.id.tvErrorTitle).text)
        Host.offline(false)
        // Back online, a restarted process loads the tab anew, using the tabs that restart
        // returns.
        openTab<QuestionnairesRootFragment>(restart(), R.id.tabQuestionnaires)
        assertTrue(Host.waitUntil { root().score() == "7" })
        assertEquals("A moderate level of problems with gambling.", root().description())
        // The loaded score is also kept in preferences as a string.
        assertEquals("7", prefs.questionnairesIndex)
    }

    /** Job 33: nine answers, one taken back, give the score that is sent and then shown. */
    @Test
    fun questionnaireIsTakenAndSent() {
        openTab<QuestionnairesRootFragment>(loggedIn(), R.id.tabQuestionnaires)
        assertTrue(Host.waitUntil { root().findViewById<View>(R.id.llInitialState).isShown })
        root().findViewById<View>(R.id.tvBtnQuestionnaires).performClick()
        fun question() = shown<QuestionnairesFragment>()
        fun answer(id: Int) = question().findViewById<View>(id).performClick()
        fun counter() = question().findViewById<TextView>(R.id.tvCounter).text.toString()
        answer(R.id.tvSometimes)
        answer(R.id.tvAlmostAlways)
        // After two answers the counter shows the third of nine questions.
        assertEquals("Question 3 of 9", counter())
        activity.onBackPressed() // the answer to question 2 is taken back
        assertEquals("Question 2 of 9", counter())
        // This replaces the answer taken back, so the answers are Sometimes, Most of the time and
        // seven more Sometimes, nine in all, which the test expects to give 10.
        answer(R.id.tvMostOfTheTime)
        repeat(7) { answer(R.id.tvSometimes) }
        assertTrue(Host.waitUntil { root().score() == "10" })
        assertEquals("A moderate level of problems with gambling.", root().description())
        assertEquals("10", Host.api("GET", "api/user/", token).getAsJsonObject("user")["problem_gambling_severity_index"].asString)
    }
}
