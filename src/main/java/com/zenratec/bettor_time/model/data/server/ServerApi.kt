/*
 * Declares the app's HTTP endpoints as a Retrofit interface, grouped into common, statistics,
 * user, account, apps, feedback and Firebase calls. Calls whose answer is not needed return
 * Completable, which only signals success or failure, and the rest return a Single of a response
 * type parsed by the configured converter. Every path except FCM device registration starts with
 * the relative api/ prefix, and the FCM call puts the platform enum in its path. Form calls send
 * @Field values URL-encoded, and Retrofit skips null fields and repeats a field once for each list
 * element.
 */
package com.zenratec.bettor_time.model.data.server

import com.zenratec.bettor_time.deprecated.logic.model.LanguageCollection
import com.zenratec.bettor_time.entities.AccessPersonalAccount
import com.zenratec.bettor_time.entities.Account
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.ChartPeriod
import com.zenratec.bettor_time.entities.CheckPinCode
import com.zenratec.bettor_time.entities.CheckTrial
import com.zenratec.bettor_time.entities.DailyLaunchesStatistic
import com.zenratec.bettor_time.entities.DailyUnlocksStatistic
import com.zenratec.bettor_time.entities.DailyUsageStatistic
import com.zenratec.bettor_time.entities.FcmDevicePlatform
import com.zenratec.bettor_time.entities.ForgetPinCode
import com.zenratec.bettor_time.entities.GamblingCalendarStatistics
import com.zenratec.bettor_time.entities.HourlyLaunchesStatistic
import com.zenratec.bettor_time.entities.HourlyUnlocksStatistic
import com.zenratec.bettor_time.entities.HourlyUsageStatistic
import com.zenratec.bettor_time.entities.LastStatisticUpdate
import com.zenratec.bettor_time.entities.MainStatistic
import com.zenratec.bettor_time.entities.ProfileDataAnswer
import com.zenratec.bettor_time.entities.ReasonAnswer
import com.zenratec.bettor_time.entities.ReportAnswer
import com.zenratec.bettor_time.entities.Share
import com.zenratec.bettor_time.entities.UpdateApps
import com.zenratec.bettor_time.entities.UpdateIcons
import com.zenratec.bettor_time.entities.UsedLimitStatistic
import com.zenratec.bettor_time.entities.api.ApiAppsBody
import com.zenratec.bettor_time.entities.api.ApiBlockingMode
import com.zenratec.bettor_time.entities.api.ApiConvertAnonymousUser
import com.zenratec.bettor_time.entities.api.ApiConvertAnonymousUserBody
import com.zenratec.bettor_time.entities.api.ApiIconsBody
import com.zenratec.bettor_time.entities.api.ApiLaunchedApp
import com.zenratec.bettor_time.entities.api.ApiLaunchedAppsBody
import com.zenratec.bettor_time.entities.api.ApiUpdateAppsBlockBody
import com.zenratec.bettor_time.entities.api.GamblingStatisticsBody

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The paths have no leading slash, so Retrofit resolves them against the base URL's path rather
 * than its host root.
 */
interface ServerApi {

    companion object {
        private const val API = "api/"
    }

    // ---------------------------------------------------------- //
    // Common

    @GET(API + "get_languages/")
    fun getLanguages(): Single<LanguageCollection>

    // ---------------------------------------------------------- //
    // Statistic

    @POST(value = API + "stats/update/")
    fun sendLaunchedApp(
        @Body data: ApiLaunchedApp
    ): Completable

    /**
     * This is the batch form of stats/update/, and a GET to the same path returns the last update
     * time (getStatisticUpdateTime).
     */
    @POST(value = API + "stats/update_many/")
    fun sendLaunchedApps(
        @Body data: ApiLaunchedAppsBody
    ): Completable

    /**
     * tz is sent as a Float, so a value such as 5.5 keeps its fraction in the form field, while
     * delta is an integer.
     */
    @POST(value = API + "stats/unlocks/update/")
    @FormUrlEncoded
    fun sendScreenUnlocks(
        @Field("tz") tz: Float,
        @Field("delta") delta: Int
    ): Completable

    /**
     * gambling_days goes into the query string unchanged; for example, gamblingDays = 30 gives
     * ?gambling_days=30.
     */
    @GET(API + "stats/main/")
    fun getMainStatistic(
        @Query("gambling_days") gamblingDays: Int
    ): Single<MainStatistic>

