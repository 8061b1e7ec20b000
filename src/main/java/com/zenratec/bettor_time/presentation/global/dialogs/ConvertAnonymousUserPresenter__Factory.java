/*
 * Creates a ConvertAnonymousUserPresenter for Toothpick, whose only dependency is a
 * ResourceManager resolved from the requesting scope.
 */
package com.zenratec.bettor_time.presentation.global.dialogs;

import com.zenratec.bettor_time.model.system.ResourceManager;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("all")
public final class ConvertAnonymousUserPresenter__Factory implements Factory<ConvertAnonymousUserPresenter> {
  @Override
  public ConvertAnonymousUserPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Object param1 = targetScope.getInstance(com.zenratec.bettor_time.model.system.ResourceManager.class);
    // A new presenter is made on every call. Nothing is cached here, and the false flags below
    // keep Toothpick from caching it either.
    ConvertAnonymousUserPresenter presenter = new ConvertAnonymousUserPresenter((ResourceManager) param1);
    return presenter;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // With no scope annotation, the lookup stays in the scope that made the request.
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
