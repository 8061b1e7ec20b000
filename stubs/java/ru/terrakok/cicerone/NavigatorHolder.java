// Stand-in for Cicerone 5 ru.terrakok.cicerone.NavigatorHolder (not served here).
package ru.terrakok.cicerone;

/** Where a screen host attaches its Navigator while it can navigate. */
public interface NavigatorHolder {
    void setNavigator(Navigator navigator);

    void removeNavigator();
}
