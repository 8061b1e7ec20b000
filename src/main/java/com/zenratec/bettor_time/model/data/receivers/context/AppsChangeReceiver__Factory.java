/*
 * Builds AppsChangeReceiver through constructor injection: createInstance fetches an
 * AppsChangeProvider from the target scope and passes it to the constructor, so no member injector
 * is needed.
 */
package com.zenratec.bettor_time.model.data.receivers.context;

import com.zenratec.bettor_time.model.data.AppsChangeProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class AppsChangeReceiver__Factory implements Factory<AppsChangeReceiver> {
  @Override
  public AppsChangeReceiver createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Resolving the dependency first means the receiver never exists without its provider.
    AppsChangeProvider appsChangeProvider = targetScope.getInstance(AppsChangeProvider.class);
    return new AppsChangeReceiver(appsChangeProvider);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * False flags leave the receiver unscoped, so each request builds a new one.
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
