/*
 * The three modes that a SetEmailDialog can be opened in.
 */
package com.zenratec.bettor_time.ui.settings.dialogs

enum class SetEmailDialogType {

    SET,
    CONFIRM,
    CHANGE

}
