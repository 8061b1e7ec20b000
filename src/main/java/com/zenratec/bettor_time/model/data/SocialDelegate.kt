/*
 * Shares a link to Facebook through a ShareDialog tied to a fragment, or to Twitter by opening a
 * tweet-intent URL. onCreate must run before showFacebookShare, because it creates the lateinit
 * dialog and registers the fragment as the result listener. Share results reach that listener only
 * when the host passes onActivityResult on to the shared CallbackManager.
 */
package com.zenratec.bettor_time.model.data

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.model.system.ResourceManager

class SocialDelegate(
    private val context: Context,
    private val resourceManager: ResourceManager
) {

    private lateinit var facebookShareDialog: ShareDialog
    private val facebookCallbackManager: CallbackManager = CallbackManager.Factory.create()

    private var fragment: Fragment? = null

    private val twitterDeepLinkUrl = "https://twitter.com/intent/tweet?text=%s&url=%s"

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data)

    fun onCreate(fragment: Fragment) {
        this.fragment = fragment
        facebookShareDialog = ShareDialog(fragment)
        // The cast throws ClassCastException if the fragment does not implement FacebookCallback.
        facebookShareDialog.registerCallback(facebookCallbackManager, fragment as FacebookCallback<Sharer.Result>)
    }

    fun onDestroy() {
        fragment = null
    }

    fun showFacebookShare(imageUrl: String) {
        // When the dialog cannot show link content, the call does nothing.
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            val linkContent = ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(imageUrl))
                .build()
            facebookShareDialog.show(linkContent)
        }
    }

    fun showTwitterShare(imageUrl: String) {
        // The first %s takes the R.string.stats_in text and the second takes the image URL.
        val url = String.format(twitterDeepLinkUrl, resourceManager.getString(R.string.stats_in), imageUrl)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // NEW_TASK is required because context need not be an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

}
