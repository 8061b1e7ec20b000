/*
 * Room table of apps keyed by package name, one row per package; embedding spreads the App's
 * fields into columns.
 */
package com.zenratec.bettor_time.entities.db

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zenratec.bettor_time.entities.App

@Entity
data class DBApp(
        @Embedded val app: App,
        @PrimaryKey val dbPackageName: String = app.packageName
)
