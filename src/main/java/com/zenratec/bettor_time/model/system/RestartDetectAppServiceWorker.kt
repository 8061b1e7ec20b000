package com.zenratec.bettor_time.model.system

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit

/**
 * Starts DetectAppService now and again every 15 minutes, so a service the system stopped comes
 * back. Starting a service that runs already does nothing more than call its onStartCommand.
 */
class RestartDetectAppServiceWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        val intent = Intent(applicationContext, DetectAppService::class.java)
        // From API 26 a service started from the background must use startForegroundService and
        // then call startForeground, which onStartCommand does each time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            applicationContext.startForegroundService(intent)
        } else {
            applicationContext.startService(intent)
        }
        return Result.success()
    }

    companion object {
        private const val WORK_NAME = "restart detect app service"

        /**
         * REPLACE runs the first period at once, so each call (re)starts the service right away.
         */
        fun startWork(workManager: WorkManager) {
            // MIN_PERIODIC_INTERVAL_MILLIS is 15 minutes; WorkManager allows no shorter period.
            val request = PeriodicWorkRequest.Builder(
                RestartDetectAppServiceWorker::class.java,
                PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS,
                TimeUnit.MILLISECONDS
            ).build()
            workManager.enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.REPLACE, request)
        }

        fun cancelWork(workManager: WorkManager) {
            // This stops future runs only; a running service keeps running.
            workManager.cancelUniqueWork(WORK_NAME)
        }
    }

}
