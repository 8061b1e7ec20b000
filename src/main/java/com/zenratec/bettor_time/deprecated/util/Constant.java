/*
 * Holds shared static values: two arrays of package-name entries, string pieces for building text,
 * time-unit multipliers, message field keys and type values, notification ids, a request code and
 * language codes. None of it has behaviour, and readers reach each value as Constant.Group.NAME.
 * Several groups are inner classes without static, which is allowed because their fields are
 * compile-time constants.
 */
package com.zenratec.bettor_time.deprecated.util;

public class Constant {

    /**
     * Mixes full package names with bare fragments such as provider and engine. How an entry is
     * matched against a package name is left to the code that reads the array.
     */
    public static String[] notNeedAppsPackages = {"provider", "engine", "com.zenratec.bettor_time", "goscreenlock",
            "com.google.android.gms",
            "bettor_time", "googlequicksearchbox", "android.process"};

    /**
     * One entry is listed twice, and the first entry also appears in notNeedAppsPackages. So the
     * entry count is not a count of distinct names, and the two arrays overlap.
     */
    public static String[] needAppsPackages = {"com.zenratec.bettor_time",
            "facebook", "twitter", "instagram", "snapchat", "youtube",
            "apps.plus", "pinterest",
            "viber", "mms", "mail", "message", "talk",
            "skype", "android.gm",
            "pinterest", "ru.ok.android", "tumblr", "vkontakte", "waapp"
    };

    public class Version {
        public static final int OVERLAY_PERMISSION_MIN_API = 29;
    }

    /**
     * Some names do not describe their values: DOUBLE_COMMA is a double-quote character and
     * IMPEDANCE is an ampersand, so choose by value.
     */
    public class Symbol {
        public static final String M = "min";
        public static final String H = "hour";
        public static final String S = "sec";
        public static final String AM = "am";
        public static final String PM = "pm";
        public static final String TWO_ZERO = "00";
        public static final String ZERO = "0";
        public static final String NULL = "";
        public static final String ZERO_AND_ZERO = "0/0";
        public static final String ZERO_DASH_ZERO = "0-0";
        public static final String DEFAULT_IMAGE = "/static/location/default/";
        public static final String SLASH = "/";
        public static final String ASTERISK = "*";
        public static final String AT = "@";
        public static final String SPACE = " ";
        /**
         * Percent-encoded form of a space, as used in URLs.
         */
        public static final String SPACE_CHARACTER = "%20";
        public static final String QUESTION = "?";
        public static final String EQUALS = "=";
        public static final String STRING_IMAGE_FILE = "Loom.jpg";
        public static final String LESS_1 = "< 1";
        public static final String LESS_MINUTE = "< 1 min";
        public static final String DIVIDER = "#";
        public static final String DASH = "-";
        public static final String NEW_LINE = "\n";
        public static final String NEW_LINES = "\n\n";
        public static final String DOT = ".";
        public static final String ONE = "1";
        public static final String PERCENT = "%";
        public static final String COLON = ":";
        public static final String COMMA = ",";
        public static final String COMMA_AND_SPACE = ", ";
        public static final String DOUBLE_COMMA = "\"";
        public static final String QUOTE = "'";
        /**
         * Begins with a space, so it can follow a date part directly to give midnight with nine
         * fractional-second digits.
         */
        public static final String END_DATE = " 00:00:00.000000000";
        public static final String BRACKET_OPEN = " (";
        public static final String BRACKET_CLOSE = ")";
        public static final String A = "A";
        public static final String IMPEDANCE = "&";
        public static final String UNDERLINE = "_";
    }

    public static class Time {
        public static final int MILLISECOND_IN_SECOND = 1000;
        public static final int SECOND_IN_MINUTE = 60;
        /**
         * Each product is evaluated at compile time: a minute is 60,000 ms, an hour 3,600,000 and
         * a day 86,400,000, all within int. Multiplying them further in int can overflow, since 25
         * days of milliseconds exceeds 2,147,483,647.
         */
        public static final int MILLISECOND_IN_MINUTE = MILLISECOND_IN_SECOND * SECOND_IN_MINUTE;
        public static final int MINUTE_IN_HOUR = 60;
        public static final int SECOND_IN_HOUR = SECOND_IN_MINUTE * MINUTE_IN_HOUR;
        public static final int MILLISECOND_IN_HOUR = MILLISECOND_IN_SECOND * SECOND_IN_HOUR;
        public static final int HOUR_IN_DAY = 24;
        public static final int MINUTE_IN_DAY = MINUTE_IN_HOUR * HOUR_IN_DAY;
        public static final int SECOND_IN_DAY = SECOND_IN_MINUTE * MINUTE_IN_DAY;
        public static final int MILLISECOND_IN_DAY = MILLISECOND_IN_SECOND * SECOND_IN_DAY;
    }

    public class FieldFcm {
        public static final String FIRST_NAME = "first_name";
        public static final String LAST_NAME = "last_name";
        public static final String CODE = "code";
        public static final String MESSAGE_ID = "message_id";
        public static final String MESSAGE_TEXT = "message_text";
        public static final String ROOM_ID = "room_id";
        public static final String ROOM_NAME = "room_name";
        public static final String FRIEND_ID = "friend_id";
        public static final String MESSAGE = "message";
        /**
         * Capitalised, unlike the other keys, and key lookups are case-sensitive.
         */
        public static final String TYPE = "Type"; 
        public static final String PACKAGE = "package";
        public static final String DEVICE_ID = "device_id";
        public static final String DEVICE_NAME = "device_name";
        public static final String HOST_EMAIL = "host_email";
        public static final String HOST = "host";
        public static final String ITINERARY_ID = "itinerary_id";

    }

    public class Fcm {
        public class Type {
            /**
             * Values are whole phrases with spaces and must match a message's type text exactly.
             */
            public static  final String FINISH_TRIAL = "trial finished";
            public static final String NEED_OPEN_APP = "check main stats";
            public static final String APPS_IGNORE_CHANGED = "apps ignore changed";
        }

        public class NotificationId {
            /**
             * All ids are distinct. Android replaces a shown notification when another is posted
             * with the same id, so a new id should not reuse one of these.
             */
            public static final int UNBLOCK = 1001;
            public static final int LOGOUT = 1002;
            public static final int NAMED = 1003;
            public static final int NEW_NAME = 1004;
            public static final int OPEN_APP = 1007;
        }
    }

    public static class RequestCode {
        /**
         * Not final, unlike the other values, so it is not a compile-time constant and cannot
         * serve as a switch case label.
         */
        public static int SET_NAME = 101;
    }

    public class LanguageApp {
        public static final String DEFAULT = "en";
        public static final String RU = "ru";
        public static final String IT = "it";
        public static final String DE = "de";
        public static final String FR = "fr";
        public static final String PT = "pt";
        public static final String ES = "es";
    }
    /**
     * Seven codes with the default first, so index 0 is en.
     */
    public static final String[] LANGUAGES = {LanguageApp.DEFAULT, LanguageApp.RU, LanguageApp.IT, LanguageApp.DE, LanguageApp.FR, LanguageApp.PT, LanguageApp.ES};

    public static class Stroke {
        public static final String ZERO_TIME_ZONE = "GMT+00";
        public static final String ZERO_TIME = "000000";
    }

}
