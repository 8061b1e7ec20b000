/*
 * Lists the modification states an app can have: ADDED, REMOVED or DEFAULT_INSTALL.
 */
package com.zenratec.bettor_time.entities

enum class AppModifiedStatus { ADDED, REMOVED, DEFAULT_INSTALL }
