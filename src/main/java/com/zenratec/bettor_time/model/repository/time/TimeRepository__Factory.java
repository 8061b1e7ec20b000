/*
 * Creates a TimeRepository from two providers, one for time changes and one for time-zone changes,
 * both looked up in the requesting scope. No annotation method returns true, so Toothpick treats
 * the repository as an unscoped, non-singleton type.
 */
package com.zenratec.bettor_time.model.repository.time;

import com.zenratec.bettor_time.model.data.ChangeTimeProvider;
import com.zenratec.bettor_time.model.data.ChangeTimeZoneProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class TimeRepository__Factory implements Factory<TimeRepository> {
  @Override
  public TimeRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The local name timeFetcher holds the ChangeTimeProvider, which is passed first; the zone
    // provider goes second.
    ChangeTimeProvider timeFetcher = targetScope.getInstance(ChangeTimeProvider.class);
    ChangeTimeZoneProvider changeZoneProvider = targetScope.getInstance(ChangeTimeZoneProvider.class);
    return new TimeRepository(timeFetcher, changeZoneProvider);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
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
  public boolean hasScopeAnnotation() {
    return false;
  }
}
