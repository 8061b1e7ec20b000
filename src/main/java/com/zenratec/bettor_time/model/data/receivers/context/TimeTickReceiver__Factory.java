/*
 * Creates TimeTickReceiver by resolving a ChangeTimeProvider from the caller's scope and passing
 * it to the receiver's constructor; the factory holds no fields.
 */
package com.zenratec.bettor_time.model.data.receivers.context;

import com.zenratec.bettor_time.model.data.ChangeTimeProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class TimeTickReceiver__Factory implements Factory<TimeTickReceiver> {
  @Override
  public TimeTickReceiver createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // ChangeTimeProvider is also field-injected into DateChangeReceiver and
    // DateChangeAlarmReceiver.
    ChangeTimeProvider changeTimeProvider = targetScope.getInstance(ChangeTimeProvider.class);
    return new TimeTickReceiver(changeTimeProvider);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Flags are all false, so the receiver is unscoped and not reused.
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
