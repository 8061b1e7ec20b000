/*
 * Creates a QuestionnairesRepository for the Toothpick injector from only a scheduler provider and
 * the server API, both looked up in the scope that requests it. The annotation flags are all
 * false, so the injector does not hold on to the result as a singleton.
 */
package com.zenratec.bettor_time.model.repository.questionnaires;

import com.zenratec.bettor_time.model.data.server.ServerApi;
import com.zenratec.bettor_time.model.system.SchedulerProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class QuestionnairesRepository__Factory implements Factory<QuestionnairesRepository> {

    @Override
    public QuestionnairesRepository createInstance(Scope scope) {
        // getTargetScope returns the incoming scope, so both dependencies come from the caller's
        // scope chain.
        Scope targetScope = getTargetScope(scope);
        SchedulerProvider schedulerProvider = targetScope.getInstance(SchedulerProvider.class);
        ServerApi serverApi = targetScope.getInstance(ServerApi.class);
        return new QuestionnairesRepository(schedulerProvider, serverApi);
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
