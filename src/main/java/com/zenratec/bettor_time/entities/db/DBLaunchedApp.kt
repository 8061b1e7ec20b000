/*
 * Room row wrapping one LaunchedApp; the default id 0 makes Room generate a key.
 */
package com.zenratec.bettor_time.entities.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zenratec.bettor_time.entities.LaunchedApp

@Entity
data class DBLaunchedApp(
    val app: LaunchedApp,
    @PrimaryKey(autoGenerate = true) val id: Int = 0
)
