/*
 * Holds the wizard answers; gender and ageRange can be reassigned, but reasons and expectedUsage
 * cannot.
 */
package com.zenratec.bettor_time.entities

data class WizardData(
        var gender: Gender,
        var ageRange: Int,
        val reasons: List<Int>,
        val expectedUsage: Int
)
