/*
 * Creates BlackListInteractor instances from two scope lookups: an ApplicationsInteractor and a
 * DetectAppRepository. Because the first is itself an interactor, resolving it can start another
 * factory, such as ApplicationsInteractor__Factory, which in turn needs a repository, a network
 * state provider and FirebaseAnalytics from the same scope.
 */
package com.zenratec.bettor_time.model.interactor.blacklist;

import toothpick.Factory;
import toothpick.Scope;

public final class BlackListInteractor__Factory implements Factory<com.zenratec.bettor_time.model.interactor.blacklist.BlackListInteractor> {

  @Override
  public com.zenratec.bettor_time.model.interactor.blacklist.BlackListInteractor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    com.zenratec.bettor_time.model.interactor.apps.ApplicationsInteractor applicationsInteractor = targetScope.getInstance(com.zenratec.bettor_time.model.interactor.apps.ApplicationsInteractor.class);
    com.zenratec.bettor_time.model.repository.detectapp.DetectAppRepository detectAppRepository = targetScope.getInstance(com.zenratec.bettor_time.model.repository.detectapp.DetectAppRepository.class);
    // Arguments go to the constructor in the order they were fetched, and a fresh object comes
    // back on each call because nothing is cached here.
    return new BlackListInteractor(applicationsInteractor, detectAppRepository);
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
