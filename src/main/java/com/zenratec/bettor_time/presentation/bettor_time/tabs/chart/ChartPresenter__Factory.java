/*
 * Creates a ChartPresenter whose single dependency, a FirebaseAnalytics instance, is looked up in
 * the scope passed to createInstance. Because the annotation flags are false and the target scope
 * is passed through, each call makes a new presenter that no scope holds on to.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.chart;

import com.google.firebase.analytics.FirebaseAnalytics;

import toothpick.Factory;
import toothpick.Scope;

public final class ChartPresenter__Factory implements Factory<ChartPresenter> {
  @Override
  @SuppressWarnings("unchecked")
  public ChartPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The analytics object must be bound in this scope or one of its parents.
    FirebaseAnalytics firebaseAnalytics = targetScope.getInstance(FirebaseAnalytics.class);
    return new ChartPresenter(firebaseAnalytics);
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
