/*
 * Creates ScreenStateReceiver objects for Toothpick by constructing one with no arguments and
 * running ScreenStateReceiver__MemberInjector on it, which sets screenUnlockProvider and
 * resourceManager.
 */
package com.zenratec.bettor_time.model.data.receivers.context;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ScreenStateReceiver__Factory implements Factory<ScreenStateReceiver> {
  private MemberInjector<ScreenStateReceiver> memberInjector = new ScreenStateReceiver__MemberInjector();

  @Override
  public ScreenStateReceiver createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ScreenStateReceiver screenStateReceiver = new ScreenStateReceiver();
    memberInjector.inject(screenStateReceiver, targetScope);
    // The receiver is returned only after injection, so callers get it with both fields already
    // set.
    return screenStateReceiver;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every flag returns false; the receiver has no scope binding or singleton caching.
   */
  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
