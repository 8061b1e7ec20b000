/*
 * Makes NetworkStateReceiver objects for Toothpick: build with the no-argument constructor, then
 * let NetworkStateReceiver__MemberInjector set networkStateProvider from the scope.
 */
package com.zenratec.bettor_time.model.data.receivers.context;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class NetworkStateReceiver__Factory implements Factory<NetworkStateReceiver> {
  private MemberInjector<NetworkStateReceiver> memberInjector = new NetworkStateReceiver__MemberInjector();

  @Override
  public NetworkStateReceiver createInstance(Scope scope) {
    // Because getTargetScope just returns its argument, the member injector resolves from exactly
    // the scope handed to createInstance.
    Scope targetScope = getTargetScope(scope);
    NetworkStateReceiver networkStateReceiver = new NetworkStateReceiver();
    memberInjector.inject(networkStateReceiver, targetScope);
    return networkStateReceiver;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All flags are false, so nothing is cached and every call makes a fresh receiver.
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
