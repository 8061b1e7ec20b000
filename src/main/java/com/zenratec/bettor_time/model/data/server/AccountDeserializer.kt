/*
 * Builds an Account from the server's JSON by hand so that the polymorphic blocking_obj field can
 * be read as the class that matches blocking_type. Plain fields are read straight from the JSON
 * object, while blocking_type, blocking_obj and user are passed back to the Gson context, which
 * applies any adapters registered for those types.
 */
package com.zenratec.bettor_time.model.data.server

import com.zenratec.bettor_time.entities.Account
import com.zenratec.bettor_time.entities.BlockingObject
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.DisableBlocking
import com.zenratec.bettor_time.entities.LimitBlocking
import com.zenratec.bettor_time.entities.NoneBlocking
import com.zenratec.bettor_time.entities.SchedulerBlocking
import com.zenratec.bettor_time.entities.TimerBlocking
import com.zenratec.bettor_time.entities.User

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class AccountDeserializer : JsonDeserializer<Account> {

    /**
     * Throws if the root is not a JSON object, and status, blocking_date, need_set_pin and has_pin
     * must be present with primitive values, because get() on a missing key returns null and the
     * as* accessors then fail.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Account {
        val jsonObj = json.asJsonObject
        val deserializationContext = context

        // Nullable: a missing or JSON-null blocking_type comes back as null from the context, and
        // then blocking_obj is never read.
        val blockingType: BlockingType? =
            deserializationContext.deserialize<BlockingType>(jsonObj.get("blocking_type"), BlockingType::class.java)
        val status: String = jsonObj.get("status").asString
        // The value is stored as blockingDate on the Account, and a JSON null here throws instead
        // of giving zero.
        val freezeTime = jsonObj.get("blocking_date").asLong

        // The when has no else branch, so a new BlockingType value won't compile until it is
        // mapped here. The result is typed as the BlockingObject base and can still be null if
        // blocking_obj itself is missing or null.
        val blockingObject = blockingType?.let { type ->
            val blockingObjJson = jsonObj.get("blocking_obj")
            // The concrete class of blocking_obj depends on the blocking type
            val objectType = when (type) {
                BlockingType.SCHEDULER -> SchedulerBlocking::class.java
                BlockingType.LIMIT -> LimitBlocking::class.java
                BlockingType.TIMER -> TimerBlocking::class.java
                BlockingType.DISABLE -> DisableBlocking::class.java
                BlockingType.NONE -> NoneBlocking::class.java
            }
            deserializationContext.deserialize<BlockingObject>(blockingObjJson, objectType)
        }

        val needSetPin = jsonObj.get("need_set_pin").asBoolean
        val hasPin = jsonObj.get("has_pin").asBoolean

        val user: User = deserializationContext.deserialize<User>(jsonObj.get("user"), User::class.java)

        return Account(
            status = status,
            blockingDate = freezeTime,
            blockingType = blockingType,
            blockingObject = blockingObject,
            needSetPin = needSetPin,
            hasPin = hasPin,
            user = user
        )
    }
}
