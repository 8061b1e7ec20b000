/*
 * Toothpick factory that builds a new NetworkStateProvider on each createInstance call, passing it
 * the ResourceManager resolved from the given scope. Each flag method returns false, declaring no
 * singleton, scope or releasable annotation.
 */
package com.zenratec.bettor_time.model.data;

import com.zenratec.bettor_time.model.system.ResourceManager;

import toothpick.Factory;
import toothpick.Scope;

public final class NetworkStateProvider__Factory implements Factory<NetworkStateProvider> {
  @Override
  public NetworkStateProvider createInstance(Scope scope) {
    Scope scope1 = getTargetScope(scope);
    // The call fails unless this scope can supply a ResourceManager.
    Object param1 = scope1.getInstance(ResourceManager.class);
    NetworkStateProvider instance = new NetworkStateProvider((ResourceManager) param1);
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
