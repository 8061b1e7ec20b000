/*
 * Common parcelable base type for the scheduler list's row items.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.scheduler.list

import android.os.Parcelable

abstract class SchedulerItem : Parcelable
