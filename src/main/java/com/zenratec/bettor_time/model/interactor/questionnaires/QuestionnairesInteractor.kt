/*
 * Passes the questionnaire state, an Int, straight to QuestionnairesRepository for reading and
 * writing.
 */
package com.zenratec.bettor_time.model.interactor.questionnaires

import com.zenratec.bettor_time.model.repository.questionnaires.QuestionnairesRepository

class QuestionnairesInteractor(private val questionnairesRepository: QuestionnairesRepository) {

    fun getQuestionnairesState() = questionnairesRepository.getQuestionnairesState()

    fun setQuestionnairesState(questionnairesState: Int) = questionnairesRepository.setQuestionnairesState(questionnairesState)
}
