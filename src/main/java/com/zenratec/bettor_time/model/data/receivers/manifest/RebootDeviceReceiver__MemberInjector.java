/*
 * Sets the detect-app and registration interactor fields of a RebootDeviceReceiver by direct field
 * assignment. This requires those fields to stay non-private and visible to this package.
 */
package com.zenratec.bettor_time.model.data.receivers.manifest;

import com.zenratec.bettor_time.model.interactor.detectapp.DetectAppInteractor;
import com.zenratec.bettor_time.model.interactor.registration.RegistrationInteractor;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * This class is generated. It allows to inject members of {@link com.zenratec.bettor_time.model.data.receivers.manifest.RebootDeviceReceiver} without using reflection.
 */
public final class RebootDeviceReceiver__MemberInjector implements MemberInjector<RebootDeviceReceiver> {
  @Override public void inject(RebootDeviceReceiver target, Scope scope) {
    // The scope comes from the factory, so it is the requesting scope. Both fields are filled one
    // after the other before inject returns.
    target.detectAppInteractor = scope.getInstance(com.zenratec.bettor_time.model.interactor.detectapp.DetectAppInteractor.class);
    target.registrationInteractor = scope.getInstance(com.zenratec.bettor_time.model.interactor.registration.RegistrationInteractor.class);
  }
}
