/*
 * Creates a BlockingPresenter by resolving UserInteractor, NetworkStateProvider, ResourceManager
 * and FirebaseAnalytics from the scope passed in, then forwarding them to the constructor in that
 * order. getTargetScope returns its argument and every annotation flag returns false. Each request
 * therefore builds a separate, uncached presenter from the caller's bindings.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.blocking;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenratec.bettor_time.model.data.NetworkStateProvider;
import com.zenratec.bettor_time.model.interactor.user.UserInteractor;
import com.zenratec.bettor_time.model.system.ResourceManager;

import toothpick.Factory;
import toothpick.Scope;

public final class BlockingPresenter__Factory implements Factory<BlockingPresenter> {
  @Override
  public BlockingPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    UserInteractor userInteractor = targetScope.getInstance(UserInteractor.class);
    NetworkStateProvider networkStateProvider = targetScope.getInstance(NetworkStateProvider.class);
    ResourceManager resourceManager = targetScope.getInstance(ResourceManager.class);
    FirebaseAnalytics firebaseAnalytics = targetScope.getInstance(FirebaseAnalytics.class);
    // The four arguments all have distinct types, so a swapped position fails to compile instead
    // of miswiring the presenter.
    return new BlockingPresenter(userInteractor, networkStateProvider, resourceManager, firebaseAnalytics);
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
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
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
