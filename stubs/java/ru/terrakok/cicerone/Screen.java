// Stand-in for Cicerone 5 ru.terrakok.cicerone.Screen (not served here).
package ru.terrakok.cicerone;

/** A navigation target; its key names it in the back stack. */
public abstract class Screen {

    /**
     * Cicerone 5 keys by getCanonicalName instead, so keys of nested screens differ.
     */
    public String getScreenKey() {
        return getClass().getName();
    }
}
