/*
 * Assigns the service's two dependencies by type from the given scope. Toothpick.inject in the
 * service's onCreate relies on this class, which is why neither field can be private.
 */
package com.zenratec.bettor_time.deprecated.logic.service;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings({
        "rawtypes",
        "unchecked"
})
public final class AntisocialFirebaseMessagingService__MemberInjector implements MemberInjector<com.zenratec.bettor_time.deprecated.logic.service.AntisocialFirebaseMessagingService> {
  @Override public void inject(com.zenratec.bettor_time.deprecated.logic.service.AntisocialFirebaseMessagingService target, Scope scope) {
    target.blackListInteractor = scope.getInstance(com.zenratec.bettor_time.model.interactor.blacklist.BlackListInteractor.class);
    target.prefs = scope.getInstance(com.zenratec.bettor_time.model.data.storage.Prefs.class);
  }
}
