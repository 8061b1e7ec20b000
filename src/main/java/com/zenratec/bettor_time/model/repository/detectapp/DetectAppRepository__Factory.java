/*
 * Builds a DetectAppRepository for the Toothpick injector from eight dependencies taken from the
 * requesting scope. They are the Android context, scheduler and resource helpers, three providers
 * for screen unlock, time change and system actions, WorkManager and Prefs. None of the annotation
 * flags is set, so the injector does not keep the repository as a singleton.
 */
package com.zenratec.bettor_time.model.repository.detectapp;

import android.content.Context;

import androidx.work.WorkManager;

import com.zenratec.bettor_time.model.data.ChangeTimeProvider;
import com.zenratec.bettor_time.model.data.ScreenUnlockProvider;
import com.zenratec.bettor_time.model.data.SystemActionProvider;
import com.zenratec.bettor_time.model.data.storage.Prefs;
import com.zenratec.bettor_time.model.system.ResourceManager;
import com.zenratec.bettor_time.model.system.SchedulerProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class DetectAppRepository__Factory implements Factory<DetectAppRepository> {

    @Override
    public DetectAppRepository createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        Context context = targetScope.getInstance(Context.class);
        SchedulerProvider schedulerProvider = targetScope.getInstance(SchedulerProvider.class);
        ResourceManager resourceManager = targetScope.getInstance(ResourceManager.class);
        ScreenUnlockProvider screenUnlockProvider =
                targetScope.getInstance(ScreenUnlockProvider.class);
        ChangeTimeProvider changeTimeProvider =
                targetScope.getInstance(ChangeTimeProvider.class);
        // The SystemActionProvider is held in the local name pmActionProvider and passed as the
        // sixth constructor argument, right after the ChangeTimeProvider.
        SystemActionProvider pmActionProvider =
                targetScope.getInstance(SystemActionProvider.class);
        // The WorkManager instance is requested by its class, so a binding for WorkManager must exist in the scope.
        WorkManager timeHelper = targetScope.getInstance(WorkManager.class);
        Prefs prefs = targetScope.getInstance(Prefs.class);
        // Constructor arguments follow the lookup order, and the repository is built only after
        // all eight lookups have succeeded.
        return new DetectAppRepository(context,
                schedulerProvider,
                resourceManager,
                screenUnlockProvider,
                changeTimeProvider,
                pmActionProvider,
                timeHelper,
                prefs);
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

    /**
     * Because the incoming scope is returned unchanged, dependencies resolve where the request was
     * made rather than in a separate named scope.
     */
    @Override
    public Scope getTargetScope(Scope scope) {
        return scope;
    }
}
