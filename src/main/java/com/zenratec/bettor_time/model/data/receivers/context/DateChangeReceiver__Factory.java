/*
 * Provides DateChangeReceiver instances to Toothpick: a no-argument construction followed by field
 * injection through DateChangeReceiver__MemberInjector using the scope the caller passed in.
 */
package com.zenratec.bettor_time.model.data.receivers.context;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class DateChangeReceiver__Factory implements Factory<DateChangeReceiver> {
  /**
   * Created once with the factory and shared by all instances it builds; the injector class holds
   * no fields of its own.
   */
  private MemberInjector<DateChangeReceiver> memberInjector = new DateChangeReceiver__MemberInjector();

  @Override
  public DateChangeReceiver createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    DateChangeReceiver dateChangeReceiver = new DateChangeReceiver();
    memberInjector.inject(dateChangeReceiver, targetScope);
    return dateChangeReceiver;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Each flag is false: no scope or singleton handling applies.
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
