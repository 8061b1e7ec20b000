package com.zenratec.bettor_time.ui.global

/**
 * Contract for fragments that handle a forwarded back button press.
 */
interface FragmentBackButtonListener {
    fun onBackPressed()
}