    @GET(API + "stats/used_limit_mode/")
    fun getUserLimitStatistic(
        @Query("device_id") deviceId: String,
        @Query("tz") tz: Float
    ): Single<UsedLimitStatistic>

    /**
     * The ChartPeriod value is written into the path in its string form. The usage, launches and
     * unlocks charts below share this shape, but only the usage and launches queries take
     * only_gambling.
     */
    @GET(API + "stats/daily/{period}/")
    fun getDailyUsageStatistic(
        @Path("period") period: ChartPeriod,
        @Query("device_id") deviceId: String,
        @Query("tz") tz: Float,
        @Query("only_gambling") onlyGambling: Boolean
    ): Single<DailyUsageStatistic>

    @GET(API + "stats/hourly/{period}/")
    fun getHourlyUsageStatistic(
        @Path("period") period: ChartPeriod,
        @Query("device_id") deviceId: String,
        @Query("tz") tz: Float,
        @Query("only_gambling") onlyGambling: Boolean
    ): Single<HourlyUsageStatistic>

    @GET(API + "stats/launches/daily/{period}/")
    fun getDailyLaunchesStatistic(
        @Path("period") period: ChartPeriod,
        @Query("device_id") deviceId: String,
        @Query("tz") tz: Float,
        @Query("only_gambling") onlyGambling: Boolean
    ): Single<DailyLaunchesStatistic>

    @GET(API + "stats/launches/hourly/{period}/")
    fun getHourlyLaunchesStatistic(
        @Path("period") period: ChartPeriod,
        @Query("device_id") deviceId: String,
        @Query("tz") tz: Float,
        @Query("only_gambling") onlyGambling: Boolean
    ): Single<HourlyLaunchesStatistic>

    /**
     * Same path as sendLaunchedApps, but a GET that reads when the statistics were last updated.
     */
    @GET(API + "stats/update_many/")
    fun getStatisticUpdateTime(): Single<LastStatisticUpdate>

    @GET(API + "stats/unlocks/daily/{period}/")
    fun getDailyUnlocksStatistic(
        @Path("period") period: ChartPeriod,
        @Query("device_id") deviceId: String,
        @Query("tz") tz: Float
    ): Single<DailyUnlocksStatistic>

    @GET(API + "stats/unlocks/hourly/{period}/")
    fun getHourlyUnlocksStatistic(
        @Path("period") period: ChartPeriod,
        @Query("device_id") deviceId: String,
        @Query("tz") tz: Float
    ): Single<HourlyUnlocksStatistic>

    /**
     * date_after and date_before are plain strings, so their format is whatever the caller builds,
     * and Retrofit only URL-encodes them.
     */
    @GET(API + "stats/gambling/daily/")
    fun getGamblingStatistics(
        @Query("tz") tz: Float,
        @Query("date_after") dateAfter: String,
        @Query("date_before") dateBefore: String
    ): Single<GamblingCalendarStatistics>

    /**
     * A POST to the same path as getGamblingStatistics that sends a body instead of query
     * parameters.
     */
    @POST(API + "stats/gambling/daily/")
    fun updateGamblingStatistics(
        @Body body: GamblingStatisticsBody
    ): Completable

    // ---------------------------------------------------------- //
    // User

    @POST(value = API + "access_personal_account/")
    @FormUrlEncoded
    fun accessPersonalAccount(
        @Field("device_id") deviceId: String,
        @Field("device_name") deviceName: String,
        @Field("client_app") clientApp: String
    ): Single<AccessPersonalAccount>

    @DELETE(value = API + "user/delete/")
    fun deletePersonalData(): Completable

    @GET(API + "user/")
    fun getQuestionnairesState(): Single<ProfileDataAnswer>

    /**
     * Every parameter is nullable and Retrofit leaves out null form fields, so passing only an
     * email sends just that one field.
     */
    @POST(value = API + "user/")
    @FormUrlEncoded
    fun updateUserInfo(
        @Field("email") email: String?,
        @Field("sex") sex: String?,
        @Field("country") country: String?,
        @Field("language") language: String?,
        @Field("age") age: Int?
    ): Completable

    @POST(value = API + "user/device/")
    @FormUrlEncoded
    fun updateDeviceInfo(
        @Field("phone_manufacturer") phoneManufacturer: String,
        @Field("phone_model") phoneModel: String,
        @Field("carrier_network") carrierNetwork: String,
        @Field("screen_height") screenHeight: Int,
        @Field("screen_width") screenWidth: Int
    ): Completable

