/*
 * Builds TimeZoneChangedReceiver objects for Toothpick without reflection. The no-argument
 * constructor runs, then TimeZoneChangedReceiver__MemberInjector sets the receiver's
 * timeZoneProvider from the requesting scope, and the filled object is returned.
 */
package com.zenratec.bettor_time.model.data.receivers.manifest;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * This class is generated. It allows to instantiate {@link com.zenratec.bettor_time.model.data.receivers.manifest.TimeZoneChangedReceiver} without using reflection.
 */
public final class TimeZoneChangedReceiver__Factory implements Factory<TimeZoneChangedReceiver> {
  /**
   * One member injector is created with this factory and reused for every receiver it builds.
   */
  private MemberInjector<TimeZoneChangedReceiver> memberInjector = new TimeZoneChangedReceiver__MemberInjector();

  @Override public TimeZoneChangedReceiver createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    TimeZoneChangedReceiver timeZoneChangedReceiver = new TimeZoneChangedReceiver();
    // timeZoneProvider is still null until this call returns, so the constructor must not use it.
    memberInjector.inject(timeZoneChangedReceiver, targetScope);
    return timeZoneChangedReceiver;
  }

  /**
   * The caller's scope is passed through unchanged, so the provider is looked up where the request
   * started.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All annotation flags return false, so Toothpick builds a new unscoped receiver for each
   * request instead of caching one.
   */
  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }
}
