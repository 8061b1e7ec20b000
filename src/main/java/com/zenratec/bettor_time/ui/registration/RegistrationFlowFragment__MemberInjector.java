/*
 * Fills a RegistrationFlowFragment from one Toothpick scope: navigatorHolder through the
 * FlowFragment injector, then router and registrationWizard.
 */
package com.zenratec.bettor_time.ui.registration;

import com.zenratec.bettor_time.presentation.registration.wizard.RegistrationWizard;
import com.zenratec.bettor_time.ui.global.FlowFragment;
import com.zenratec.bettor_time.ui.global.FlowFragment__MemberInjector;

import ru.terrakok.cicerone.Router;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class RegistrationFlowFragment__MemberInjector implements MemberInjector<RegistrationFlowFragment> {
  private MemberInjector<FlowFragment> superMemberInjector = new FlowFragment__MemberInjector();

  @Override public void inject(RegistrationFlowFragment target, Scope scope) {
    // Runs first so the inherited navigatorHolder is in place before router and registrationWizard
    // are looked up in the same scope.
    superMemberInjector.inject(target, scope);
    target.router = scope.getInstance(Router.class);
    target.registrationWizard = scope.getInstance(RegistrationWizard.class);
  }
}
