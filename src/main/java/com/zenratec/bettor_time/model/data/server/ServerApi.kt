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

import e.a.n_2

import m.g0.b_2
import m.g0.c_2
import m.g0.e_2
import m.g0.f_2
import m.g0.h_2
import m.g0.o
import m.g0.s
import m.g0.t

/**
 * Endpoint declarations. Every path except the FCM one is prefixed with API, so paths are relative
 * to the base URL with "api/" added.
 */
interface ServerApi {

    companion object {
        private const val API = "api/"
    }

    // ---------------------------------------------------------- //
    // Common

    @f_2(API + "get_languages/")
    fun getLanguages(): n_2<LanguageCollection>

    // ---------------------------------------------------------- //
    // Statistic

    @o(value = API + "stats/update/")
    fun sendLaunchedApp(
        @m.g0.a data: ApiLaunchedApp
    ): e.a.a

    /**
     * Same path as getStatisticUpdateTime. The two differ only in the annotation.
     */
    @o(value = API + "stats/update_many/")
    fun sendLaunchedApps(
        @m.g0.a data: ApiLaunchedAppsBody
    ): e.a.a

    /**
     * tz is sent as a Float so that time zones with fractional hour offsets keep their value.
     */
    @o(value = API + "stats/unlocks/update/")
    @e_2
    fun sendScreenUnlocks(
        @c_2("tz") tz: Float,
        @c_2("delta") delta: Int
    ): e.a.a

    @f_2(API + "stats/main/")
    fun getMainStatistic(
        @t("gambling_days") gamblingDays: Int
    ): n_2<MainStatistic>

    /**
     * device_id and tz appear as query parameters on most statistic calls, so results are tied to
     * one device and local time.
     */
    @f_2(API + "stats/used_limit_mode/")
    fun getUserLimitStatistic(
        @t("device_id") deviceId: String,
        @t("tz") tz: Float
    ): n_2<UsedLimitStatistic>

    /**
     * period fills the {period} path segment, so the ChartPeriod value becomes part of the URL.
     */
    @f_2(API + "stats/daily/{period}/")
    fun getDailyUsageStatistic(
        @s("period") period: ChartPeriod,
        @t("device_id") deviceId: String,
        @t("tz") tz: Float,
        @t("only_gambling") onlyGambling: Boolean
    ): n_2<DailyUsageStatistic>

    @f_2(API + "stats/hourly/{period}/")
    fun getHourlyUsageStatistic(
        @s("period") period: ChartPeriod,
        @t("device_id") deviceId: String,
        @t("tz") tz: Float,
        @t("only_gambling") onlyGambling: Boolean
    ): n_2<HourlyUsageStatistic>

    @f_2(API + "stats/launches/daily/{period}/")
    fun getDailyLaunchesStatistic(
        @s("period") period: ChartPeriod,
        @t("device_id") deviceId: String,
        @t("tz") tz: Float,
        @t("only_gambling") onlyGambling: Boolean
    ): n_2<DailyLaunchesStatistic>

    @f_2(API + "stats/launches/hourly/{period}/")
    fun getHourlyLaunchesStatistic(
        @s("period") period: ChartPeriod,
        @t("device_id") deviceId: String,
        @t("tz") tz: Float,
        @t("only_gambling") onlyGambling: Boolean
    ): n_2<HourlyLaunchesStatistic>

    @f_2(API + "stats/update_many/")
    fun getStatisticUpdateTime(): n_2<LastStatisticUpdate>

    @f_2(API + "stats/unlocks/daily/{period}/")
    fun getDailyUnlocksStatistic(
        @s("period") period: ChartPeriod,
        @t("device_id") deviceId: String,
        @t("tz") tz: Float
    ): n_2<DailyUnlocksStatistic>

    @f_2(API + "stats/unlocks/hourly/{period}/")
    fun getHourlyUnlocksStatistic(
        @s("period") period: ChartPeriod,
        @t("device_id") deviceId: String,
        @t("tz") tz: Float
    ): n_2<HourlyUnlocksStatistic>

    /**
     * dateAfter and dateBefore are sent as plain strings, so callers must format them the way the
     * server expects.
     */
    @f_2(API + "stats/gambling/daily/")
    fun getGamblingStatistics(
        @t("tz") tz: Float,
        @t("date_after") dateAfter: String,
        @t("date_before") dateBefore: String
    ): n_2<GamblingCalendarStatistics>

    @o(API + "stats/gambling/daily/")
    fun updateGamblingStatistics(
        @m.g0.a body: GamblingStatisticsBody
    ): e.a.a

    // ---------------------------------------------------------- //
    // User

    @o(value = API + "access_personal_account/")
    @e_2
    fun accessPersonalAccount(
        @c_2("device_id") deviceId: String,
        @c_2("device_name") deviceName: String,
        @c_2("client_app") clientApp: String
    ): n_2<AccessPersonalAccount>

