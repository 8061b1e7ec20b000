/*
 * Builds an OkHttpClientProvider by resolving Prefs, a ResourceManager and a DeviceDetails from
 * the scope it receives and handing them to the constructor in that order.
 */
package com.zenratec.bettor_time.toothpick.provider;

import com.zenratec.bettor_time.entities.DeviceDetails;
import com.zenratec.bettor_time.model.data.storage.Prefs;
import com.zenratec.bettor_time.model.system.ResourceManager;

import toothpick.Factory;
import toothpick.Scope;

public final class OkHttpClientProvider__Factory implements Factory<OkHttpClientProvider> {
  @Override
  public OkHttpClientProvider createInstance(Scope scope) {
    // The scope is used as passed, so all three lookups resolve against the requesting scope.
    Scope targetScope = getTargetScope(scope);
    Prefs prefs = targetScope.getInstance(Prefs.class);
    ResourceManager resourceManager = targetScope.getInstance(ResourceManager.class);
    DeviceDetails deviceDetails = targetScope.getInstance(DeviceDetails.class);
    // The provider is returned without any further member injection.
    return new OkHttpClientProvider(prefs, resourceManager, deviceDetails);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All flags return false, so the provider carries no reported scope, singleton or releasable
   * marking.
   */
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
