/*
 * Supplies AuthenticationDialog instances to Toothpick by constructing one and handing it to
 * AuthenticationDialog__MemberInjector with the scope from getTargetScope, which is simply the
 * scope passed in. Because every annotation flag is false, the dialog is neither cached nor bound
 * to a scope, and each request builds a new one.
 */
package com.zenratec.bettor_time.ui.global.dialogs;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class AuthenticationDialog__Factory implements Factory<AuthenticationDialog> {
  private MemberInjector<AuthenticationDialog> memberInjector = new AuthenticationDialog__MemberInjector();

  @Override public AuthenticationDialog createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AuthenticationDialog authenticationDialog = new AuthenticationDialog();
    memberInjector.inject(authenticationDialog, targetScope);
    return authenticationDialog;
  }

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
