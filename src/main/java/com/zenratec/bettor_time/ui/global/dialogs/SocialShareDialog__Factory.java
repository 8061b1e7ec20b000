/*
 * Makes SocialShareDialog objects for Toothpick. createInstance constructs the dialog, then runs
 * SocialShareDialog__MemberInjector against the scope from getTargetScope, which returns its
 * argument unchanged. With every annotation query answering false, Toothpick neither caches the
 * result nor ties it to a named scope, so each lookup gets a new dialog.
 */
package com.zenratec.bettor_time.ui.global.dialogs;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class SocialShareDialog__Factory implements Factory<SocialShareDialog> {
  private MemberInjector<SocialShareDialog> memberInjector = new SocialShareDialog__MemberInjector();

  @Override public SocialShareDialog createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SocialShareDialog socialShareDialog = new SocialShareDialog();
    memberInjector.inject(socialShareDialog, targetScope);
    return socialShareDialog;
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
