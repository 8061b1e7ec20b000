package com.zenratec.bettor_time.entities.db

import com.zenratec.bettor_time.entities.App

/**
 * dbPackageName defaults to app.packageName when the constructor call omits it, but an explicit
 * argument may differ.
 */
data class DBApp(
        val app: App,
        val dbPackageName: String = app.packageName
)
