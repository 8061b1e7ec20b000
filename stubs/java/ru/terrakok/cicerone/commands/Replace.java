// Stand-in for Cicerone 5 ru.terrakok.cicerone.commands.Replace (not served here).
package ru.terrakok.cicerone.commands;

import ru.terrakok.cicerone.Screen;

/** Puts a screen in place of the current one. */
public class Replace implements Command {
    private final Screen screen;

    public Replace(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }
}
