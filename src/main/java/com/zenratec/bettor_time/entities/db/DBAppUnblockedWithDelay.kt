package com.zenratec.bettor_time.entities.db

import com.zenratec.bettor_time.entities.App

/**
 * packageName is copied from app at construction unless passed; later changes to app do not update
 * it.
 */
data class DBAppUnblockedWithDelay(
        val app: App,
        val unblockedTime: Long,
        val packageName: String = app.packageName
)
