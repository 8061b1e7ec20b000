/*
 * Connects the account and settings screens to three sources: the server API, the values cached in
 * Prefs and the Room database behind DatabaseDelegate. Most methods return an Rx Completable or
 * Single that runs on the io scheduler and is observed on the ui scheduler. Prefs.account and
 * Prefs.accountConfig are shared state. Every merge of config fields goes through
 * updateAccountConfig, which is chained after server calls such as convertAnonymousUser,
 * getLimitInfo and syncAccount. syncAccount stores a default config when none exists, so the
 * methods that read prefs.accountConfig!! need a config stored first, or they fail with a
 * null-pointer error.
 */
package com.zenratec.bettor_time.model.repository.user

import android.app.ActivityManager
import android.content.Context
import com.zenratec.bettor_time.deprecated.logic.model.LanguageModel
import com.zenratec.bettor_time.entities.Account
import com.zenratec.bettor_time.entities.AccountConfig
import com.zenratec.bettor_time.entities.BlockingObject
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.DeviceDetails
import com.zenratec.bettor_time.entities.LimitBlocking
import com.zenratec.bettor_time.entities.ReportAnswer
import com.zenratec.bettor_time.entities.SchedulerBlocking
import com.zenratec.bettor_time.entities.TimerBlocking
import com.zenratec.bettor_time.entities.UsedLimitStatistic
import com.zenratec.bettor_time.entities.UserRole
import com.zenratec.bettor_time.entities.api.ApiBlockingMode
import com.zenratec.bettor_time.entities.api.ApiConvertAnonymousUserBody
import com.zenratec.bettor_time.extensions.getTimeZone
import com.zenratec.bettor_time.model.data.receivers.alarm.ChangeBlockingModeAlarmReceiver
import com.zenratec.bettor_time.model.data.server.ServerApi
import com.zenratec.bettor_time.model.data.storage.Prefs
import com.zenratec.bettor_time.model.data.storage.room.DatabaseDelegate
import com.zenratec.bettor_time.model.system.ResourceManager
import com.zenratec.bettor_time.model.system.SchedulerProvider
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import org.threeten.bp.Instant
import java.util.concurrent.TimeUnit

