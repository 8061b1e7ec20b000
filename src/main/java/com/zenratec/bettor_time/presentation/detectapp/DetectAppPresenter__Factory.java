/*
 * Builds a DetectAppPresenter for the Toothpick injector by pulling its eleven collaborators out
 * of a scope and handing them to the constructor. createInstance first asks getTargetScope which
 * scope to read from, which here is the caller's own. It then performs every lookup before calling
 * new, so the constructor runs only once all eleven values are in hand. The five flag methods all
 * answer false, so Toothpick treats the presenter as unscoped, not a singleton and not releasable.
 */
package com.zenratec.bettor_time.presentation.detectapp;

import androidx.work.WorkManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenratec.bettor_time.model.data.PermissionDelegate;
import com.zenratec.bettor_time.model.data.receivers.context.TimeTickReceiver;
import com.zenratec.bettor_time.model.interactor.apps.ApplicationsInteractor;
import com.zenratec.bettor_time.model.interactor.detectapp.DetectAppInteractor;
import com.zenratec.bettor_time.model.interactor.time.TimeInteractor;
import com.zenratec.bettor_time.model.system.BroadcastReceiverManager;
import com.zenratec.bettor_time.model.system.NotificationManager;
import com.zenratec.bettor_time.presentation.global.ErrorHandler;

import ru.terrakok.cicerone.Router;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("all")
public final class DetectAppPresenter__Factory implements Factory<DetectAppPresenter> {
  @Override
  public DetectAppPresenter createInstance(Scope scope) {
    // Resolving through getTargetScope rather than using scope directly keeps every lookup
    // consistent with whatever scope that method chooses.
    Scope targetScope = getTargetScope(scope);
    // Lookups run in constructor-parameter order, and param1 to param11 must stay aligned with the
    // casts in the constructor call. Adding a dependency therefore means adding both a lookup and
    // a cast at the matching position.
    Object param1 = targetScope.getInstance(com.zenratec.bettor_time.model.interactor.detectapp.DetectAppInteractor.class);
    Object param2 = targetScope.getInstance(com.zenratec.bettor_time.model.interactor.apps.ApplicationsInteractor.class);
    Object param3 = targetScope.getInstance(com.zenratec.bettor_time.model.system.BroadcastReceiverManager.class);
    Object param4 = targetScope.getInstance(com.zenratec.bettor_time.model.system.NotificationManager.class);
    Object param5 = targetScope.getInstance(com.zenratec.bettor_time.model.data.PermissionDelegate.class);
    Object param6 = targetScope.getInstance(com.zenratec.bettor_time.model.data.receivers.context.TimeTickReceiver.class);
    // The Router and WorkManager bindings are looked up by class only; the casts below fail at runtime if a
    // different type is bound under that key.
    Object param7 = targetScope.getInstance(Router.class);
    Object param8 = targetScope.getInstance(com.zenratec.bettor_time.presentation.global.ErrorHandler.class);
    Object param9 = targetScope.getInstance(com.google.firebase.analytics.FirebaseAnalytics.class);
    Object param10 = targetScope.getInstance(com.zenratec.bettor_time.model.interactor.time.TimeInteractor.class);
    Object param11 = targetScope.getInstance(WorkManager.class);
    // The casts are checked only at runtime. A binding of the wrong type throws ClassCastException
    // here, after all eleven lookups have already run.
    DetectAppPresenter presenter = new DetectAppPresenter((DetectAppInteractor) param1, (ApplicationsInteractor) param2, (BroadcastReceiverManager) param3, (NotificationManager) param4, (PermissionDelegate) param5, (TimeTickReceiver) param6, (Router) param7, (ErrorHandler) param8, (FirebaseAnalytics) param9, (TimeInteractor) param10, (WorkManager) param11);
    return presenter;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the given scope unchanged means all eleven dependencies come from whichever scope
    // requested the presenter.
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
    // Because no singleton flag is reported, Toothpick calls createInstance for each injection,
    // and each call constructs a separate DetectAppPresenter.
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
