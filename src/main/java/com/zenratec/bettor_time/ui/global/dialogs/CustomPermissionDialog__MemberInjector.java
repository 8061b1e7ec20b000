/*
 * Points the dialog's listener field at whatever PermissionDelegate the given scope provides; only
 * that one field is injected.
 */
package com.zenratec.bettor_time.ui.global.dialogs;

import com.zenratec.bettor_time.model.data.PermissionDelegate;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class CustomPermissionDialog__MemberInjector implements MemberInjector<CustomPermissionDialog> {
  @Override public void inject(CustomPermissionDialog target, Scope scope) {
    target.listener = scope.getInstance(PermissionDelegate.class);
  }
}
