/*
 * Room row pairing an App with a status string, keyed by that App's packageName.
 */
package com.zenratec.bettor_time.entities.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zenratec.bettor_time.entities.App

@Entity
data class DBModifiedApp(
    val app: App,
    val status: String,
    @PrimaryKey val packageName: String = app.packageName
)
