/*
 * Creates CustomPermissionDialog objects for Toothpick: a new dialog is built with its no-argument
 * constructor, then CustomPermissionDialog__MemberInjector fills it from the caller's scope.
 */
package com.zenratec.bettor_time.ui.global.dialogs;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class CustomPermissionDialog__Factory implements Factory<CustomPermissionDialog> {
  private MemberInjector<CustomPermissionDialog> memberInjector = new CustomPermissionDialog__MemberInjector();

  @Override public CustomPermissionDialog createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CustomPermissionDialog customPermissionDialog = new CustomPermissionDialog();
    // Injection follows construction, so listener is unset until this call returns.
    memberInjector.inject(customPermissionDialog, targetScope);
    return customPermissionDialog;
  }

  /**
   * This and the following flags all return false, so Toothpick keeps no shared instance and
   * builds a new dialog per request.
   */
  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public Scope getTargetScope(Scope current) {
    return current;
  }
}
