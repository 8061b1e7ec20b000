/*
 * Creates GsonProvider instances for Toothpick. The provider has no dependencies, so
 * createInstance ignores the scope and calls the no-argument constructor.
 */
package com.zenratec.bettor_time.toothpick.provider;

import toothpick.Factory;
import toothpick.Scope;

public final class GsonProvider__Factory implements Factory<GsonProvider> {
  @Override
  public GsonProvider createInstance(Scope scope) {
    return new GsonProvider();
  }

  /**
   * This still returns the caller's scope unchanged, even though createInstance never consults it.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
