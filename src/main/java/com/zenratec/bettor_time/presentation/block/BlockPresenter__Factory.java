/*
 * Builds a BlockPresenter from a Cicerone Router, a DetectAppInteractor and a FirebaseAnalytics
 * instance, all read from the scope given to createInstance. The factory reports no singleton,
 * releasable or scope annotations and uses the given scope as its target, so each call returns a
 * new presenter.
 */
package com.zenratec.bettor_time.presentation.block;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenratec.bettor_time.model.interactor.detectapp.DetectAppInteractor;

import ru.terrakok.cicerone.Router;

import toothpick.Factory;
import toothpick.Scope;

public final class BlockPresenter__Factory implements Factory<BlockPresenter> {
  @Override
  @SuppressWarnings("unchecked")
  public BlockPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Router is resolved by its class, so exactly one binding of that type must be visible from this
    // scope.
    Router helpInterstitialAd = targetScope.getInstance(Router.class);
    DetectAppInteractor detectAppInteractor = targetScope.getInstance(DetectAppInteractor.class);
    FirebaseAnalytics firebaseAnalytics = targetScope.getInstance(FirebaseAnalytics.class);
    // The router is passed first to match the constructor's parameter order; the local variable's
    // name has no effect on which binding was fetched.
    return new BlockPresenter(helpInterstitialAd, detectAppInteractor, firebaseAnalytics);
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
    return scope;
  }
}
