/*
 * The three states the container passes to each blocking-mode tab view.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.blocking

enum class BlockingModeState {
    MODE_SELECTED,
    CLICKABLE,
    TAB_SELECTED
}
