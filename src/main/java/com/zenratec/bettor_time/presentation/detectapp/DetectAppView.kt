/*
 * Callbacks the presenter uses to drive the blocking UI.
 */
package com.zenratec.bettor_time.presentation.detectapp

interface DetectAppView {
    fun prepareToBlockApp(packageName: String)
    fun hideBlockAppPreparation()
    fun setNavigator()
}
