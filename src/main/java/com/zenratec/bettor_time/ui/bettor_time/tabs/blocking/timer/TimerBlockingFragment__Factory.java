/*
 * Builds TimerBlockingFragment objects for the Toothpick injection library by calling the
 * no-argument constructor and then passing the new object to
 * TimerBlockingFragment__MemberInjector. Every annotation query returns false, so each request
 * yields a new, unscoped fragment.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.timer;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class TimerBlockingFragment__Factory implements Factory<TimerBlockingFragment> {
  private MemberInjector<TimerBlockingFragment> memberInjector = new TimerBlockingFragment__MemberInjector();

  @Override public TimerBlockingFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    TimerBlockingFragment timerBlockingFragment = new TimerBlockingFragment();
    // Fields are set only after the constructor returns, so the constructor cannot use
    // tabsListener.
    memberInjector.inject(timerBlockingFragment, targetScope);
    return timerBlockingFragment;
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
