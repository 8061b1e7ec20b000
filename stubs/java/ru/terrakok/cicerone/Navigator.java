// Stand-in for Cicerone 5 ru.terrakok.cicerone.Navigator (not served here).
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

/** Carries out navigation commands on a real screen host. */
public interface Navigator {
    void applyCommands(Command[] commands);
}
