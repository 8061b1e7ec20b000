package com.zenratec.bettor_time.model.repository.time

import com.zenratec.bettor_time.model.data.ChangeTimeProvider
import com.zenratec.bettor_time.model.data.ChangeTimeZoneProvider
import io.reactivex.Observable

/**
 * Date and time-zone changes, as reported by the receivers through the two providers.
 */
class TimeRepository(
    private val timeFetcher: ChangeTimeProvider,
    private val changeZoneProvider: ChangeTimeZoneProvider
) {

    /**
     * Both streams pass straight through from the providers; nothing is filtered or scheduled
     * here.
     */
    fun observeDateChange(): Observable<Boolean> = timeFetcher.observeDateChange()

    fun observeTimeZoneChange(): Observable<String> = changeZoneProvider.observeTimeZoneChange()

}
