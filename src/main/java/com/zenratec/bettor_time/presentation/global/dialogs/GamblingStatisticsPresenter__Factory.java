/*
 * Creates a GamblingStatisticsPresenter for Toothpick from four dependencies in the requesting
 * scope: a ResourceManager, the Prefs storage, a UserInteractor and a NetworkStateProvider. All
 * four are fetched before the constructor runs and are then cast in its parameter order.
 */
package com.zenratec.bettor_time.presentation.global.dialogs;

import com.zenratec.bettor_time.model.data.NetworkStateProvider;
import com.zenratec.bettor_time.model.data.storage.Prefs;
import com.zenratec.bettor_time.model.interactor.user.UserInteractor;
import com.zenratec.bettor_time.model.system.ResourceManager;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("all")
public final class GamblingStatisticsPresenter__Factory implements Factory<GamblingStatisticsPresenter> {
  @Override
  public GamblingStatisticsPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Object param1 = targetScope.getInstance(com.zenratec.bettor_time.model.system.ResourceManager.class);
    // Prefs is resolved from the scope like the services, so any scope that requests this
    // presenter must be able to supply it.
    Object param2 = targetScope.getInstance(com.zenratec.bettor_time.model.data.storage.Prefs.class);
    Object param3 = targetScope.getInstance(com.zenratec.bettor_time.model.interactor.user.UserInteractor.class);
    Object param4 = targetScope.getInstance(com.zenratec.bettor_time.model.data.NetworkStateProvider.class);
    GamblingStatisticsPresenter presenter = new GamblingStatisticsPresenter((ResourceManager) param1, (Prefs) param2, (UserInteractor) param3, (NetworkStateProvider) param4);
    return presenter;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The caller's scope is used as is, so these four lookups see exactly that scope's bindings.
    return scope;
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    // With no singleton flag, each injection produces a new presenter.
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
