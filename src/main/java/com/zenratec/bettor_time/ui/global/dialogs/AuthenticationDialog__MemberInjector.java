/*
 * Sets the dialog's firebaseAnalytics field to the FirebaseAnalytics instance resolved from the
 * given scope, with no superclass injection.
 */
package com.zenratec.bettor_time.ui.global.dialogs;

import com.google.firebase.analytics.FirebaseAnalytics;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class AuthenticationDialog__MemberInjector implements MemberInjector<AuthenticationDialog> {
  @Override public void inject(AuthenticationDialog target, Scope scope) {
    target.firebaseAnalytics = scope.getInstance(FirebaseAnalytics.class);
  }
}
