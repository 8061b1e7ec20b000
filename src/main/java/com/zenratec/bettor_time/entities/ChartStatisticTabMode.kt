/*
 * Two statistics tab modes, GAMBLING and ALL, with no serialized names.
 */
package com.zenratec.bettor_time.entities

enum class ChartStatisticTabMode { GAMBLING, ALL }
