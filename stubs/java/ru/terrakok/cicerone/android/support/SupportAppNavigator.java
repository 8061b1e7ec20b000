// Stand-in for Cicerone 5 ru.terrakok.cicerone.android.support.SupportAppNavigator (not served here).
package ru.terrakok.cicerone.android.support;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;

/**
 * Shows SupportAppScreens in one container of a FragmentManager: every screen above the root is a
 * back-stack entry named by its screen key; activity screens are started instead.
 */
public class SupportAppNavigator implements Navigator {
    private final FragmentActivity activity;
    private final FragmentManager fragmentManager;
    private final int containerId;
    /**
     * Names of the back-stack entries, bottom first: what the FragmentManager will hold once the
     * transactions committed here have run; taken again from it whenever its back stack changes.
     */
    private final List<String> stack = new ArrayList<>();

    public SupportAppNavigator(FragmentActivity activity, FragmentManager fragmentManager, int containerId) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        copyBackStack();
        fragmentManager.addOnBackStackChangedListener(this::copyBackStack);
    }

    private void copyBackStack() {
        stack.clear();
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            stack.add(fragmentManager.getBackStackEntryAt(i).getName());
        }
    }

    @Override
    public void applyCommands(Command[] commands) {
        // Unlike Cicerone 5, pending transactions are not executed and the stack is not copied
        // again before each batch.
        for (Command command : commands) {
            applyCommand(command);
        }
    }

    private void applyCommand(Command command) {
        if (command instanceof Forward) {
            forward((Forward) command);
        } else if (command instanceof Replace) {
            replace((Replace) command);
        } else if (command instanceof BackTo) {
            backTo((BackTo) command);
        } else if (command instanceof Back) {
            back();
        }
    }

    private void forward(Forward command) {
        SupportAppScreen screen = (SupportAppScreen) command.getScreen();
        Intent intent = screen.getActivityIntent(activity);
        if (intent != null) {
            startActivity(intent);
            return;
        }
        showFragment(command, screen, true);
    }

    private void replace(Replace command) {
        SupportAppScreen screen = (SupportAppScreen) command.getScreen();
        Intent intent = screen.getActivityIntent(activity);
        if (intent != null) {
            startActivity(intent);
            activity.finish();
            return;
        }
        if (stack.isEmpty()) {
            showFragment(command, screen, false);
        } else {
            fragmentManager.popBackStack();
            stack.remove(stack.size() - 1);
            showFragment(command, screen, true);
        }
    }

    private void backTo(BackTo command) {
        int index = command.getScreen() == null ? -1 : stack.lastIndexOf(command.getScreen().getScreenKey());
        if (index < 0) {
            // Back to the root, also when the screen is not in the chain.
            if (!stack.isEmpty()) {
                fragmentManager.popBackStack(stack.get(0), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                stack.clear();
            }
        } else {
            fragmentManager.popBackStack(stack.get(index), 0);
            stack.subList(index + 1, stack.size()).clear();
        }
    }

    private void back() {
        if (stack.isEmpty()) {
            activityBack();
        } else {
            fragmentManager.popBackStack();
            stack.remove(stack.size() - 1);
        }
    }

    private void showFragment(Command command, SupportAppScreen screen, boolean addToBackStack) {
        // A null fragment is used as is; Cicerone 5 throws a RuntimeException naming the screen
        // key.
        Fragment next = screen.getFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        setupFragmentTransaction(command, fragmentManager.findFragmentById(containerId), next, transaction);
        transaction.replace(containerId, next);
        if (addToBackStack) {
            transaction.addToBackStack(screen.getScreenKey());
            stack.add(screen.getScreenKey());
        }
        transaction.commit();
    }

    /** Starts the activity if some installed app can handle the intent. */
    private void startActivity(Intent intent) {
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    /** Hook to adjust each fragment transaction (animations, reordering) before it is committed. */
    protected void setupFragmentTransaction(Command command, Fragment currentFragment, Fragment nextFragment,
                                            FragmentTransaction fragmentTransaction) {
    }

    /** Called when Back reaches the root of the chain. */
    protected void activityBack() {
        activity.finish();
    }
}
