/*
 * Ties each dialog to a Toothpick scope opened as a child of its parent fragment's scope. The
 * scope is opened in onCreate and closed in onDestroy only when the dialog is really going away.
 * onSaveInstanceState stores the scope name, the app's launch code and whether the scope will
 * close, so a recreated instance can tell whether to install modules again or reuse the surviving
 * scope. Subclasses supply the layout and, optionally, modules. The window is non-cancelable,
 * untitled, centered and transparent, and helpers toggle child error or progress dialogs by tag
 * and show styled snackbars.
 */
package com.zenratec.bettor_time.ui.global

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.snackbar.Snackbar
import com.zenratec.bettor_time.BettorTimeApplication
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.extensions.objectScopeName
import com.zenratec.bettor_time.ui.global.dialogs.FullScreenProgressDialog
import moxy.MvpAppCompatDialogFragment
import toothpick.Scope
import toothpick.Toothpick

abstract class BaseDialogFragment : MvpAppCompatDialogFragment() {

    companion object {
        private const val STATE_SCOPE_NAME = "state_scope_name"
        private const val STATE_LAUNCH_FLAG = "state_launch_flag"
        private const val STATE_SCOPE_WAS_CLOSED = "state_scope_was_closed"
    }

    lateinit var scope: Scope
        private set
    private lateinit var fragmentScopeName: String
    private var instanceStateSaved: Boolean = false

    abstract val layoutRes: Int

    /**
     * Unless overridden, a dialog without a BaseFragment or BaseDialogFragment parent throws here
     * during onCreate.
     */
    open val parentScopeName: String by lazy {
        when (parentFragment) {
            is BaseFragment -> (parentFragment as BaseFragment).fragmentScopeName
            is BaseDialogFragment -> (parentFragment as BaseDialogFragment).fragmentScopeName
            else -> throw RuntimeException("Must be parent fragment!")
        }
    }

    /**
     * A removal that happens after state was saved is treated as temporary; a BaseFragment parent
     * that is really being removed makes this true as well.
     */
    private val isRealRemoving: Boolean
        get() = (isRemoving && !instanceStateSaved)
            || (parentFragment is BaseFragment && (parentFragment as BaseFragment).isRealRemoving())


    /**
     * A configuration change always keeps the scope; otherwise it closes when the activity
     * finishes or the dialog is really removed.
     */
    private fun needCloseScope(): Boolean =
            if (activity?.isChangingConfigurations == true) {
                false
            } else (activity?.isFinishing == true) || isRealRemoving

    /**
     * Called only for a new scope, so a recreated instance reattaching to a surviving scope does
     * not install modules twice.
     */
    open fun scopeModuleInstaller(scope: Scope) {

    }

    /**
     * Fraction of the display width in pixels, truncated; a 1080 px display with screenPart 0.8
     * gives 864.
     */
    fun getScreenWidth(activity: Activity, screenPart: Double): Int {
        val display = activity.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        return (size.x * screenPart).toInt()
    }

    /**
     * Renamed on the JVM because the receiver becomes a leading Activity parameter, which would
     * clash with the member above.
     */
    @JvmName("getActivityScreenWidth")
    fun Activity.getScreenWidth(factor: Double): Int = getScreenWidth(this, factor)

    override fun onCreate(savedInstanceState: Bundle?) {
        val isAppRestarted =
                savedInstanceState?.getString(STATE_LAUNCH_FLAG) != BettorTimeApplication.appCode
        val isScopeClosed = savedInstanceState?.getBoolean(STATE_SCOPE_WAS_CLOSED) ?: true

        // With no saved state, isScopeClosed defaults to true, so a first creation always takes
        // the new-scope path.
        val isNewScope = isAppRestarted || isScopeClosed

        // Reusing the saved name lets a recreated dialog reopen the same scope instead of one
        // under a new name.
        fragmentScopeName = savedInstanceState?.getString(STATE_SCOPE_NAME)
                ?: objectScopeName

        // Runs before super.onCreate so scope is set before the Moxy superclass creates presenters
        // that may need it.
        val scope = Toothpick.openScopes(parentScopeName, fragmentScopeName)
        if (isNewScope) {
            Log.d("BaseFragment", "Init new UI scope: $fragmentScopeName")
            scopeModuleInstaller(scope)
        } else {
            Log.d("BaseFragment", "Get exist UI scope: $fragmentScopeName")
        }
        this.scope = scope
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Back presses and outside taps are ignored; the dialog must be dismissed in code.
        isCancelable = false

        val window = dialog.window
        if (window != null) {
            window.setGravity(Gravity.CENTER)
            window.requestFeature(Window.FEATURE_NO_TITLE)    // To remove title bar
            // Leaves only the inflated layout visible, without the default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Decided after super.onDestroy from isRemoving, instanceStateSaved and the activity
        // state.
        if (needCloseScope()) {
            Log.d("BaseFragment", "Destroy UI scope: $fragmentScopeName")
            Toothpick.closeScope(scope.name)
        }
    }

    override fun onResume() {
        super.onResume()
        // Cleared so that a later removal is seen as real again.
        instanceStateSaved = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        instanceStateSaved = true

        outState.putString(STATE_SCOPE_NAME, fragmentScopeName)
        outState.putString(STATE_LAUNCH_FLAG, BettorTimeApplication.appCode)
        // True here means the scope is about to close, so the next onCreate treats it as new and
        // installs modules again.
        outState.putBoolean(STATE_SCOPE_WAS_CLOSED, needCloseScope())
    }

    /**
     * Shows or hides the child ErrorDialog tagged dialogId; it does nothing when detached or after
     * state is saved, and ignores a show while one exists or a hide when none does.
     */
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
        if (isAdded && !isStateSaved) {
            val oldDialogFragment = childFragmentManager.findFragmentByTag("key progress dialog")
            if (oldDialogFragment == null && show) {
                val dialogFragment = FullScreenProgressDialog()
                dialogFragment.show(childFragmentManager, "key progress dialog")
                // Applies the add at once so an immediate hide call finds the dialog by its tag.
                childFragmentManager.executePendingTransactions()
            } else if (oldDialogFragment != null && !show) {
                (oldDialogFragment as FullScreenProgressDialog).dismissAllowingStateLoss()
                // Completes the removal now so a following show call does not still find the old
                // dialog.
                childFragmentManager.executePendingTransactions()
            }
        }
    }

    fun showSnackMessage(message: String) {
        val view = view
        if (view != null) {
            val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
            // Dark background with white text; R.id.snackbar_text is the text view inside the
            // Material snackbar.
            snackbar.view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.dark_three))
            snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                    .setTextColor(Color.WHITE)
            snackbar.show()
        }
    }

}
