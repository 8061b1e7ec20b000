/*
 * A plain record with no Gson names, holding an app's close time, usage and block flags.
 */
package com.zenratec.bettor_time.entities

data class LaunchedApp(val packageName: String,
                       val closeTime: Long,
                       val usageTime: Long,
                       val blocked: Boolean,
                       val limitMode: Boolean)
