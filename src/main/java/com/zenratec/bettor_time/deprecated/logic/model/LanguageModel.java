/*
 * Describes one language read from JSON and carries it through a Parcel, alone or inside
 * LanguageCollection. Write and read order must match field by field: nameTranslated, code, name,
 * the bidi flag, nameLocal. A new field has to be inserted at the same position in both
 * writeToParcel and the parcel constructor, or every later value lands in the wrong field.
 */
package com.zenratec.bettor_time.deprecated.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One language entry; each field name comes from the key in its SerializedName annotation, so renaming a Java
 * field leaves the mapping intact.
 */
public class LanguageModel implements Parcelable {

    public static final Creator<LanguageModel> CREATOR = new Creator<LanguageModel>() {
        @Override
        public LanguageModel createFromParcel(Parcel source) {
            return new LanguageModel(source);
        }

        @Override
        public LanguageModel[] newArray(int size) {
            return new LanguageModel[size];
        }
    };

    @SerializedName("name_translated")
    private String nameTranslated;

    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    @SerializedName("bidi")
    private boolean bidi;

    @SerializedName("name_local")
    private String nameLocal;

    public LanguageModel(Parcel source) {
        this.nameTranslated = source.readString();
        this.code = source.readString();
        this.name = source.readString();
        // The flag travels as a byte, and any non-zero byte reads as true, matching the 1 or 0
        // that writeToParcel writes.
        this.bidi = source.readByte() != 0;
        this.nameLocal = source.readString();
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getNameLocal() {
        return nameLocal;
    }

    public String getNameTranslated() {
        return nameTranslated;
    }

    public boolean isBidi() {
        return bidi;
    }

    public void setBidi(boolean bidi) {
        this.bidi = bidi;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameLocal(String nameLocal) {
        this.nameLocal = nameLocal;
    }

    public void setNameTranslated(String nameTranslated) {
        this.nameTranslated = nameTranslated;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nameTranslated);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeByte(this.bidi ? (byte) 1 : (byte) 0);
        dest.writeString(this.nameLocal);
    }

    @Override
    public String toString() {
        // Null string fields print as null inside the quotes, for example code='null', so missing
        // data never makes this throw.
        return "LanguageModel{" +
                "nameTranslated='" + nameTranslated + '\'' +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", bidi=" + bidi +
                ", nameLocal='" + nameLocal + '\'' +
                '}';
    }
}
