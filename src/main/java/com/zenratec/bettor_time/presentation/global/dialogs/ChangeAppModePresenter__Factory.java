/*
 * Builds a ChangeAppModePresenter for Toothpick from a BlockingType, a BlockingObject, a user
 * interactor, an error handler and a resource manager, all fetched from the scope handed to
 * createInstance. The two blocking values come from that scope just as the services do. The caller
 * therefore picks which type and object the presenter works on through what its scope binds.
 */
package com.zenratec.bettor_time.presentation.global.dialogs;

import com.zenratec.bettor_time.entities.BlockingObject;
import com.zenratec.bettor_time.entities.BlockingType;
import com.zenratec.bettor_time.model.interactor.user.UserInteractor;
import com.zenratec.bettor_time.model.system.ResourceManager;
import com.zenratec.bettor_time.presentation.global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("all")
public final class ChangeAppModePresenter__Factory implements Factory<ChangeAppModePresenter> {
  @Override
  public ChangeAppModePresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Object param1 = targetScope.getInstance(com.zenratec.bettor_time.entities.BlockingType.class);
    Object param2 = targetScope.getInstance(com.zenratec.bettor_time.entities.BlockingObject.class);
    Object param3 = targetScope.getInstance(com.zenratec.bettor_time.model.interactor.user.UserInteractor.class);
    Object param4 = targetScope.getInstance(com.zenratec.bettor_time.presentation.global.ErrorHandler.class);
    Object param5 = targetScope.getInstance(com.zenratec.bettor_time.model.system.ResourceManager.class);
    // Cast order follows the constructor: the two blocking values first, then the three services.
    // Swapping two lookups of different types would throw ClassCastException here.
    ChangeAppModePresenter presenter = new ChangeAppModePresenter((BlockingType) param1, (BlockingObject) param2, (UserInteractor) param3, (ErrorHandler) param4, (ResourceManager) param5);
    return presenter;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // No other scope is substituted, so all five lookups see exactly the requesting scope's
    // bindings.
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
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
