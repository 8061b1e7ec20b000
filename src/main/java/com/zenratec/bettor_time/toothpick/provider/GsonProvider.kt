/*
 * Creates the Gson used for JSON with AccountDeserializer registered, so Account values are read
 * by that adapter instead of by Gson's reflection.
 */
package com.zenratec.bettor_time.toothpick.provider

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zenratec.bettor_time.entities.Account
import com.zenratec.bettor_time.model.data.server.AccountDeserializer
import javax.inject.Inject
import javax.inject.Provider

class GsonProvider @Inject constructor() : Provider<Gson> {
    override fun get(): Gson = GsonBuilder()
        .registerTypeAdapter(Account::class.java, AccountDeserializer())
        .create()
}
