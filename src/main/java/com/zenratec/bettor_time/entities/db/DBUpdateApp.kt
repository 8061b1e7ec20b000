/*
 * Row that Gson maps from JSON by the SerializedName keys and Room keys by packageName; toApp
 * turns it into an App.
 */
package com.zenratec.bettor_time.entities.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zenratec.bettor_time.entities.App
import com.google.gson.annotations.SerializedName

@Entity
data class DBUpdateApp(
    @SerializedName("name") val appName: String,
    @SerializedName("package") @PrimaryKey val packageName: String,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("block_updated_at") val blockUpdate: Long,
    @SerializedName("time_spent") val spentTime: Long,
    @SerializedName("is_blocked") val blocked: Boolean,
    @SerializedName("gambling") val gambling: Boolean,
    @SerializedName("ignored") val ignored: Boolean
) {
    /**
     * Arguments go by position, so reordering App's constructor could silently swap same-typed
     * values such as the two Longs or three Booleans.
     */
    fun toApp(): App {
        return App(appName, packageName, icon, blockUpdate, spentTime, blocked, gambling, ignored)
    }
}
