// Stand-in for Cicerone 5 ru.terrakok.cicerone.commands.Command (not served here).
package ru.terrakok.cicerone.commands;

/** One navigation step that a Router hands to a Navigator. */
public interface Command {
}
