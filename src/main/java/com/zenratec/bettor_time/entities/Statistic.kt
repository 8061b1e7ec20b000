/*
 * Empty abstract base type that statistic records such as UnlocksStatistic extend.
 */
package com.zenratec.bettor_time.entities

abstract class Statistic
