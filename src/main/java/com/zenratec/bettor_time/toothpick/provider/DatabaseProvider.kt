/*
 * Builds the Room database under the name bound with the DBName qualifier; AppModule binds this
 * provider with providesSingleton, so get runs once and every injection shares that database.
 */
package com.zenratec.bettor_time.toothpick.provider

import android.content.Context
import androidx.room.Room
import com.zenratec.bettor_time.model.data.storage.Database
import com.zenratec.bettor_time.toothpick.qualifier.DBName
import javax.inject.Inject
import javax.inject.Provider

class DatabaseProvider @Inject constructor(
    private val context: Context,
    @DBName private val databaseName: String
) : Provider<Database> {
    override fun get(): Database = Room.databaseBuilder(context, Database::class.java, databaseName)
        .build()
}
