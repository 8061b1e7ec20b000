/*
 * Coordinates account, settings, blocking-mode and statistics operations by delegating to the
 * user, detect-app, applications and authentication layers. A relay holds the latest Account: it
 * is seeded at construction from the repository's unitable account and refreshed each time
 * syncAccount succeeds. Mutating methods usually chain a repository write and then syncAccount, so
 * subscribers of observeAccountUpdates receive the updated account. Fingerprint methods combine
 * the status reported by AuthenticationInteractor with writes to the account config. Statistic
 * queries pass straight through to StatisticInteractor.
 */
package com.zenratec.bettor_time.model.interactor.user

import com.zenratec.bettor_time.deprecated.logic.model.LanguageModel
import com.zenratec.bettor_time.entities.Account
import com.zenratec.bettor_time.entities.AccountConfig
import com.zenratec.bettor_time.entities.BlockingObject
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.ChartMode
import com.zenratec.bettor_time.entities.ChartPeriod
import com.zenratec.bettor_time.entities.FingerprintStatus
import com.zenratec.bettor_time.entities.GamblingCalendarStatistics
import com.zenratec.bettor_time.entities.MainGamblingUsageStatistic
import com.zenratec.bettor_time.entities.MainStatistic
import com.zenratec.bettor_time.entities.ReportAnswer
import com.zenratec.bettor_time.entities.Share
import com.zenratec.bettor_time.entities.Statistic
import com.zenratec.bettor_time.entities.UsedLimitStatistic
import com.zenratec.bettor_time.exceptions.PinCodeError
import com.zenratec.bettor_time.model.interactor.authentication.AuthenticationInteractor
import com.zenratec.bettor_time.model.interactor.statistic.StatisticInteractor
import com.zenratec.bettor_time.model.repository.apps.ApplicationsRepository
import com.zenratec.bettor_time.model.repository.detectapp.DetectAppRepository
import com.zenratec.bettor_time.model.repository.user.UserRepository

import com.jakewharton.rxrelay2.BehaviorRelay

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3

import org.threeten.bp.Instant

