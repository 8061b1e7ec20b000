/*
 * Builds a SchedulerBlockingPresenter for Toothpick by taking a UserInteractor and a
 * NetworkStateProvider from the requested scope and passing them to its constructor. Every
 * annotation query answers false and the target scope is the caller's own, so each request gets a
 * fresh presenter that is not tied to any scope.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.blocking.schedule;

import com.zenratec.bettor_time.model.data.NetworkStateProvider;
import com.zenratec.bettor_time.model.interactor.user.UserInteractor;

import toothpick.Factory;
import toothpick.Scope;

public final class SchedulerBlockingPresenter__Factory implements Factory<SchedulerBlockingPresenter> {
  @Override
  @SuppressWarnings("unchecked")
  public SchedulerBlockingPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    UserInteractor userInteractor = targetScope.getInstance(UserInteractor.class);
    NetworkStateProvider networkStateProvider = targetScope.getInstance(NetworkStateProvider.class);
    return new SchedulerBlockingPresenter(userInteractor, networkStateProvider);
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
  public boolean hasProvidesSingletonAnnotation() {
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
    // Returning the given scope unchanged means dependencies are looked up wherever the presenter
    // is requested, with no redirect to another scope.
    return scope;
  }
}
