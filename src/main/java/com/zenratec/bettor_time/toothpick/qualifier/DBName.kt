package com.zenratec.bettor_time.toothpick.qualifier

import javax.inject.Qualifier

/** Provide the database name. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DBName
