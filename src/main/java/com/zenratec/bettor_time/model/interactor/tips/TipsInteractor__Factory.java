/*
 * Builds a TipsInteractor for the Toothpick injector by taking its single dependency, a
 * UserRepository, from the scope that asks for it. All the annotation flags report false, so the
 * interactor is neither kept as a singleton nor tied to a named scope.
 */
package com.zenratec.bettor_time.model.interactor.tips;

import com.zenratec.bettor_time.model.repository.user.UserRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class TipsInteractor__Factory implements Factory<TipsInteractor> {

    @Override
    public TipsInteractor createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        UserRepository userRepository = targetScope.getInstance(UserRepository.class);
        return new TipsInteractor(userRepository);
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
