// Stand-in for Cicerone 5 ru.terrakok.cicerone.BaseRouter (not served here).
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

/** Sends commands to the Navigator attached to its holder, or keeps them until one is. */
public abstract class BaseRouter {
    private final CommandBuffer commandBuffer = new CommandBuffer();

    CommandBuffer getCommandBuffer() {
        return commandBuffer;
    }

    protected void executeCommands(Command... commands) {
        commandBuffer.executeCommands(commands);
    }
}
