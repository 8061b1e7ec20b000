// Stand-in for Cicerone 5 ru.terrakok.cicerone.commands.Back (not served here).
package ru.terrakok.cicerone.commands;

/** Leaves the current screen. */
public class Back implements Command {
}
