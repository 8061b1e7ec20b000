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

import d.d.d.m_2
import d.d.d.n_2
import d.d.d.o

import java.lang.reflect.Type

class AccountDeserializer : n_2<Account> {

    /**
     * Builds an Account from the server JSON, choosing the concrete blocking object class from the
     * blocking_type field so the rest of the app gets a typed blocking object.
     */
    override fun deserialize(json: o, typeOfT: Type, context: m_2): Account {
        val jsonObj = json.b()
        val deserializationContext = context as d.d.d.z.z.m_2.b_2

        // The blocking type is nullable here. When it is null, blocking_obj is never read and
        // blockingObj stays null.
        val blockingType: BlockingType? =
            deserializationContext.a<BlockingType>(jsonObj.f("blocking_type"), BlockingType::class.java)
        val status: String = jsonObj.f("status").e()
        val freezeTime = jsonObj.f("blocking_date").d()

        // The when is exhaustive over BlockingType, so adding a new enum constant will not compile
        // until it is mapped to a class here.
        val blockingObject = blockingType?.let { type ->
            val blockingObjJson = jsonObj.f("blocking_obj")
            // The concrete class of blocking_obj depends on the blocking type
            val objectType = when (type) {
                BlockingType.SCHEDULER -> SchedulerBlocking::class.java
                BlockingType.LIMIT -> LimitBlocking::class.java
                BlockingType.TIMER -> TimerBlocking::class.java
                BlockingType.DISABLE -> DisableBlocking::class.java
                BlockingType.NONE -> NoneBlocking::class.java
            }
            deserializationContext.a<BlockingObject>(blockingObjJson, objectType)
        }

        val needSetPin = jsonObj.f("need_set_pin").a()
        val hasPin = jsonObj.f("has_pin").a()

        // The user is read through the same context, so nested User deserialization follows
        // whatever rules are registered on it.
        val user: User = deserializationContext.a<User>(jsonObj.f("user"), User::class.java)

        return Account(
            status = status,
            freezeTime = freezeTime,
            blockingType = blockingType,
            blockingObj = blockingObject,
            needSetPin = needSetPin,
            hasPin = hasPin,
            user = user
        )
    }
}
