package com.zenratec.bettor_time.model.system

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zenratec.bettor_time.model.interactor.statistic.StatisticInteractor
import toothpick.Toothpick
import java.util.concurrent.TimeUnit

/**
 * Uploads the launches collected since the last upload, and those stored while offline, once an
 * hour while a network is there.
 */
class UpdateStatisticWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        // The scope name must match the one the app opens with its server bindings, or the
        // interactor does not come from those bindings.
        val statisticInteractor = Toothpick.openScope("server scope")
            .getInstance(StatisticInteractor::class.java)
        return try {
            // Blocks until the upload ends; doWork runs on a WorkManager background thread, so
            // blocking here does not stall the UI.
            statisticInteractor.sendAllLaunchedApps().blockingAwait()
            Result.success()
        } catch (e: Exception) {
            // The next period tries again; launches not sent yet stay behind the stored update
            // time or in the database.
            Log.e(javaClass.simpleName, "$e")
            Result.failure()
        }
    }

    companion object {
        /**
         * The unique name ties every startWork call to one schedule; a different name would leave
         * the old schedule running beside a new one.
         */
        private const val WORK_NAME = "update statistic"

        /**
         * KEEP leaves a schedule that exists already untouched.
         */
        fun startWork(workManager: WorkManager) {
            // One hour is above the 15-minute minimum WorkManager allows for a periodic interval.
            val request = PeriodicWorkRequest.Builder(
                UpdateStatisticWorker::class.java,
                1,
                TimeUnit.HOURS
            )
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            workManager.enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }

}