    /**
     * setExpectedUsage, setQuestionnairesState and setReasons all POST to user/ like
     * updateUserInfo, and each sends a single form field.
     */
    @FormUrlEncoded
    @POST(API + "user/")
    fun setExpectedUsage(
        @Field("expected_usage") usageTime: Int
    ): Completable

    @FormUrlEncoded
    @POST(API + "user/")
    fun setQuestionnairesState(
        @Field("problem_gambling_severity_index") psiScore: Int
    ): Completable

    /**
     * A list such as [1, 4] is sent as reason_ids=1&reason_ids=4, and an empty list adds no field.
     */
    @FormUrlEncoded
    @POST(API + "user/")
    fun setReasons(
        @Field("reason_ids") ids: List<Int>
    ): Completable

    @FormUrlEncoded
    @POST(value = API + "user/set_pin/")
    fun setPinCode(
        @Field("pin") pin: String
    ): Completable

    /**
     * Same form shape as setPinCode, but this call parses a CheckPinCode answer instead of only
     * reporting completion.
     */
    @FormUrlEncoded
    @POST(value = API + "user/check_pin/")
    fun checkPinCode(
        @Field("pin") pin: String
    ): Single<CheckPinCode>

    @POST(value = API + "user/forgot_pin/")
    fun forgetPinCode(): Single<ForgetPinCode>

    // ---------------------------------------------------------- //
    // Account

    @GET(API + "account_info/")
    fun getAccountInfo(): Single<Account>

    /**
     * The blocking type goes into the path and the mode details into the body. Unlike
     * AccountDeserializer, which picks a class for each type, this call uses the single
     * ApiBlockingMode body for every type.
     */
    @POST(value = API + "user/block/{blocking_type}/")
    fun setBlockingMode(
        @Path("blocking_type") type: BlockingType,
        @Body data: ApiBlockingMode
    ): Completable

    @POST(value = API + "convert_anonymous/")
    fun convertAnonymousUser(
        @Body data: ApiConvertAnonymousUserBody
    ): Single<ApiConvertAnonymousUser>

    @GET(API + "reasons/")
    fun getReasons(): Single<List<ReasonAnswer>>

    @GET(API + "check_trial_status/")
    fun checkTrial(): Single<CheckTrial>

    // ---------------------------------------------------------- //
    // Apps

    @GET(API + "apps/")
    fun getApps(
        @Query("device_id") deviceId: String
    ): Single<ApiAppsBody>

    /**
     * apps/upload/ takes PATCH to update, POST to upload and DELETE to remove, each with an
     * ApiAppsBody and an UpdateApps answer.
     */
    @PATCH(API + "apps/upload/")
    fun updateApps(
        @Body apps: ApiAppsBody
    ): Single<UpdateApps>

    @POST(API + "apps/upload/")
    fun uploadApps(
        @Body apps: ApiAppsBody
    ): Single<UpdateApps>

    @POST(API + "apps/update_block/")
    fun updateAppsBlock(
        @Body program: ApiUpdateAppsBlockBody
    ): Completable

    @HTTP(hasBody = true, method = "DELETE", path = API + "apps/upload/")
    fun deleteApps(
        @Body apps: ApiAppsBody
    ): Single<UpdateApps>

    @POST(API + "apps/upload_icons/")
    fun uploadIcons(
        @Body icons: ApiIconsBody
    ): Single<UpdateIcons>

    // ---------------------------------------------------------- //
    // Feedback

    @POST(API + "report/share/")
    fun getSharePicture(): Single<Share>

    /**
     * The from_email parameter keeps the server's field name, and all three fields are required
     * non-null strings.
     */
    @POST(API + "feedback/")
    @FormUrlEncoded
    fun sendReport(
        @Field("name") name: String,
        @Field("from_email") from_email: String,
        @Field("text") text: String
    ): Single<ReportAnswer>

    // ---------------------------------------------------------- //
    // Firebase

    @POST("fcm/v2/devices/{platform}/")
    @FormUrlEncoded
    fun registerFcmDevice(
        @Path("platform") platform: FcmDevicePlatform,
        @Field("device_id") deviceId: String,
        @Field("registration_id") registrationId: String,
        @Field("name") name: String
    ): Completable

}