class UserInteractor(
    private val userRepository: UserRepository,
    private val statisticInteractor: StatisticInteractor,
    private val authenticationInteractor: AuthenticationInteractor,
    private val detectAppRepository: DetectAppRepository,
    private val applicationsRepository: ApplicationsRepository
) {

    /**
     * Replays the latest Account to each new subscriber and never terminates, so observers stay
     * attached across updates; it holds nothing until the first account arrives.
     */
    private val accountSubject = BehaviorRelay.create<Account>()

    init {
        // The repository returns Single<Any>, so only an Account result is pushed; any other value
        // or an error leaves the relay empty until a later syncAccount succeeds.
        userRepository.getUnitableAccount().subscribe({
            if (it is Account) {
                accountSubject.accept(it)
            }
        }, {
            // no-op
        })
    }

    fun observeAccountUpdates(): Observable<Account> = accountSubject

    /**
     * Persists whether the current status is ENABLED into the account config and then emits that
     * same flag; a failure in either step fails the Single.
     */
    fun checkFingerprintAvailability(): Single<Boolean> {
        return authenticationInteractor.checkFingerprintAvailability()
            .flatMap { fingerprintStatus ->
                val enabled = fingerprintStatus == FingerprintStatus.ENABLED
                userRepository.updateAccountConfig(
                    isFingerprintEnabled = enabled
                ).andThen(Single.just(enabled))
            }
    }

    /**
     * Only DISABLED causes a write: DISABLED stores true and returns true, ENABLED returns true
     * without writing, and any other status, such as NON_REGISTERED, returns false without
     * writing.
     */
    fun enableFingerprintManually(): Single<Boolean> {
        return authenticationInteractor.checkFingerprintAvailability()
            .flatMap { fingerprintStatus ->
                when (fingerprintStatus) {
                    FingerprintStatus.DISABLED -> {
                        userRepository.updateAccountConfig(
                            isFingerprintEnabled = true
                        ).andThen(Single.just(true))
                    }
                    FingerprintStatus.ENABLED -> {
                        Single.just(true)
                    }
                    else -> {
                        Single.just(false)
                    }
                }
            }
    }

    fun shouldConvertAnonymousUser(): Single<Boolean> {
        return userRepository.shouldConvertAnonymousUser()
    }

    /**
     * A decline is recorded with the same flag that marks the user as converted,
     * isAnonymousUserConverted = true.
     */
    fun setConvertAnonymousUserDeclined(): Completable {
        return userRepository.updateAccountConfig(
            isAnonymousUserConverted = true
        )
    }

    fun convertAnonymousUser(email: String): Completable {
        return userRepository.convertAnonymousUser(email)
    }

    /**
     * The setting is shown only when the account has a PIN, the config still allows the prompt,
     * and the fingerprint status is DISABLED or NON_REGISTERED.
     */
    fun checkShowFingerprintSettingStatus(): Single<Boolean> {
        return getSettingsData()
            .flatMap {
                val shouldShowSetting =
                    it.first.hasPin &&
                            it.second.shouldShowFingerprintSetting &&
                            (it.third == FingerprintStatus.DISABLED ||
                                    it.third == FingerprintStatus.NON_REGISTERED)

                // When the setting is shown, the flag is cleared first, so a later call returns
                // false until something sets it back to true, as removePinCode does.
                if (shouldShowSetting) {
                    userRepository.updateAccountConfig(
                        shouldShowFingerprintSetting = false
                    ).andThen(Single.just(shouldShowSetting))
                } else {
                    Single.just(shouldShowSetting)
                }
            }
    }

    fun setPinCode(confirmPinCode: String, pinCode: String): Completable {
        // Defer runs the comparison at subscription time rather than when the Completable is
        // built.
        return Completable.defer {
            if (confirmPinCode == pinCode) {
                userRepository.setPinCode(pinCode)
            } else {
                // On a mismatch, a delay of 300 is stored and the chain then fails with
                // PinCodeError(false); the error skips syncAccount, so the relay is not refreshed.
                setPinCodeDelay(300)
                    .ignoreElement()
                    .andThen(
                        Completable.error(PinCodeError(false))
                    )
            }
        }.andThen(syncAccount()).ignoreElement()
    }

    /**
     * If checkPinCode errors, nothing after it runs, so the PIN and config stay untouched. On
     * success the PIN is stored as an empty string, fingerprint is disabled and the fingerprint
     * prompt is re-enabled, because checkShowFingerprintSettingStatus requires hasPin.
     */
    fun removePinCode(pinCode: String): Completable {
        return authenticationInteractor.checkPinCode(pinCode)
            .andThen(userRepository.setPinCode(""))
            .andThen(
                userRepository.updateAccountConfig(
                    isFingerprintEnabled = false,
                    shouldShowFingerprintSetting = true
                )
            )
            .andThen(syncAccount())
            .ignoreElement()
    }

    /**
     * The fingerprint flag is written only after authenticate completes; an authentication error
     * leaves the config unchanged.
     */
    fun setFingerprintEnabled(pinCode: String, enabled: Boolean): Completable {
        return authenticationInteractor.authenticate(pinCode, false)
            .andThen(
                userRepository.updateAccountConfig(
                    isFingerprintEnabled = enabled
                )
            )
    }

    fun setCorrectBlockWorkingStatus(enabled: Boolean): Completable {
        return userRepository.updateAccountConfig(
            isBlockWorking = enabled
        )
    }

    fun checkBlockWorkCorrect(): Single<Boolean> {
        return userRepository.getAccountConfig().map { it.isBlockWorking }
    }

    fun setAutoStartSettingStatus(enabled: Boolean): Completable {
        return userRepository.updateAccountConfig(
            isAutoStartShown = enabled
        )
    }

    fun setCustomPermissionSettingStatus(enabled: Boolean): Completable {
        return userRepository.updateAccountConfig(
            isCustomPermissionShown = enabled
        )
    }

    fun getAccount(): Single<Account> {
        return userRepository.getAccount()
    }

    fun getAccountConfig(): Single<AccountConfig> {
        return userRepository.getAccountConfig()
    }

    fun getLimitInfo(): Single<UsedLimitStatistic> {
        return userRepository.getLimitInfo()
    }

    fun getUnitableAccount(): Single<Any> {
        return userRepository.getUnitableAccount()
    }

    /**
     * Besides init, this is the only place that feeds accountSubject, so every method that ends
     * with syncAccount notifies observeAccountUpdates.
     */
    fun syncAccount(): Single<Account> {
        return userRepository.syncAccount()
            .doOnSuccess {
                accountSubject.accept(it)
            }
    }

    fun getLanguages(): Single<List<LanguageModel>> {
        return userRepository.getLanguages()
    }

    /**
     * zip subscribes to all three sources and emits one Triple when all succeed; an error from any
     * of them fails the whole result.
     */
    fun getSettingsData(): Single<Triple<Account, AccountConfig, FingerprintStatus>> =
        Single.zip(
            userRepository.getAccount(), userRepository.getAccountConfig(),
            authenticationInteractor.checkFingerprintAvailability(), Function3 { account, accountConfig, fingerprintStatus ->
                Triple(account, accountConfig, fingerprintStatus)
            }
        )

    fun sendReport(name: String, email: String, feedback: String): Single<ReportAnswer> {
        return userRepository.sendReport(name, email, feedback)
    }

    /**
     * Emits Pair(appliedNow, delay). The last blocked time and the current epoch milliseconds are
     * compared directly against the delay.
     */
    fun setBlockingMode(
        blockingType: BlockingType,
        blockingObject: BlockingObject
    ): Single<Pair<Boolean, Long>> {
        return Single.zip(
            detectAppRepository.getLastBlockedTime(),
            detectAppRepository.getChangeBlockingModeDelay(),
            BiFunction { lastBlockedTime, changeBlockingModeDelay ->
                val currentTime = Instant.now().toEpochMilli()
                val timeFromLastEvent = currentTime - lastBlockedTime

                // Example: lastBlockedTime 10000, now 70000, delay 30000 gives an elapsed time of
                // 60000 > 30000, so the result is true. With now at 40000 the elapsed time equals
                // the delay, and the strict > makes the result false.
                return@BiFunction Pair(timeFromLastEvent > changeBlockingModeDelay, changeBlockingModeDelay)
            }
        ).flatMap {
            // The immediate path writes the mode and syncs the account, then re-emits the original
            // pair after mapping away the Account.
            if (it.first) {
                userRepository.setBlockingMode(blockingType, blockingObject)
                    .andThen(syncAccount())
                    .map { _ ->
                        it
                    }
            } else {
                // The delayed path hands the mode and delay to the repository and emits the pair
                // without syncing; updateBlockingModeAfterDelay completes the change later.
                userRepository.setBlockingModeWithDelay(blockingType, blockingObject, it.second)
                    .andThen(Single.just(it))
            }
        }
    }

    /**
     * Applies the pending mode, removes the stored delayed change, then syncs, so the relay
     * reflects the new mode.
     */
    fun updateBlockingModeAfterDelay(
        blockingType: BlockingType,
        blockingObject: BlockingObject
    ): Single<Account> {
        return userRepository.setBlockingMode(blockingType, blockingObject)
            .andThen(userRepository.removeChangeBlockingModeAfterDelay())
            .andThen(syncAccount())
    }

    fun updateUserEmail(email: String): Completable {
        return userRepository.updateUser(email = email)
            .andThen(syncAccount())
            .ignoreElement()
    }

    /**
     * Order: store the language, sync the account, clear data, then reload applications. The
     * reload comes after clearData, so the app list is rebuilt after the clear.
     */
    fun updateUserLanguage(languageCode: String): Completable {
        return userRepository.setLanguage(languageCode)
            .andThen(syncAccount())
            .ignoreElement()
            .andThen(userRepository.clearData())
            .andThen(applicationsRepository.loadApps())
    }

    fun setPinCodeDelay(pinCodeDelayTime: Long): Single<Long> {
        return userRepository.setPinCodeDelay(pinCodeDelayTime)
    }

    fun getMainStatistic(typeOfPeriod: Int): Single<MainStatistic> {
        return statisticInteractor.getMainStatistic(typeOfPeriod)
    }

    fun getGamblingStatistics(dateAfter: String, dateBefore: String): Single<GamblingCalendarStatistics> {
        return statisticInteractor.getGamblingStatistics(dateAfter, dateBefore)
    }

    fun updateGamblingStatistics(modifiedStatistics: List<MainGamblingUsageStatistic>): Completable {
        return statisticInteractor.updateGamblingStatistics(modifiedStatistics)
    }

    /**
     * Adds to the stored value rather than replacing it. For example, a stored 120 plus used 30
     * writes 150. If reading the config fails, nothing is written.
     */
    fun updateLimitTimeUsed(used: Long): Completable {
        return getAccountConfig()
            .flatMapCompletable {
                userRepository.updateAccountConfig(
                    limitTimeUsed = it.limitTimeUsed + used
                )
            }
    }

    /**
     * Writes zero only after the config read succeeds; if that read errors, the Completable fails
     * and nothing is written.
     */
    fun resetLimitTimeUsed(): Completable {
        return getAccountConfig()
            .flatMapCompletable {
                userRepository.updateAccountConfig(
                    limitTimeUsed = 0
                )
            }
    }

    fun getShare(): Single<Share> {
        return statisticInteractor.getShare()
    }

    fun getStatistic(
        chartMode: ChartMode,
        chartPeriod: ChartPeriod,
        forceRefresh: Boolean
    ): Single<Statistic> {
        return statisticInteractor.getStatistic(chartMode, chartPeriod, forceRefresh)
    }

    fun clearAppData(): Completable {
        return userRepository.clearAppData()
    }

    fun deletePersonalData(): Completable {
        return userRepository.deletePersonalData()
    }
}
