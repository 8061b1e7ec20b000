/*
 * Fills the two interactor fields of a ChargeDeviceReceiver from a Toothpick scope. It assigns
 * them directly, so both fields must stay visible inside this package rather than be private.
 */
package com.zenratec.bettor_time.model.data.receivers.manifest;

import com.zenratec.bettor_time.model.interactor.detectapp.DetectAppInteractor;
import com.zenratec.bettor_time.model.interactor.registration.RegistrationInteractor;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * This class is generated. It allows to inject members of {@link com.zenratec.bettor_time.model.data.receivers.manifest.ChargeDeviceReceiver} without using reflection.
 */
public final class ChargeDeviceReceiver__MemberInjector implements MemberInjector<ChargeDeviceReceiver> {
  @Override public void inject(ChargeDeviceReceiver target, Scope scope) {
    // Both lookups use the scope the factory passes in, which is the scope that requested the
    // receiver. The receiver has both interactors only after inject returns.
    target.detectAppInteractor = scope.getInstance(com.zenratec.bettor_time.model.interactor.detectapp.DetectAppInteractor.class);
    target.registrationInteractor = scope.getInstance(com.zenratec.bettor_time.model.interactor.registration.RegistrationInteractor.class);
  }
}
