/*
 * Reads and stores questionnaire progress on the server, running each request on the io scheduler
 * and delivering its outcome on the ui scheduler.
 */
package com.zenratec.bettor_time.model.repository.questionnaires

import com.zenratec.bettor_time.entities.ProfileDataAnswer
import com.zenratec.bettor_time.model.data.server.ServerApi
import com.zenratec.bettor_time.model.system.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Single

class QuestionnairesRepository(
    private val schedulerProvider: SchedulerProvider,
    private val api: ServerApi
) {

    fun getQuestionnairesState(): Single<ProfileDataAnswer> = api.getQuestionnairesState()
        .subscribeOn(schedulerProvider.io())
        .observeOn(schedulerProvider.ui())

    /**
     * The index goes to the server unchanged, and the Completable reports only success or error.
     */
    fun setQuestionnairesState(index: Int): Completable = api.setQuestionnairesState(index)
        .subscribeOn(schedulerProvider.io())
        .observeOn(schedulerProvider.ui())

}
