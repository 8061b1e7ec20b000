/*
 * Lets Toothpick build AntisocialFirebaseMessagingService from a scope. createInstance calls the
 * no-argument constructor and then hands the object to the member injector, which fills prefs and
 * blackListInteractor from that scope. Every annotation query returns false and getTargetScope
 * returns its argument unchanged, so the type is treated as unscoped rather than kept as a
 * singleton.
 */
package com.zenratec.bettor_time.deprecated.logic.service;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings({
        "rawtypes",
        "unchecked"
})
public final class AntisocialFirebaseMessagingService__Factory implements Factory<com.zenratec.bettor_time.deprecated.logic.service.AntisocialFirebaseMessagingService> {
    // Created once per factory and reused for every instance it builds.
    private MemberInjector<com.zenratec.bettor_time.deprecated.logic.service.AntisocialFirebaseMessagingService> memberInjector =
      new com.zenratec.bettor_time.deprecated.logic.service.AntisocialFirebaseMessagingService__MemberInjector();

    @Override
    public com.zenratec.bettor_time.deprecated.logic.service.AntisocialFirebaseMessagingService createInstance(Scope scope) {
      Scope targetScope = getTargetScope(scope);
      com.zenratec.bettor_time.deprecated.logic.service.AntisocialFirebaseMessagingService antisocialFirebaseMessagingService = new com.zenratec.bettor_time.deprecated.logic.service.AntisocialFirebaseMessagingService();
      // Injection runs after construction, so the fields are still null inside the constructor.
      memberInjector.inject(antisocialFirebaseMessagingService, targetScope);
      return antisocialFirebaseMessagingService;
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
    public boolean hasSingletonAnnotation() {
      return false;
    }

    @Override
    public boolean hasProvidesReleasableAnnotation() {
      return false;
    }

    @Override
    public boolean hasScopeAnnotation() {
      return false;
    }

    @Override
    public Scope getTargetScope(Scope scope) {
        return scope;
    }
}
