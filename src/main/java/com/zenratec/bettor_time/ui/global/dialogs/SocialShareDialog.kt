/*
 * Lets the user share a Share on Facebook or Twitter, while a SocialSharePresenter handles the
 * choice and the outcome. The Share travels in the fragment arguments set by newInstance, and
 * scopeModuleInstaller binds it into the dialog's scope, from which the presenter is fetched.
 * Button clicks and the Facebook share callbacks this class implements are forwarded to the
 * presenter, which closes the dialog through closeDialog. SocialDelegate follows the dialog's
 * lifecycle: it is created in onCreate, offered activity results first and destroyed in onDestroy.
 */
package com.zenratec.bettor_time.ui.global.dialogs

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.Share
import com.zenratec.bettor_time.extensions.parcelableArgument
import com.zenratec.bettor_time.model.data.SocialDelegate
import com.zenratec.bettor_time.presentation.global.dialogs.SocialSharePresenter
import com.zenratec.bettor_time.presentation.global.dialogs.SocialShareView
import com.zenratec.bettor_time.ui.global.BaseDialogFragment

import javax.inject.Inject

import kotlinx.android.synthetic.main.dialog_choose_share.*

import moxy.ktx.moxyPresenter

import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module

class SocialShareDialog : BaseDialogFragment(),
    SocialShareView,
    FacebookCallback<Sharer.Result>
{

    companion object {

        const val KEY_SHARE_DATA = "key share data"

        /**
         * Create the dialog through this, so that KEY_SHARE_DATA, which share reads, is present in
         * the arguments.
         */
        fun newInstance(share: Share): SocialShareDialog =
            SocialShareDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_SHARE_DATA, share)
                }
            }
    }

    override val layoutRes: Int = R.layout.dialog_choose_share

    private val presenter: SocialSharePresenter by moxyPresenter {
        scope.getInstance(SocialSharePresenter::class.java)
    }

    @Inject
    lateinit var delegate: SocialDelegate

    private val share: Share by parcelableArgument(KEY_SHARE_DATA)

    private var isViewCreated: Boolean = false

    override fun scopeModuleInstaller(scope: Scope) {
        scope.installModules(
            object : Module() {
                init {
                    bind(Share::class.java).toInstance(share)
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection from the named scope runs first, so the lateinit delegate is assigned before
        // delegate.onCreate(this) below uses it.
        Toothpick.openScope("server scope").apply {
            Toothpick.inject(this@SocialShareDialog, this)
        }
        super.onCreate(savedInstanceState)
        delegate.onCreate(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvShareFacebook.setOnClickListener {
            presenter.onFacebookClicked()
        }
        tvShareTwitter.setOnClickListener {
            presenter.onTwitterClicked()
        }
    }

    override fun onStart() {
        super.onStart()
        // Sizes the view only on the first start, and nothing in this class resets isViewCreated,
        // so later starts keep the width.
        if (!isViewCreated) {
            isViewCreated = true
            activity?.let {
                view?.layoutParams?.width = getScreenWidth(it, 0.8)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun closeDialog() {
        dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The delegate sees the result first, and the default handling runs only when it returns
        // false.
        if (!delegate.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        delegate.onDestroy()
    }

    override fun onSuccess(result: Sharer.Result?) {
        presenter.onFacebookSuccess()
    }

    override fun onCancel() {
        presenter.onFacebookCancel()
    }

    override fun onError(error: FacebookException?) {
        presenter.onFacebookError()
    }
}
