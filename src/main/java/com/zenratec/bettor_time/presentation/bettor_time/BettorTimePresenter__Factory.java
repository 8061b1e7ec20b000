/*
 * Builds a BettorTimePresenter by taking its single FlowRouter dependency from the requesting
 * scope and passing it to the constructor. Every flag method returns false, so no instance is
 * cached and each request yields a new presenter.
 */
package com.zenratec.bettor_time.presentation.bettor_time;

import com.zenratec.bettor_time.model.system.FlowRouter;

import toothpick.Factory;
import toothpick.Scope;

public final class BettorTimePresenter__Factory implements Factory<BettorTimePresenter> {
  @Override
  public BettorTimePresenter createInstance(Scope scope) {
    // getTargetScope returns its argument unchanged, so the router is looked up in the caller's
    // own scope.
    Scope targetScope = getTargetScope(scope);
    FlowRouter flowRouter = targetScope.getInstance(FlowRouter.class);
    return new BettorTimePresenter(flowRouter);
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
