/*
 * Builds a SocialSharePresenter for Toothpick from a Share value and a SocialDelegate, both
 * fetched from the scope passed to createInstance.
 */
package com.zenratec.bettor_time.presentation.global.dialogs;

import com.zenratec.bettor_time.entities.Share;
import com.zenratec.bettor_time.model.data.SocialDelegate;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("all")
public final class SocialSharePresenter__Factory implements Factory<SocialSharePresenter> {
  @Override
  public SocialSharePresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The Share comes from the scope rather than from a parameter. Which Share the presenter
    // receives is decided by what that scope binds for the class.
    Object param1 = targetScope.getInstance(com.zenratec.bettor_time.entities.Share.class);
    Object param2 = targetScope.getInstance(com.zenratec.bettor_time.model.data.SocialDelegate.class);
    SocialSharePresenter presenter = new SocialSharePresenter((Share) param1, (SocialDelegate) param2);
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
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // With no scope annotation, Toothpick ties this presenter to no particular scope.
    return false;
  }
}
