/*
 * Empty abstract base that both AppLaunchesStatistic and AppUsageStatistic extend, so either can
 * be handled as one type.
 */
package com.zenratec.bettor_time.entities

abstract class AppStatistic