class UserRepository(
    private val context: Context,
    private val schedulerProvider: SchedulerProvider,
    private val api: ServerApi,
    private val prefs: Prefs,
    private val databaseDelegate: DatabaseDelegate,
    private val deviceDetails: DeviceDetails,
    private val resourceManager: ResourceManager,
    private val gson: Gson
) {

    /**
     * Asks the system to wipe this app's user data. No scheduler is applied, so it runs on the
     * thread that subscribes.
     */
    fun clearAppData(): Completable = Completable.fromAction {
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).clearApplicationUserData()
    }

    /**
     * Only the database is cleared here. Prefs values such as the token, account and config are
     * left as they are.
     */
    fun clearData(): Completable {
        return Completable
            .fromCallable {
                databaseDelegate.clearAllData()
            }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    /**
     * Steps run in this order: the server converts the user, the new token is cached, the cached
     * user gets the email and UserRole.DEFAULT, and then isAnonymousUserConverted is set to true.
     * If the API call fails, none of these writes happen.
     */
    fun convertAnonymousUser(email: String): Completable {
        return api
            .convertAnonymousUser(ApiConvertAnonymousUserBody(email))
            .doOnSuccess {
                prefs.token = it.token

                // Throws if no account is cached. Inside doOnSuccess that exception becomes an
                // error of the returned Completable.
                val account = prefs.account!!
                val copiedUser =
                    account.user.copy(email = email, userRole = UserRole.DEFAULT)
                prefs.account = account.copy(user = copiedUser)
            }
            .ignoreElement()
            .andThen(updateAccountConfig(isAnonymousUserConverted = true))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    fun deletePersonalData(): Completable {
        return api
            .deletePersonalData()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    /**
     * fromCallable delays the read until subscription, so a missing account is emitted as an error
     * rather than thrown at call time.
     */
    fun getAccount(): Single<Account> = Single.fromCallable {
        prefs.account ?: throw IllegalArgumentException("Cannot find available Account")
    }

    /**
     * Unlike getAccount, Single.just reads the config when this method is called, not when the
     * Single is subscribed.
     */
    fun getAccountConfig(): Single<AccountConfig> = Single.just(prefs.accountConfig)

    fun getLanguages(): Single<List<LanguageModel>> {
        return api
            .getLanguages()
            .map {
                it.languages
            }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    /**
     * Fetches statistics for this device in the local time zone. It then caches
     * blockingObject.used as limitTimeUsed before it emits the same statistic unchanged.
     */
    fun getLimitInfo(): Single<UsedLimitStatistic> {
        return api
            .getUserLimitStatistic(deviceDetails.id, getTimeZone())
            .flatMap {
                updateAccountConfig(limitTimeUsed = it.blockingObject.used)
                    .toSingleDefault(it)
            }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    /**
     * Emits the cached Account, or Unit when none is cached, so callers can check the type instead
     * of handling an error as with getAccount. The value is read at call time.
     */
    fun getUnitableAccount(): Single<Any> = Single.just(prefs.account ?: Unit)

    fun removeChangeBlockingModeAfterDelay(): Completable {
        return Completable
            .fromCallable {
                databaseDelegate.removeAllChangeBlockingModeWithDelay()
            }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    fun sendReport(name: String, email: String, feedback: String): Single<ReportAnswer> {
        return api
            .sendReport(name, email, feedback)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    /**
     * Sends the change to the server at once, with the device id attached to the blocking object.
     * Nothing is cached locally.
     */
    fun setBlockingMode(blockingType: BlockingType, blockingObject: BlockingObject): Completable {
        return api
            .setBlockingMode(
                blockingType,
                ApiBlockingMode(blockingObject, deviceDetails.id)
            )
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    /**
     * The alarm is set when this method is called, not when the returned Completable is
     * subscribed. It carries the blocking object serialized as JSON. The database row then stores
     * the same object in whichever typed field matches its class. For example, a delay of 60000
     * makes the alarm fire one minute after now.
     */
    fun setBlockingModeWithDelay(blockingType: BlockingType, blockingObject: BlockingObject, delay: Long): Completable {
        // Each as? gives null on a class mismatch, so at most one of the three typed values is
        // non-null, and all three are null for any other subclass.
        val limitBlocking = blockingObject as? LimitBlocking
        val schedulerBlocking = blockingObject as? SchedulerBlocking
        val timerBlocking = blockingObject as? TimerBlocking

        // triggerAtMillis is an absolute time on the Instant clock plus delay milliseconds.
        val triggerAtMillis = Instant.now().toEpochMilli() + delay
        val alarmManager = resourceManager.getAlarmManager()
        val data = gson.toJson(blockingObject)
        ChangeBlockingModeAlarmReceiver.init(alarmManager, context, triggerAtMillis, blockingType, data)

        return databaseDelegate
            .addChangeBlockingModeWithDelay(
                blockingType = blockingType,
                limitBlocking = limitBlocking,
                schedulerBlocking = schedulerBlocking,
                timerBlocking = timerBlocking
            )
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    fun setEstimateShow(show: Boolean): Completable {
        return updateAccountConfig(
            shouldShowEstimate = show
        )
    }

    /**
     * Postpones the estimate prompt by ESTIMATE_REPEAT_DAYS. If the time is now T,
     * showEstimateLater becomes T + 604800000 ms, and shouldEstimateShow returns false until then.
     */
    fun setEstimateShowLater(): Completable {
        return updateAccountConfig(
            showEstimateLater = getEstimateRepeatTime()
        )
    }

    /**
     * The language is saved to prefs.localeCode only after the server update completes. If
     * updateUser fails, the cached locale stays as it was.
     */
    fun setLanguage(language: String): Completable {
        return updateUser(language = language)
            .andThen(Completable.fromAction {
                prefs.localeCode = language
            })
    }

    /**
     * An empty pinCode counts as removing the PIN: hasPin becomes false and needSetPin becomes
     * true. A non-empty one does the reverse. The cached account changes only after the server
     * call completes and throws if no account is cached.
     */
    fun setPinCode(pinCode: String): Completable {
        return api
            .setPinCode(pinCode)
            .doOnComplete {
                val account = prefs.account!!

                if (pinCode.isNotEmpty()) {
                    prefs.account = account.copy(hasPin = true, needSetPin = false)
                } else {
                    prefs.account = account.copy(hasPin = false, needSetPin = true)
                }
            }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    /**
     * Single.timer emits 0L once delay milliseconds have passed. The emitted value carries no
     * meaning beyond the signal.
     */
    fun setPinCodeDelay(delay: Long): Single<Long> {
        return Single
            .timer(delay, TimeUnit.MILLISECONDS)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    /**
     * Emits the same enabled value after the config write finishes, so callers get a Single
     * instead of a Completable.
     */
    fun setTipsEnabled(enabled: Boolean): Single<Boolean> {
        return updateAccountConfig(isTipsEnabled = enabled).toSingleDefault(enabled)
    }

    fun setTipsShow(show: Boolean): Completable {
        return updateAccountConfig(
            shouldShowTips = show
        )
    }

    /**
     * defer reads the config flag at subscription. If the user is already converted, the result is
     * false and no network call is made. Otherwise the server's trial status decides, and a
     * finished trial means the user should convert.
     */
    fun shouldConvertAnonymousUser(): Single<Boolean> {
        return Single
            .defer {
                if (prefs.accountConfig!!.isAnonymousUserConverted) Single.just(false)
                else api.checkTrial().map { it.isFinished }
            }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    /**
     * Both must hold: the flag is on and the current time has reached showEstimateLater. With
     * showEstimateLater at now + 7 days, this returns false for the next week even when
     * shouldShowEstimate is true.
     */
    fun shouldEstimateShow(): Single<Boolean> = Single.fromCallable {
        prefs.accountConfig!!.shouldShowEstimate
                && System.currentTimeMillis() >= prefs.accountConfig!!.showEstimateLater
    }

    /**
     * Tips show only when both shouldShowTips and isTipsEnabled are true in the stored config.
     */
    fun shouldTipsShow(): Single<Boolean> = Single.fromCallable {
        prefs.accountConfig!!.shouldShowTips && prefs.accountConfig!!.isTipsEnabled
    }

    /**
     * Overwrites the cached account with the server's copy and seeds a default config on the first
     * sync. It then derives timer, limit and conversion values from the account and merges them
     * into the config before it emits the account.
     */
    fun syncAccount(): Single<Account> {
        return api
            .getAccountInfo()
            .doOnSuccess {
                prefs.account = it

                // An existing config is never replaced here, so settings the user changed survive
                // later syncs. Only the fields merged in flatMap change.
                if (prefs.accountConfig == null) {
                    prefs.accountConfig = AccountConfig(
                        isAnonymousUserConverted = it.user.email != null,
                        isTipsEnabled = true,
                        isAutoStartShown = false,
                        isCustomPermissionShown = false,
                        isBlockWorking = true,
                        shouldShowTips = true,
                        shouldShowEstimate = true,
                        showEstimateLater = getEstimateRepeatTime(),
                        isFingerprintEnabled = false,
                        shouldShowFingerprintSetting = true,
                        endTimerBlocking = 0,
                        limitTimeUsed = 0,
                        shouldUpdateApps = true
                    )
                }
            }
            .flatMap {
                val user = it.user
                val accountConfig = prefs.accountConfig!!
                // ORed with the stored flag, so a user once marked converted stays converted even
                // if a later sync returns a null email.
                val isAnonymousUserConverted =
                    user.email != null || accountConfig.isAnonymousUserConverted

                // Turns the remaining time into an absolute end time. For a TIMER with timeLeft
                // 300000, the end is now + 300000 ms, five minutes ahead. Any other mode stores 0.
                val endTimerBlocking =
                    if (it.blockingType == BlockingType.TIMER && it.blockingObject is TimerBlocking) System.currentTimeMillis() + it.blockingObject.timeLeft else 0

                // Any mode other than LIMIT stores 0. Because 0 is non-null, it overwrites the
                // previously stored usage.
                val limitTimeUsed =
                    if (it.blockingType == BlockingType.LIMIT && it.blockingObject is LimitBlocking) it.blockingObject.used else 0

                // Both delays are copied from the server's user on every sync, so local values
                // never outlive the next sync.
                prefs.changeBlackListDelay = user.changeBlackListDelay
                prefs.changeBlockingModeDelay = user.changeBlockingModeDelay

                updateAccountConfig(
                    isAnonymousUserConverted = isAnonymousUserConverted,
                    endTimerBlocking = endTimerBlocking,
                    limitTimeUsed = limitTimeUsed
                )
                    .andThen(Single.just(it))
            }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    /**
     * Each parameter left null keeps its stored value, so callers pass only the fields they
     * change. For example, setTipsShow(false) changes shouldShowTips alone.
     */
    fun updateAccountConfig(
        isAnonymousUserConverted: Boolean? = null,
        isTipsEnabled: Boolean? = null,
        isAutoStartShown: Boolean? = null,
        isCustomPermissionShown: Boolean? = null,
        isBlockWorking: Boolean? = null,
        shouldShowTips: Boolean? = null,
        shouldShowEstimate: Boolean? = null,
        showEstimateLater: Long? = null,
        isFingerprintEnabled: Boolean? = null,
        shouldShowFingerprintSetting: Boolean? = null,
        endTimerBlocking: Long? = null,
        limitTimeUsed: Long? = null,
        shouldUpdateApps: Boolean? = null
    ): Completable {
        return Completable
            .fromAction {
                // If no config is stored yet, nothing is written and the Completable still
                // completes. Fields left null keep their stored value, so a field cannot be
                // cleared to null through this method. Read and write are one step, so updates made
                // at the same time on other threads are not lost.
                synchronized(AccountConfig::class.java) { prefs.accountConfig?.let {
                    // copy builds a new AccountConfig from the current one, and assigning it to
                    // prefs.accountConfig stores the whole object again.
                    prefs.accountConfig = it.copy(
                        isAnonymousUserConverted = isAnonymousUserConverted
                            ?: it.isAnonymousUserConverted,
                        isTipsEnabled = isTipsEnabled ?: it.isTipsEnabled,
                        isAutoStartShown = isAutoStartShown ?: it.isAutoStartShown,
                        isCustomPermissionShown = isCustomPermissionShown
                            ?: it.isCustomPermissionShown,
                        isBlockWorking = isBlockWorking ?: it.isBlockWorking,
                        shouldShowTips = shouldShowTips ?: it.shouldShowTips,
                        shouldShowEstimate = shouldShowEstimate ?: it.shouldShowEstimate,
                        showEstimateLater = showEstimateLater ?: it.showEstimateLater,
                        isFingerprintEnabled = isFingerprintEnabled
                            ?: it.isFingerprintEnabled,
                        shouldShowFingerprintSetting = shouldShowFingerprintSetting
                            ?: it.shouldShowFingerprintSetting,
                        endTimerBlocking = endTimerBlocking ?: it.endTimerBlocking,
                        limitTimeUsed = limitTimeUsed ?: it.limitTimeUsed,
                        shouldUpdateApps = shouldUpdateApps ?: it.shouldUpdateApps
                    )
                } }
            }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    /**
     * Only forwards the changes to the server, and gender is sent as sex. The cached account in
     * prefs is not updated by this method.
     */
    fun updateUser(
        email: String? = null,
        gender: String? = null,
        country: String? = null,
        language: String? = null,
        age: Int? = null
    ): Completable {
        return api
            .updateUserInfo(
                email = email,
                sex = gender,
                country = country,
                language = language,
                age = age
            )
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    companion object {
        /**
         * Seven days, which is 604800000 ms once converted by getEstimateRepeatTime.
         */
        private const val ESTIMATE_REPEAT_DAYS = 7L

        private fun getEstimateRepeatTime() =
            System.currentTimeMillis() + TimeUnit.DAYS.toMillis(ESTIMATE_REPEAT_DAYS)
    }
}
