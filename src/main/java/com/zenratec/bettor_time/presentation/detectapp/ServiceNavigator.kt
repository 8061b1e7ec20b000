/*
 * Runs Cicerone navigation commands from a Service, which has no activity stack of its own.
 * Forward and Replace both start the screen's activity, and BackTo with no screen does nothing.
 * Any other command throws IllegalArgumentException. Screens must be SupportAppScreen, or the cast
 * throws ClassCastException.
 */
package com.zenratec.bettor_time.presentation.detectapp

import android.app.Service
import android.content.Intent
import android.os.Bundle
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace

class ServiceNavigator(private val service: Service) : Navigator {

    /**
     * Commands run in array order, so an unsupported command throws partway through and leaves the
     * earlier ones already applied.
     */
    override fun applyCommands(commands: Array<Command>) {
        for (command in commands)
            applyCommand(command)
    }

    /**
     * Execute single navigation command
     *
     * @param command command to execute
     */
    private fun applyCommand(command: Command) {
        when (command) {
            is Forward -> activityForward(command)
            is BackTo -> backTo(command)
            is Replace -> activityReplace(command)
            else -> throw IllegalArgumentException("command: $command not implemented at ${ServiceNavigator::class.java.name}")
        }
    }

    /**
     * Only going back to the root is supported; any other target throws IllegalArgumentException.
     *
     * @param backTo target link
     */
    private fun backTo(backTo: BackTo) {
        if (backTo.screen == null) {
            backToRoot()
        } else {
            throw IllegalArgumentException("command: $backTo not implemented at ${ServiceNavigator::class.java.name}")
        }
    }

    private fun backToRoot() {
        //No op
    }

    private fun activityForward(command: Forward) {

        // A screen that returns no activity intent is skipped without error.
        val intent: Intent? = (command.screen as SupportAppScreen).getActivityIntent(service)
        if (intent != null) {
            val options = createStartActivityOptions(command, intent)
            checkAndStartActivity(intent, options)
        }
    }

    private fun activityReplace(command: Replace) {

        // Handled the same as Forward, because a service has no current activity to finish.
        val intent: Intent? = (command.screen as SupportAppScreen).getActivityIntent(service)
        if (intent != null) {
            val options = createStartActivityOptions(command, intent)
            checkAndStartActivity(intent, options)
        }
    }

    /**
     * Starts the activity if the intent can be resolved
     */
    private fun checkAndStartActivity(intent: Intent, options: Bundle?) {
        // Check if we can start activity
        if (intent.resolveActivity(service.packageManager) != null) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a Service
            // context, and this class does not add it, so the screen's intent must carry it.
            service.startActivity(intent, options)
        }
    }

    /**
     * Always null, so every activity starts without transition options.
     */
    private fun createStartActivityOptions(command: Command, activityIntent: Intent): Bundle? = null
}
