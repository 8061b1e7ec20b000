/*
 * Hosts a confirmation dialog that asks whether to change the app's blocking mode, while the
 * presenter decides what happens on cancel or submit. newInstance stores a BlockingType and a
 * BlockingObject in the arguments. The dialog reads them back lazily and binds both into its
 * Toothpick scope, so the presenter taken from that scope can receive them. The presenter drives
 * the dialog through the view callbacks: label text, messages, error dialogs, a progress overlay
 * and dismissal.
 */
package com.zenratec.bettor_time.ui.global.dialogs

import android.os.Bundle
import android.view.View
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.BlockingObject
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.extensions.enumArgument
import com.zenratec.bettor_time.extensions.parcelableArgument
import com.zenratec.bettor_time.extensions.putEnum
import com.zenratec.bettor_time.presentation.global.dialogs.ChangeAppModePresenter
import com.zenratec.bettor_time.presentation.global.dialogs.ChangeAppModeView
import com.zenratec.bettor_time.ui.global.BaseDialogFragment
import com.zenratec.bettor_time.ui.global.BaseFragment
import com.zenratec.bettor_time.ui.global.ErrorDialog
import kotlinx.android.synthetic.main.dialog_change_app_mode.*
import moxy.ktx.moxyPresenter
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module

class ChangeAppModeDialog : BaseDialogFragment(), ChangeAppModeView, ErrorDialog.Listener {

    companion object {
        const val CHANGE_APP_MODE_DIALOG_TYPE = "change app mode dialog type"
        const val CHANGE_APP_MODE_DIALOG_OBJECT = "change app mode dialog object"

        /**
         * Use this factory rather than the constructor, because both argument delegates and
         * scopeModuleInstaller read the two keys written here.
         */
        fun newInstance(type: BlockingType, obj: BlockingObject): ChangeAppModeDialog {
            val dialog = ChangeAppModeDialog()
            dialog.arguments = Bundle().apply {
                putEnum(CHANGE_APP_MODE_DIALOG_TYPE, type)
                putParcelable(CHANGE_APP_MODE_DIALOG_OBJECT, obj)
            }
            return dialog
        }
    }

    private val blockingType: BlockingType by enumArgument(CHANGE_APP_MODE_DIALOG_TYPE)
    private val blockingObject: BlockingObject by parcelableArgument(CHANGE_APP_MODE_DIALOG_OBJECT)

    override val layoutRes = R.layout.dialog_change_app_mode

    /**
     * The presenter is created by moxy on first access and resolved from the dialog's scope, so it
     * can depend on the two values bound in scopeModuleInstaller.
     */
    private val presenter: ChangeAppModePresenter by moxyPresenter {
        scope.getInstance(ChangeAppModePresenter::class.java)
    }

    /**
     * Reading blockingType and blockingObject here triggers their argument delegates, so the
     * arguments must already be set when the scope is built.
     */
    override fun scopeModuleInstaller(scope: Scope) {
        scope.installModules(object : Module() {
            init {
                bind(BlockingType::class.java).toInstance(blockingType)
                bind(BlockingObject::class.java).toInstance(blockingObject)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection from the scope opened under "server scope" happens before super.onCreate, so
        // injected members are already set when the base class setup runs.
        Toothpick.inject(this, Toothpick.openScope("server scope"))
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (blockingType != BlockingType.NONE || blockingType != BlockingType.DISABLE) {
            tvChangeAppModeTitle.text = resources.getString(R.string.blocking_mode)
            tvChangeAppModeDescription.text = resources.getString(R.string.you_want_change_blocking_mode)
            tvChangeAppModeSubmit.text = resources.getString(R.string.change)
        }

        tvChangeAppModeCancel.setOnClickListener { presenter.onCancelClicked() }
        tvChangeAppModeSubmit.setOnClickListener { presenter.onSubmitClicked() }
    }

    /**
     * The id and data of the error dialog are passed on unchanged, so the presenter can tell which
     * error dialog was confirmed.
     */
    override fun onErrorDialogSubmit(dialogId: String, data: Bundle?) = presenter.onErrorDialogClicked(dialogId, data)

    /**
     * The message is shown only when the parent fragment is a BaseFragment; otherwise it is
     * dropped without notice.
     */
    override fun showMessage(message: String) {
        (parentFragment as? BaseFragment)?.showSnackMessage(message, R.dimen.size_9)
    }

    override fun showErrorDialog(dialogId: String, message: String?, data: Bundle?) {
        showErrorDialog(true, dialogId, message, data)
    }

    override fun showFullScreenProgress(show: Boolean) {
        showFullScreenProgressDialog(show)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting the flag lets onStart resize again after the view is recreated.
        isViewCreated = false
    }

    override fun closeDialog() {
        dismiss()
    }

    /**
     * All four labels are overwritten, including any text set earlier in onViewCreated.
     */
    override fun setInitInfo(title: String, description: String, cancel: String, submit: String) {
        tvChangeAppModeTitle.text = title
        tvChangeAppModeDescription.text = description
        tvChangeAppModeCancel.text = cancel
        tvChangeAppModeSubmit.text = submit
    }

    private var isViewCreated = false

    /**
     * onStart runs every time the dialog becomes visible, so the flag limits the width change to
     * once per view. If activity is null, the flag is still set and no resize is retried for that
     * view.
     */
    override fun onStart() {
        super.onStart()
        // Resize the dialog only once per created view
        if (!isViewCreated) {
            isViewCreated = true
            activity?.let { view?.layoutParams?.width = getScreenWidth(it, 0.8) }
        }
    }
}
