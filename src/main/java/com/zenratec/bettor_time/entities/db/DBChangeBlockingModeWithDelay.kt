package com.zenratec.bettor_time.entities.db

import com.zenratec.bettor_time.entities.LimitBlocking
import com.zenratec.bettor_time.entities.SchedulerBlocking
import com.zenratec.bettor_time.entities.TimerBlocking

/**
 * All three blocking fields are nullable and nothing here ties which one is set to blockingType.
 */
data class DBChangeBlockingModeWithDelay(
        val blockingType: String,
        val limitBlocking: LimitBlocking?,
        val schedulerBlocking: SchedulerBlocking?,
        val timerBlocking: TimerBlocking?
)
