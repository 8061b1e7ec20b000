/*
 * Plain holder for a device's id, name, maker, model, carrier network, width and height.
 */
package com.zenratec.bettor_time.entities

data class DeviceDetails(
    val id: String,
    val name: String,
    val manufacturer: String,
    val model: String,
    val carrierNetwork: String,
    val width: Int,
    val height: Int
)
