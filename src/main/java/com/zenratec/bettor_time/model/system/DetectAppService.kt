package com.zenratec.bettor_time.model.system

import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.view.View
import android.view.WindowManager
import com.zenratec.bettor_time.presentation.detectapp.DetectAppPresenter
import com.zenratec.bettor_time.presentation.detectapp.DetectAppView
import com.zenratec.bettor_time.presentation.detectapp.ServiceNavigator
import ru.terrakok.cicerone.NavigatorHolder
import toothpick.Toothpick
import javax.inject.Inject

/**
 * Foreground service that hosts the DetectAppPresenter, which watches the foreground app and opens
 * the block screen through this service's navigator.
 */
class DetectAppService : Service(), DetectAppView {

    @Inject
    lateinit var notificationManager: NotificationManager

    @Inject
    lateinit var navigatorHolder: NavigatorHolder

    @Inject
    lateinit var resourceManager: ResourceManager

    private lateinit var presenter: DetectAppPresenter

    /**
     * Covers the screen from prepareToBlockApp until the block screen is shown or the user leaves.
     */
    private var preparationView: View? = null

    override fun onCreate() {
        super.onCreate()
        // Fields are injected before the presenter starts, because the view methods use them and a
        // lateinit field throws if read before it is set.
        val scope = Toothpick.openScope("server scope")
        Toothpick.inject(this, scope)
        presenter = scope.getInstance(DetectAppPresenter::class.java)
        presenter.onCreate(this)
    }

    /**
     * startForeground runs on every start, because each startForegroundService asks for it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The id is fixed, so each start updates the same notification instead of adding one.
        startForeground(
            NotificationManager.DETECT_SERVICE_NOTIFICATION_ID,
            notificationManager.getDetectServiceNotification()
        )
        // START_STICKY makes the system recreate the service after killing it, then with a null
        // intent.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        // The overlay is removed before the presenter goes, so no window outlives the service.
        hideBlockAppPreparation()
        presenter.onDestroy()
        super.onDestroy()
    }

    /**
     * The holder is shared with the activities, which attach their navigators while resumed, so
     * the presenter sets this one right before it opens the block screen.
     */
    override fun setNavigator() {
        navigatorHolder.setNavigator(ServiceNavigator(this))
    }

    /**
     * Puts a plain full-screen overlay over the app to be blocked, then lets the presenter open
     * the block screen. Only called on API 29+ with the overlay permission granted.
     */
    override fun prepareToBlockApp(packageName: String) {
        // There is only one overlay at a time; a repeated call still forwards to the presenter.
        if (preparationView == null) {
            // From API 26 an overlay window must use TYPE_APPLICATION_OVERLAY.
            val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                @Suppress("DEPRECATION")
                WindowManager.LayoutParams.TYPE_PHONE
            }
            // FLAG_NOT_FOCUSABLE leaves key input, such as Back, to the window behind.
            val params = WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.OPAQUE
            )
            // Opaque black hides the app until the block screen is up.
            preparationView = View(this).apply { setBackgroundColor(Color.BLACK) }
            (getSystemService(WINDOW_SERVICE) as WindowManager).addView(preparationView, params)
        }
        presenter.blockApp(packageName)
    }

    override fun hideBlockAppPreparation() {
        preparationView?.let {
            (getSystemService(WINDOW_SERVICE) as WindowManager).removeView(it)
            // Cleared so a later prepare adds a fresh overlay and a second hide does nothing.
            preparationView = null
        }
    }

}
