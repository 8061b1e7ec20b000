/*
 * Chooses which data a chart shows: app usage, app opens or device unlocks.
 */
package com.zenratec.bettor_time.entities

enum class ChartMode { APP_USAGE, APP_OPENS, DEVICE_UNLOCKS }
