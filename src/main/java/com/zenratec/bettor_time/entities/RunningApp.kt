/*
 * Pairs an app package name with a blocked flag and an openedTime value.
 */
package com.zenratec.bettor_time.entities

data class RunningApp(val appPackage: String, val blocked: Boolean, val openedTime: Long)