    @b_2(value = API + "user/delete/")
    fun deletePersonalData(): e.a.a

    @f_2(API + "user/")
    fun getQuestionnairesState(): n_2<ProfileDataAnswer>

    /**
     * Several methods post to the same "user/" path, each with a different form field. Each call
     * sends only its own fields.
     */
    @o(value = API + "user/")
    @e_2
    fun updateUserInfo(
        @c_2("email") email: String,
        @c_2("sex") sex: String?,
        @c_2("country") country: String?,
        @c_2("language") language: String,
        @c_2("age") age: Int?
    ): e.a.a

    /**
     * Screen height and width are sent as separate integers.
     */
    @o(value = API + "user/device/")
    @e_2
    fun updateDeviceInfo(
        @c_2("phone_manufacturer") phoneManufacturer: String,
        @c_2("phone_model") phoneModel: String,
        @c_2("carrier_network") carrierNetwork: String,
        @c_2("screen_height") screenHeight: Int,
        @c_2("screen_width") screenWidth: Int
    ): e.a.a

    @e_2
    @o(API + "user/")
    fun setExpectedUsage(
        @c_2("expected_usage") usageTime: Int
    ): e.a.a

    @e_2
    @o(API + "user/")
    fun setQuestionnairesState(
        @c_2("problem_gambling_severity_index") psiScore: Int
    ): e.a.a

    /**
     * reason_ids is a List, sent as the form field reason_ids.
     */
    @e_2
    @o(API + "user/")
    fun setReasons(
        @c_2("reason_ids") ids: List<Int>
    ): e.a.a

    @e_2
    @o(value = API + "user/set_pin/")
    fun setPinCode(
        @c_2("pin") pin: String
    ): e.a.a

    @e_2
    @o(value = API + "user/check_pin/")
    fun checkPinCode(
        @c_2("pin") pin: String
    ): n_2<CheckPinCode>

    @o(value = API + "user/forgot_pin/")
    fun forgetPinCode(): n_2<ForgetPinCode>

    // ---------------------------------------------------------- //
    // Account

    @f_2(API + "account_info/")
    fun getAccountInfo(): n_2<Account>

    /**
     * The blocking type goes in the URL and the mode details go in the body. The two should
     * describe the same mode.
     */
    @o(value = API + "user/block/{blocking_type}/")
    fun setBlockingMode(
        @s("blocking_type") type: BlockingType,
        @m.g0.a data: ApiBlockingMode
    ): e.a.a

    @o(value = API + "convert_anonymous/")
    fun convertAnonymousUser(
        @m.g0.a data: ApiConvertAnonymousUserBody
    ): n_2<ApiConvertAnonymousUser>

    @f_2(API + "reasons/")
    fun getReasons(): n_2<List<ReasonAnswer>>

    @f_2(API + "check_trial_status/")
    fun checkTrial(): n_2<CheckTrial>

    // ---------------------------------------------------------- //
    // Apps

    @f_2(API + "apps/")
    fun getApps(
        @t("device_id") deviceId: String
    ): n_2<ApiAppsBody>

    /**
     * updateApps, uploadApps and deleteApps share "apps/upload/" and differ only in the HTTP
     * method annotation. Changing the path means changing all three.
     */
    @m.g0.n_2(API + "apps/upload/")
    fun updateApps(
        @m.g0.a apps: ApiAppsBody
    ): n_2<UpdateApps>

    @o(API + "apps/upload/")
    fun uploadApps(
        @m.g0.a apps: ApiAppsBody
    ): n_2<UpdateApps>

    @o(API + "apps/update_block/")
    fun updateAppsBlock(
        @m.g0.a program: ApiUpdateAppsBlockBody
    ): e.a.a

    /**
     * Declared with hasBody = true so this delete call can carry the app list in its body.
     */
    @h_2(hasBody = true, method = "DELETE", path = API + "apps/upload/")
    fun deleteApps(
        @m.g0.a apps: ApiAppsBody
    ): n_2<UpdateApps>

    @o(API + "apps/upload_icons/")
    fun uploadIcons(
        @m.g0.a icons: ApiIconsBody
    ): n_2<UpdateIcons>

    // ---------------------------------------------------------- //
    // Feedback

    @o(API + "report/share/")
    fun getSharePicture(): n_2<Share>

    @o(API + "feedback/")
    @e_2
    fun sendReport(
        @c_2("name") name: String,
        @c_2("from_email") from_email: String,
        @c_2("text") text: String
    ): n_2<ReportAnswer>

    // ---------------------------------------------------------- //
    // Firebase

    @o("fcm/v2/devices/{platform}/")
    @e_2
    fun registerFcmDevice(
        @s("platform") platform: FcmDevicePlatform,
        @c_2("device_id") deviceId: String,
        @c_2("registration_id") registrationId: String,
        @c_2("name") name: String
    ): e.a.a

}
