package com.zenratec.bettor_time.toothpick.qualifier

import javax.inject.Qualifier

/** Provide the host for url server. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ServerHost
