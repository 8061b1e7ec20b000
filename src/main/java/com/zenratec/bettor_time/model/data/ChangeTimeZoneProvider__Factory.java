/*
 * Toothpick factory that builds a ChangeTimeZoneProvider with its no-argument constructor, a new
 * object on every createInstance call. Each flag method returns false, declaring no singleton,
 * scope or releasable annotation, and getTargetScope returns the scope it is given.
 */
package com.zenratec.bettor_time.model.data;

import toothpick.Factory;
import toothpick.Scope;

public final class ChangeTimeZoneProvider__Factory implements Factory<ChangeTimeZoneProvider> {
  @Override
  public ChangeTimeZoneProvider createInstance(Scope scope) {
    ChangeTimeZoneProvider instance = new ChangeTimeZoneProvider();
    return instance;
  }
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
  public boolean hasSingletonAnnotation() {
    return false;
  }
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
  public boolean hasScopeAnnotation() {
    return false;
  }
  public boolean hasReleasableAnnotation() {
    return false;
  }
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
