/*
 * Selects which app list and header a blacklist tab shows.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.blacklist

enum class BlackListTabMode {
    BLOCKED,
    AVAILABLE,
    SEARCH
}
