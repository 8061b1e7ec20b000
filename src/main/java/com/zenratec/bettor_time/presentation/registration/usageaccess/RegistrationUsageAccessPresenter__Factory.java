/*
 * Builds a RegistrationUsageAccessPresenter for Toothpick by taking the RegistrationWizard and a
 * PermissionDelegate from the caller's scope and passing both to the constructor. The annotation
 * flags are all false, so Toothpick keeps no cached instance and makes a fresh presenter for each
 * request.
 */
package com.zenratec.bettor_time.presentation.registration.usageaccess;

import com.zenratec.bettor_time.model.data.PermissionDelegate;
import com.zenratec.bettor_time.presentation.registration.wizard.RegistrationWizard;

import toothpick.Factory;
import toothpick.Scope;

public final class RegistrationUsageAccessPresenter__Factory implements Factory<RegistrationUsageAccessPresenter> {
  @Override
  public RegistrationUsageAccessPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    RegistrationWizard wizard = targetScope.getInstance(RegistrationWizard.class);
    PermissionDelegate permissionDelegate = targetScope.getInstance(PermissionDelegate.class);
    // The argument order matches the constructor: the wizard first, then the permission delegate.
    return new RegistrationUsageAccessPresenter(wizard,permissionDelegate);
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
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
}
