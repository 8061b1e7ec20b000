/*
 * Base for screen fragments, giving each a Toothpick scope under its parent fragment's scope with
 * the same save-and-restore logic as the dialog base. A PermissionDelegate is taken from that
 * scope in onCreate and released in onDestroy. Activity and permission results go through it first
 * and reach default handling only when it does not claim the request code. Subclasses can force
 * scope closing, restore their own state and override back handling. Helpers cover analytics
 * screen names, margin-styled snackbars and child error and progress dialogs.
 */
package com.zenratec.bettor_time.ui.global

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenratec.bettor_time.BettorTimeApplication
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.extensions.objectScopeName
import com.zenratec.bettor_time.model.data.PermissionDelegate
import com.zenratec.bettor_time.ui.global.dialogs.FullScreenProgressDialog
import moxy.MvpAppCompatFragment
import toothpick.Scope
import toothpick.Toothpick

abstract class BaseFragment : MvpAppCompatFragment() {

    companion object {
        private const val STATE_SCOPE_NAME = "state_scope_name"
        private const val STATE_LAUNCH_FLAG = "state_launch_flag"
        private const val STATE_SCOPE_WAS_CLOSED = "state_scope_was_closed"
    }

    lateinit var scope: Scope
        private set

    lateinit var fragmentScopeName: String

    private var instanceStateSaved: Boolean = false
    private lateinit var permissionsDelegate: PermissionDelegate

    /**
     * Overriding with true closes the scope on every destroy, even across configuration changes,
     * so a recreated instance always gets fresh modules.
     */
    open val alwaysCloseScope: Boolean = false

    abstract val layoutRes: Int

    /**
     * Only a BaseFragment parent qualifies here, so nesting under a BaseDialogFragment throws
     * unless this is overridden.
     */
    open val parentScopeName: String by lazy {
        (parentFragment as? BaseFragment)?.fragmentScopeName
                ?: throw RuntimeException("Must be parent fragment!")
    }

    /**
     * Side margins are always size_1, while top and bottom come from dimen; the default snackbar
     * background is replaced with the app drawable.
     */
    private fun config(snackbar: Snackbar, context: Context, dimen: Int) {
        val view = snackbar.view

        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        val margin = context.resources.getDimensionPixelOffset(R.dimen.size_1)
        val margins = context.resources.getDimensionPixelOffset(dimen)
        params.setMargins(margin, margins, margin, margins)
        view.layoutParams = params

        view.background = context.getDrawable(R.drawable.shape_shanckbar)
    }

    /**
     * The order matters: alwaysCloseScope is checked first so it overrides the
     * configuration-change rule.
     */
    private fun needCloseScope(): Boolean =
            when {
                alwaysCloseScope -> true
                activity?.isChangingConfigurations == true -> false
                activity?.isFinishing == true -> true
                else -> isRealRemoving()
            }

    open fun scopeModuleInstaller(scope: Scope) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        val isAppRestarted = savedInstanceState?.getString(STATE_LAUNCH_FLAG) != BettorTimeApplication.appCode
        val isScopeClosed = savedInstanceState?.getBoolean(STATE_SCOPE_WAS_CLOSED) ?: true

        val isNewScope = isAppRestarted || isScopeClosed
        fragmentScopeName = savedInstanceState?.getString(STATE_SCOPE_NAME)
                ?: objectScopeName

        val scope = Toothpick.openScopes(parentScopeName, fragmentScopeName)
        if (isNewScope) {
            Log.d("BaseFragment", "Init new UI scope: $fragmentScopeName")
            scopeModuleInstaller(scope)
        } else {
            Log.d("BaseFragment", "Get exist UI scope: $fragmentScopeName")
        }
        this.scope = scope

        // The delegate comes from this fragment's scope, so it can only be fetched after the
        // modules above are installed.
        permissionsDelegate = scope.getInstance(PermissionDelegate::class.java)
        permissionsDelegate.onCreate(this)

        super.onCreate(savedInstanceState)

        // Runs after super.onCreate and only for a recreated instance.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(layoutRes, container, false)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The delegate returns true when it handled the request code, which skips the superclass
        // handling.
        if (!permissionsDelegate.onActivityResult(requestCode)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * This is not an override, so callers must forward permission results here. It uses the same
     * delegate check as activity results, keyed only by requestCode.
     */
    fun sendPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (!permissionsDelegate.onActivityResult(requestCode)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The delegate is released before the scope that supplied it may be closed.
        permissionsDelegate.onDestroy(this)
        if (needCloseScope()) {
            Log.d("BaseFragment", "Destroy UI scope: $fragmentScopeName")
            Toothpick.closeScope(scope.name)
        }
    }

    override fun onResume() {
        super.onResume()
        instanceStateSaved = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        instanceStateSaved = true

        outState.putString(STATE_SCOPE_NAME, fragmentScopeName)
        outState.putString(STATE_LAUNCH_FLAG, BettorTimeApplication.appCode)
        outState.putBoolean(STATE_SCOPE_WAS_CLOSED, needCloseScope())
    }

    /**
     * Recurses through BaseFragment ancestors. A child whose parent is removed without saved state
     * returns true even when the child itself is not removing.
     */
    fun isRealRemoving(): Boolean =
            (isRemoving && !instanceStateSaved)
                    || ((parentFragment as? BaseFragment)?.isRealRemoving() == true)

    open fun onBackPressed() {}

    open fun restoreState(state: Bundle) {}

    /**
     * Skipped while detached from an activity.
     */
    fun setAnalyticsCurrentScreen(firebaseAnalytics: FirebaseAnalytics, screenName: String) {
        activity?.let {
            firebaseAnalytics.setCurrentScreen(it, screenName, null)
        }
    }

    fun showSnackMessage(message: String, marginDimen: Int) {
        val view = view
        if (view != null) {
            val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
            val context = snackbar.context
            config(snackbar, context, marginDimen)
            snackbar.show()
        }
    }

    fun showErrorDialog(show: Boolean, dialogId: String, message: String?, data: Bundle? = null) {
        if (isAdded && !isStateSaved) {
            val oldDialogFragment = childFragmentManager.findFragmentByTag(dialogId)
            if (oldDialogFragment == null && show) {
                val dialogFragment = ErrorDialog.newInstance(dialogId, message, data)
                dialogFragment.show(childFragmentManager, dialogId)
            } else if (oldDialogFragment != null && !show) {
                (oldDialogFragment as DialogFragment).dismissAllowingStateLoss()
            }
        }
    }

    fun showFullScreenProgressDialog(show: Boolean) {
        // Guarded by instanceStateSaved, which only onResume clears, so no change is made between
        // onSaveInstanceState and the next onResume.
        if (isAdded && !instanceStateSaved) {
            val oldDialogFragment = childFragmentManager.findFragmentByTag("key progress dialog")
            if (oldDialogFragment == null && show) {
                val dialogFragment = FullScreenProgressDialog()
                dialogFragment.show(childFragmentManager, "key progress dialog")
                // Makes the dialog findable by tag immediately, so a quick hide call works.
                childFragmentManager.executePendingTransactions()
            } else if (oldDialogFragment != null && !show) {
                (oldDialogFragment as FullScreenProgressDialog).dismissAllowingStateLoss()
                // Finishes the removal now so a following show call creates a new dialog.
                childFragmentManager.executePendingTransactions()
            }
        }
    }

}
