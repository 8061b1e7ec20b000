/*
 * Gives Toothpick a way to build EstimateInteractor, whose only dependency is a UserRepository
 * pulled from the requesting scope.
 */
package com.zenratec.bettor_time.model.interactor.estimate;

import toothpick.Factory;
import toothpick.Scope;

public final class EstimateInteractor__Factory implements Factory<com.zenratec.bettor_time.model.interactor.estimate.EstimateInteractor> {

  @Override
  public com.zenratec.bettor_time.model.interactor.estimate.EstimateInteractor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    com.zenratec.bettor_time.model.repository.user.UserRepository repository = targetScope.getInstance(com.zenratec.bettor_time.model.repository.user.UserRepository.class);
    // The factory keeps no reference to the result, so each request runs this constructor again.
    return new EstimateInteractor(repository);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Each flag below returns false: the interactor is declared neither singleton nor releasable nor
   * scoped.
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
