/*
 * Pending blocking-mode change keyed by the blockingType string, so each type keeps at most one
 * row; the limit, scheduler and timer settings are each nullable and stored through type
 * converters.
 */
package com.zenratec.bettor_time.entities.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zenratec.bettor_time.entities.LimitBlocking
import com.zenratec.bettor_time.entities.SchedulerBlocking
import com.zenratec.bettor_time.entities.TimerBlocking

@Entity
data class DBChangeBlockingModeWithDelay(
        @PrimaryKey val blockingType: String,
        val limitBlocking: LimitBlocking?,
        val schedulerBlocking: SchedulerBlocking?,
        val timerBlocking: TimerBlocking?
)
