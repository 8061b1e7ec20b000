/*
 * Lists the registration steps in flow order and makes them Parcelable by writing each constant's
 * ordinal, which CREATOR maps back through values().
 */
package com.zenratec.bettor_time.presentation.registration.wizard

import android.os.Parcel
import android.os.Parcelable

enum class RegistrationWizardStep : Parcelable {
    NONE,
    GET_STARTED,
    USAGE_ACCESS,
    CHOOSE_GENDER,
    AGE_RANGE,
    HELP,
    REASONS,
    EXPECTED_USAGE;

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(ordinal)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RegistrationWizardStep> {

        override fun createFromParcel(source: Parcel): RegistrationWizardStep {
            // Inserting or reordering constants changes which step a previously written ordinal
            // restores to, and an out-of-range int throws.
            return RegistrationWizardStep.values()[source.readInt()]
        }

        override fun newArray(size: Int): Array<RegistrationWizardStep?> {
            return arrayOfNulls(size)
        }
    }
}
