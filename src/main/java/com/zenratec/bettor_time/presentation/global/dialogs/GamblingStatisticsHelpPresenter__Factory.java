/*
 * Supplies Toothpick with a GamblingStatisticsHelpPresenter built from a ResourceManager and a
 * NetworkStateProvider, both resolved from the scope passed to createInstance.
 */
package com.zenratec.bettor_time.presentation.global.dialogs;

import com.zenratec.bettor_time.model.data.NetworkStateProvider;
import com.zenratec.bettor_time.model.system.ResourceManager;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("all")
public final class GamblingStatisticsHelpPresenter__Factory implements Factory<GamblingStatisticsHelpPresenter> {
  @Override
  public GamblingStatisticsHelpPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Object param1 = targetScope.getInstance(com.zenratec.bettor_time.model.system.ResourceManager.class);
    Object param2 = targetScope.getInstance(com.zenratec.bettor_time.model.data.NetworkStateProvider.class);
    // Both lookups finish before construction. The casts must match the constructor order:
    // resource manager first, network state provider second.
    GamblingStatisticsHelpPresenter presenter = new GamblingStatisticsHelpPresenter((ResourceManager) param1, (NetworkStateProvider) param2);
    return presenter;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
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
    // Reporting no singleton means each injection calls createInstance again and receives a new
    // presenter.
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
