/*
 * Toothpick factory that builds a ChangeTimeProvider with its no-argument constructor, a new
 * object on every createInstance call. Each flag method returns false, declaring no singleton,
 * scope or releasable annotation, and getTargetScope returns the scope it is given.
 */
package com.zenratec.bettor_time.model.data;

import toothpick.Factory;
import toothpick.Scope;

public final class ChangeTimeProvider__Factory implements Factory<ChangeTimeProvider> {
  @Override
  public ChangeTimeProvider createInstance(Scope scope) {
    ChangeTimeProvider instance = new ChangeTimeProvider();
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
