/*
 * Builds ChargeDeviceReceiver objects for Toothpick without reflection. createInstance calls the
 * no-argument constructor, then passes the new object to ChargeDeviceReceiver__MemberInjector,
 * which fills its fields from the scope the request came from.
 */
package com.zenratec.bettor_time.model.data.receivers.manifest;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * This class is generated. It allows to instantiate {@link com.zenratec.bettor_time.model.data.receivers.manifest.ChargeDeviceReceiver} without using reflection.
 */
public final class ChargeDeviceReceiver__Factory implements Factory<ChargeDeviceReceiver> {
  /**
   * One injector is created with the factory and reused for every receiver it builds.
   */
  private MemberInjector<ChargeDeviceReceiver> memberInjector = new ChargeDeviceReceiver__MemberInjector();

  @Override public ChargeDeviceReceiver createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ChargeDeviceReceiver chargeDeviceReceiver = new ChargeDeviceReceiver();
    // Fields are injected after the constructor has finished, so the receiver's injected fields
    // are still null while its constructor runs.
    memberInjector.inject(chargeDeviceReceiver, targetScope);
    return chargeDeviceReceiver;
  }

  /**
   * The requesting scope is returned unchanged, so dependencies come from whichever scope asked
   * for the receiver.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All five annotation flags return false, so Toothpick treats the receiver as unscoped and not a
   * singleton and builds a fresh one on each request.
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
