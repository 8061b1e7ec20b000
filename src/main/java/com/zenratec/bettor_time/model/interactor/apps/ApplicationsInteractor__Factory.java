/*
 * Builds an ApplicationsInteractor for the Toothpick injector. It looks up a repository, a network
 * state provider and FirebaseAnalytics in the scope it is given, then passes them to the
 * constructor. The factory keeps no fields, so every createInstance call returns a new object, and
 * all five annotation flags below report false.
 */
package com.zenratec.bettor_time.model.interactor.apps;

import toothpick.Factory;
import toothpick.Scope;

public final class ApplicationsInteractor__Factory implements Factory<com.zenratec.bettor_time.model.interactor.apps.ApplicationsInteractor> {

  @Override
  public com.zenratec.bettor_time.model.interactor.apps.ApplicationsInteractor createInstance(Scope scope) {
    // Lookups go to the scope returned by getTargetScope, which here is the caller's own scope.
    Scope targetScope = getTargetScope(scope);
    com.zenratec.bettor_time.model.repository.apps.ApplicationsRepository repository = targetScope.getInstance(com.zenratec.bettor_time.model.repository.apps.ApplicationsRepository.class);
    com.zenratec.bettor_time.model.data.NetworkStateProvider networkStateProvider = targetScope.getInstance(com.zenratec.bettor_time.model.data.NetworkStateProvider.class);
    com.google.firebase.analytics.FirebaseAnalytics firebaseAnalytics = targetScope.getInstance(com.google.firebase.analytics.FirebaseAnalytics.class);
    return new ApplicationsInteractor(repository, networkStateProvider, firebaseAnalytics);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
  public boolean hasReleasableAnnotation() {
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
