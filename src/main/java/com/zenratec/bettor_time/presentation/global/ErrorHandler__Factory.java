/*
 * Creates an ErrorHandler for the Toothpick injector from eight collaborators looked up in the
 * requesting scope, among them a Gson instance, a scheduler provider and a network state provider.
 * All lookups finish before the constructor is called. All five flag methods report false, so
 * Toothpick keeps no cached instance of its own.
 */
package com.zenratec.bettor_time.presentation.global;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenratec.bettor_time.model.data.NetworkStateProvider;
import com.zenratec.bettor_time.model.interactor.registration.RegistrationInteractor;
import com.zenratec.bettor_time.model.system.NotificationManager;
import com.zenratec.bettor_time.model.system.ResourceManager;
import com.zenratec.bettor_time.model.system.SchedulerProvider;

import com.google.gson.Gson;

import ru.terrakok.cicerone.Router;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("all")
public final class ErrorHandler__Factory implements Factory<ErrorHandler> {
  @Override
  public ErrorHandler createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Object param1 = targetScope.getInstance(com.zenratec.bettor_time.model.interactor.registration.RegistrationInteractor.class);
    // Router and Gson are resolved by their class key, so whatever is bound under those keys must be
    // exactly these types for the casts to hold.
    Object param2 = targetScope.getInstance(Router.class);
    Object param3 = targetScope.getInstance(Gson.class);
    Object param4 = targetScope.getInstance(com.zenratec.bettor_time.model.system.SchedulerProvider.class);
    Object param5 = targetScope.getInstance(com.zenratec.bettor_time.model.system.ResourceManager.class);
    Object param6 = targetScope.getInstance(com.zenratec.bettor_time.model.data.NetworkStateProvider.class);
    Object param7 = targetScope.getInstance(com.zenratec.bettor_time.model.system.NotificationManager.class);
    Object param8 = targetScope.getInstance(com.google.firebase.analytics.FirebaseAnalytics.class);
    // The eight casts follow the constructor's parameter order, so param1 through param8 must stay
    // aligned with it. A binding of another type fails here with ClassCastException.
    ErrorHandler presenter = new ErrorHandler((RegistrationInteractor) param1, (Router) param2, (Gson) param3, (SchedulerProvider) param4, (ResourceManager) param5, (NetworkStateProvider) param6, (NotificationManager) param7, (FirebaseAnalytics) param8);
    return presenter;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Dependencies come from the caller's scope itself; no other scope is chosen in its place.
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
    // With no singleton flag, each injection that goes through this factory runs createInstance
    // again and yields a separate ErrorHandler.
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
