/*
 * Sets the dialog's delegate field to the SocialDelegate instance the given scope resolves; no
 * other fields are touched.
 */
package com.zenratec.bettor_time.ui.global.dialogs;

import com.zenratec.bettor_time.model.data.SocialDelegate;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class SocialShareDialog__MemberInjector implements MemberInjector<SocialShareDialog> {
  @Override public void inject(SocialShareDialog target, Scope scope) {
    target.delegate = scope.getInstance(SocialDelegate.class);
  }
}
