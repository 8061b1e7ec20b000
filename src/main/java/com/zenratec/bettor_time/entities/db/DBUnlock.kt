/*
 * Room row holding one Int value; default id 0 lets Room generate keys.
 */
package com.zenratec.bettor_time.entities.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class DBUnlock(
    val value: Int,
    @PrimaryKey(autoGenerate = true) val id: Int = 0
)
