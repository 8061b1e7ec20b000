/*
 * Supplies TimeInteractor objects, each combining a TimeRepository and a UserInteractor taken from
 * the caller's scope. Both lookups use the scope from getTargetScope, which is that same scope.
 */
package com.zenratec.bettor_time.model.interactor.time;

import toothpick.Factory;
import toothpick.Scope;

public final class TimeInteractor__Factory implements Factory<com.zenratec.bettor_time.model.interactor.time.TimeInteractor> {

  @Override
  public com.zenratec.bettor_time.model.interactor.time.TimeInteractor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    com.zenratec.bettor_time.model.repository.time.TimeRepository timeRepository = targetScope.getInstance(com.zenratec.bettor_time.model.repository.time.TimeRepository.class);
    // The detect-app and registration factories also request UserInteractor; with no singleton
    // flag set here, whether they share one instance depends on the scope's own bindings.
    com.zenratec.bettor_time.model.interactor.user.UserInteractor userInteractor = targetScope.getInstance(com.zenratec.bettor_time.model.interactor.user.UserInteractor.class);
    return new TimeInteractor(timeRepository, userInteractor);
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
