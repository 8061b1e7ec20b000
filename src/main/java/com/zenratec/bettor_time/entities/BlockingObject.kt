/*
 * Abstract Parcelable base; concrete subclasses must implement writeToParcel and describeContents.
 */
package com.zenratec.bettor_time.entities

import android.os.Parcelable

abstract class BlockingObject : Parcelable
