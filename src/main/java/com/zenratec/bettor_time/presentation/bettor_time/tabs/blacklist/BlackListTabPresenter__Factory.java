/*
 * Builds a BlackListTabPresenter from six dependencies resolved in the requesting scope. One of
 * them is a BlackListTabMode value that comes from the scope, not from a caller argument. Because
 * the mode is resolved like any other dependency, scopes that bind different modes get differently
 * configured presenters from this one factory. The flag methods all return false, so nothing is
 * cached.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.blacklist;

import com.zenratec.bettor_time.model.data.NetworkStateProvider;
import com.zenratec.bettor_time.model.interactor.blacklist.BlackListInteractor;
import com.zenratec.bettor_time.model.interactor.user.UserInteractor;
import com.zenratec.bettor_time.model.system.ResourceManager;
import com.zenratec.bettor_time.presentation.global.ErrorHandler;
import com.zenratec.bettor_time.ui.bettor_time.tabs.blacklist.BlackListTabMode;

import toothpick.Factory;
import toothpick.Scope;

public final class BlackListTabPresenter__Factory implements Factory<BlackListTabPresenter> {
  @Override
  public BlackListTabPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The mode is both the first lookup and the first constructor argument. Its value is whatever
    // the scope holds for that type; this factory supplies no default.
    BlackListTabMode blackListTabMode = targetScope.getInstance(BlackListTabMode.class);
    UserInteractor userInteractor = targetScope.getInstance(UserInteractor.class);
    BlackListInteractor blackListInteractor = targetScope.getInstance(BlackListInteractor.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    NetworkStateProvider networkStateProvider = targetScope.getInstance(NetworkStateProvider.class);
    ResourceManager resourceManager = targetScope.getInstance(ResourceManager.class);
    return new BlackListTabPresenter(blackListTabMode, userInteractor, blackListInteractor, errorHandler, networkStateProvider, resourceManager);
  }

  /**
   * Returning false here and in the sibling flag methods means every request, even within one
   * scope, builds a fresh presenter with its own mode lookup.
   */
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
