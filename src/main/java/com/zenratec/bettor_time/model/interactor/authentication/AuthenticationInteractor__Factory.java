/*
 * Supplies Toothpick with AuthenticationInteractor objects, each one built around an
 * AuthenticationRepository taken from the requesting scope.
 */
package com.zenratec.bettor_time.model.interactor.authentication;

import toothpick.Factory;
import toothpick.Scope;

public final class AuthenticationInteractor__Factory implements Factory<com.zenratec.bettor_time.model.interactor.authentication.AuthenticationInteractor> {

  @Override
  public com.zenratec.bettor_time.model.interactor.authentication.AuthenticationInteractor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // If the scope cannot supply the repository, the exception from getInstance ends the call
    // before any interactor is constructed.
    com.zenratec.bettor_time.model.repository.authentication.AuthenticationRepository repository = targetScope.getInstance(com.zenratec.bettor_time.model.repository.authentication.AuthenticationRepository.class);
    return new AuthenticationInteractor(repository);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All five annotation flags return false, so nothing here marks the interactor as singleton,
   * releasable or tied to a scope.
   */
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
