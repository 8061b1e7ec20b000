/*
 * Room row wrapping one MainStatistic; every row built with the default id shares key 1.
 */
package com.zenratec.bettor_time.entities.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zenratec.bettor_time.entities.MainStatistic

@Entity
data class DBMainStatistic(
    val value: MainStatistic,
    @PrimaryKey val id: Int = 1
)
