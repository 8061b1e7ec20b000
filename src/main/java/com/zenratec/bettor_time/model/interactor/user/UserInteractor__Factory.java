/*
 * Builds a UserInteractor for the Toothpick injector from five dependencies looked up in the
 * requesting scope: repositories for users, app detection and applications, plus two other
 * interactors. Every annotation flag is false, so the injector keeps no singleton of the result
 * and does not pin it to a scope.
 */
package com.zenratec.bettor_time.model.interactor.user;

import com.zenratec.bettor_time.model.interactor.authentication.AuthenticationInteractor;
import com.zenratec.bettor_time.model.interactor.statistic.StatisticInteractor;
import com.zenratec.bettor_time.model.repository.apps.ApplicationsRepository;
import com.zenratec.bettor_time.model.repository.detectapp.DetectAppRepository;
import com.zenratec.bettor_time.model.repository.user.UserRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class UserInteractor__Factory implements Factory<UserInteractor> {

    @Override
    public UserInteractor createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        UserRepository userRepository = targetScope.getInstance(UserRepository.class);
        // The two interactors are resolved through the same scope, so building a UserInteractor
        // can in turn build StatisticInteractor and AuthenticationInteractor along with everything
        // they need. If any lookup throws, the constructor never runs.
        StatisticInteractor statisticInteractor = targetScope.getInstance(StatisticInteractor.class);
        AuthenticationInteractor authenticationInteractor = targetScope.getInstance(AuthenticationInteractor.class);
        DetectAppRepository detectAppRepository = targetScope.getInstance(DetectAppRepository.class);
        ApplicationsRepository applicationsRepository = targetScope.getInstance(ApplicationsRepository.class);
        return new UserInteractor(userRepository, statisticInteractor, authenticationInteractor, detectAppRepository, applicationsRepository);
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
    public boolean hasSingletonAnnotation() {
        return false;
    }

    @Override
    public boolean hasReleasableAnnotation() {
        return false;
    }

    @Override
    public Scope getTargetScope(Scope scope) {
        return scope;
    }
}
