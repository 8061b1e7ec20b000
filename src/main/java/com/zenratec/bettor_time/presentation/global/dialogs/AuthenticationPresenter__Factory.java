/*
 * Constructs an AuthenticationPresenter for Toothpick from six values taken from the requesting
 * scope: a dialog type, two interactors, an error handler, a resource manager and Firebase
 * analytics. The dialog type is resolved the same way as the services. Which type the presenter
 * receives therefore depends entirely on what the scope passed to createInstance has bound for
 * that class.
 */
package com.zenratec.bettor_time.presentation.global.dialogs;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenratec.bettor_time.model.interactor.authentication.AuthenticationInteractor;
import com.zenratec.bettor_time.model.interactor.user.UserInteractor;
import com.zenratec.bettor_time.model.system.ResourceManager;
import com.zenratec.bettor_time.presentation.global.ErrorHandler;
import com.zenratec.bettor_time.ui.global.dialogs.AuthenticationDialogType;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("all")
public final class AuthenticationPresenter__Factory implements Factory<AuthenticationPresenter> {
  @Override
  public AuthenticationPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Object param1 = targetScope.getInstance(com.zenratec.bettor_time.ui.global.dialogs.AuthenticationDialogType.class);
    Object param2 = targetScope.getInstance(com.zenratec.bettor_time.model.interactor.authentication.AuthenticationInteractor.class);
    Object param3 = targetScope.getInstance(com.zenratec.bettor_time.model.interactor.user.UserInteractor.class);
    Object param4 = targetScope.getInstance(com.zenratec.bettor_time.presentation.global.ErrorHandler.class);
    Object param5 = targetScope.getInstance(com.zenratec.bettor_time.model.system.ResourceManager.class);
    Object param6 = targetScope.getInstance(com.google.firebase.analytics.FirebaseAnalytics.class);
    // Each object is cast to its constructor parameter type. All six lookups have finished before
    // this call, so a failed lookup never leaves a partly built presenter.
    AuthenticationPresenter presenter = new AuthenticationPresenter((AuthenticationDialogType) param1, (AuthenticationInteractor) param2, (UserInteractor) param3, (ErrorHandler) param4, (ResourceManager) param5, (FirebaseAnalytics) param6);
    return presenter;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The presenter is built from the caller's own scope, so a scope that binds its own dialog
    // type yields a presenter for that type.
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
