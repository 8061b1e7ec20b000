/*
 * Builds RebootDeviceReceiver objects for Toothpick without reflection. The no-argument
 * constructor runs first, then RebootDeviceReceiver__MemberInjector fills the object's fields from
 * the requesting scope before it is returned.
 */
package com.zenratec.bettor_time.model.data.receivers.manifest;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * This class is generated. It allows to instantiate {@link com.zenratec.bettor_time.model.data.receivers.manifest.RebootDeviceReceiver} without using reflection.
 */
public final class RebootDeviceReceiver__Factory implements Factory<RebootDeviceReceiver> {
  /**
   * A single injector is held per factory and shared by every receiver this factory creates.
   */
  private MemberInjector<RebootDeviceReceiver> memberInjector = new RebootDeviceReceiver__MemberInjector();

  @Override public RebootDeviceReceiver createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    RebootDeviceReceiver rebootDeviceReceiver = new RebootDeviceReceiver();
    // Injection happens only after construction, so the constructor cannot rely on the injected
    // interactors.
    memberInjector.inject(rebootDeviceReceiver, targetScope);
    return rebootDeviceReceiver;
  }

  /**
   * No scope change happens here: dependencies resolve from the scope that made the request.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every flag here is false, so the receiver is unscoped and not kept as a singleton; each
   * request yields a new object.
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
