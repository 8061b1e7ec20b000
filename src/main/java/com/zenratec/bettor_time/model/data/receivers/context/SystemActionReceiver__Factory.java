/*
 * Builds SystemActionReceiver with constructor injection: the SystemActionProvider comes from the
 * target scope and is passed straight to the constructor, with no member injector involved.
 */
package com.zenratec.bettor_time.model.data.receivers.context;

import com.zenratec.bettor_time.model.data.SystemActionProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class SystemActionReceiver__Factory implements Factory<SystemActionReceiver> {
  @Override
  public SystemActionReceiver createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The provider lookup happens on each createInstance call, since the factory keeps nothing
    // between calls.
    SystemActionProvider systemActionProvider = targetScope.getInstance(SystemActionProvider.class);
    return new SystemActionReceiver(systemActionProvider);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * With these flags all false, each request for the receiver gets a new instance.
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
