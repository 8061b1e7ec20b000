/*
 * Holds a status string and a list of language entries, filled from JSON by Gson through the
 * SerializedName keys and passed between Android components as a Parcelable. The parcel
 * constructor reads fields in exactly the order writeToParcel writes them: status first, then the
 * list.
 */
package com.zenratec.bettor_time.deprecated.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LanguageCollection implements Parcelable {

    public static final Creator<LanguageCollection> CREATOR = new Creator<LanguageCollection>() {
        @Override
        public LanguageCollection createFromParcel(Parcel source) {
            return new LanguageCollection(source);
        }

        @Override
        public LanguageCollection[] newArray(int size) {
            return new LanguageCollection[size];
        }
    };

    @SerializedName("status")
    private String status;

    @SerializedName("languages")
    private List<LanguageModel> languages;

    public LanguageCollection(Parcel source) {
        this.status = source.readString();
        // A null list is written by writeTypedList as a negative length and comes back here as
        // null, so a collection without languages round-trips unchanged.
        this.languages = source.createTypedArrayList(LanguageModel.CREATOR);
    }

    public List<LanguageModel> getLanguages() {
        return languages;
    }

    public String getStatus() {
        return status;
    }

    public void setLanguages(List<LanguageModel> languages) {
        this.languages = languages;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeTypedList(this.languages);
    }
}
