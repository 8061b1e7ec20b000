/*
 * Stores an App with its unblock time, one row per package; the non-embedded App needs a Room type
 * converter.
 */
package com.zenratec.bettor_time.entities.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zenratec.bettor_time.entities.App

@Entity
data class DBAppUnblockedWithDelay(
        val app: App,
        val unblockedTime: Long,
        @PrimaryKey val packageName: String = app.packageName
)
