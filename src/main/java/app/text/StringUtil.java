package app.text;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import c.v.u.c_2;

import e.a.n_2;

import g.o.c.k_2;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import l.b.a.u.e_2;
import l.b.a.u.i_2;

import moxy.MvpDelegate;

import org.xmlpull.v1.XmlPullParser;

/**
 * Utility methods for String creation and logging.
 * Some methods return the created String.
 * Some methods return an {@link Object} taken from an existing list.
 */
public class StringUtil {

    /**
     * Logs the given message.
     *
     * @param logger  the logger to use
     * @param message the message to log
     */
    public static void logInfo(com.google.android.gms.measurement.internal.zzfu logger, String message) {
        logger.zzau().zzb().zza(message);
    }

    /**
     * Logs the given message.
     *
     * @param logger  the logger to use
     * @param message the message to log
     */
    public static void logError(com.google.android.gms.measurement.internal.zzfu logger, String message) {
        logger.zzau().zze().zza(message);
    }

    /**
     * Logs the given message.
     *
     * @param logger  the logger to use
     * @param message the message to log
     */
    public static void logWarning(com.google.android.gms.measurement.internal.zzfu logger, String message) {
        logger.zzau().zzk().zza(message);
    }

    /**
     * Calls {@link com.google.android.gms.internal.measurement.zzh#zza(String, int, java.util.List)}
     * and then returns the element at the specified index.
     *
     * @param event     the value whose name is passed on
     * @param verbosity the int value passed on
     * @param list      the list
     * @param index     the index to return
     * @return the element at {@code index} in {@code list}
     */
    public static Object getListItemLogged(
            com.google.android.gms.internal.measurement.zzbl event,
            int verbosity,
            List list,
            int index) {
        com.google.android.gms.internal.measurement.zzh.zza(event.name(), verbosity, list);
        // The event name is passed to zza before the lookup, so that call still runs when index is
        // out of range and get then throws IndexOutOfBoundsException.
        return list.get(index);
    }

    public static String appendExceptionLabel(
            androidx.recyclerview.widget.RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView.exceptionLabel());
        return sb.toString();
    }

    public static String appendClassName(Class<?> cls, StringBuilder sb, String prefix, String suffix) {
        sb.append(cls.getName());
        sb.append(prefix);
        // The output order is class name, then prefix, then suffix, so prefix does not come before
        // the name.
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendSimpleClassNames(
            Class<?> cls, StringBuilder sb, String separator1, String separator2) {
        // The simple name is written twice, once before each separator. For String with "<" and
        // ">" this appends "String<String>".
        sb.append(cls.getSimpleName());
        sb.append(separator1);
        sb.append(cls.getSimpleName());
        sb.append(separator2);
        return sb.toString();
    }

    public static HashSet putAndNewSet(
            HashMap map, String key, c_2.a value, int setSize) {
        // A duplicate key replaces the earlier value in the map.
        map.put(key, value);
        // The returned set is new and empty and is not linked to the map. A negative setSize makes
        // the HashSet constructor throw.
        return new HashSet<>(setSize);
    }

    public static String concatChar(String a, char b) {
        return a + b;
    }

    public static String concatInt(String a, int b) {
        return a + b;
    }

    public static float scaleAndOffset(float value, float offset, float scale, float base) {
        // Subtracts offset, then multiplies by scale, then adds base. For value 5, offset 2, scale
        // 3 and base 1 the result is (5 - 2) * 3 + 1 = 10.
        return (value - offset) * scale + base;
    }

    public static int combineHash(String str, int a, int b) {
        // Int arithmetic wraps silently on overflow. For "a" (hashCode 97), a = 3 and b = 2 the
        // result is (97 + 3) * 2 = 200.
        return (str.hashCode() + a) * b;
    }

    public static String concatStringIntString(String a, int b, String c) {
        // A null argument is written as the text "null" and does not throw.
        return a + b + c;
    }

    public static String concatStringIntStringInt(String a, int b, String c, int d) {
        // Concatenation runs left to right starting from a String, so the ints are never added
        // together. "a", 1, "b", 2 gives "a1b2".
        return a + b + c + d;
    }

    public static String concatLong(String a, long b) {
        return a + b;
    }

    public static String concatUri(String a, Uri uri) {
        return a + uri;
    }

    public static String concatFragment(String a, Fragment fragment, String c) {
        return a + fragment + c;
    }

    public static String concatTwoPairs(String a, c_2 one, String b, c_2 two) {
        return a + one + b + two;
    }

    public static String concatStrings(String a, String b) {
        return a + b;
    }

    public static String concatThreeStrings(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatType(String a, Type type) {
        return a + type;
    }

    public static String concatValue(String a, i_2 value) {
        return a + value;
    }

    public static e.a.a observeOnUi(
            com.zenratec.bettor_time.model.system.SchedulerProvider provider,
            e.a.a completable,
            String message) {
        // The input completable is left unchanged. Only the value returned by h is checked and
        // returned.
        e.a.a obs = completable.h(provider.ui());
        k_2.d(obs, message);
        return obs;
    }

    public static String appendIntChar(StringBuilder sb, int iValue, char cValue) {
        // The caller's builder keeps the appended text. The returned String holds the contents at
        // this moment and does not change with later appends.
        sb.append(iValue);
        sb.append(cValue);
        return sb.toString();
    }

    public static String appendIntString(StringBuilder sb, int iValue, String sValue) {
        sb.append(iValue);
        sb.append(sValue);
        return sb.toString();
    }

    public static String appendStringChar(StringBuilder sb, String sValue, char cValue) {
        sb.append(sValue);
        sb.append(cValue);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static String appendThreeStrings(
            StringBuilder sb, String first, String second, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }

    public static String appendClassNameOf(e_2 object, StringBuilder sb) {
        sb.append(object.getClass().getName());
        return sb.toString();
    }

    public static String appendPositionDescription(
            XmlPullParser parser, StringBuilder sb, String suffix) {
        sb.append(parser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder startBuilder(String prefix) {
        // A null prefix is appended as "null".
        return new StringBuilder().append(prefix);
    }

    public static StringBuilder startBuilderWithInt(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder startBuilder(String prefix, String infix) {
        return new StringBuilder().append(prefix).append(infix);
    }

    public static n_2 observeOnUiCompletable(
            com.zenratec.bettor_time.model.system.SchedulerProvider sp, n_2 c, String message) {
        // Only the result of k is checked and returned, not the original c.
        n_2 stre = c.k(sp.ui());
        k_2.d(stre, message);
        return stre;
    }

    public static StringBuilder startBuilderWithObject(String prefix, e_2 object, String suffix) {
        return new StringBuilder().append(prefix).append(object).append(suffix);
    }

    public static StringBuilder requireNonNullBuilder(MvpDelegate mvpDelegate, String message) {
        // The delegate is only passed to the check together with the message. The returned builder
        // is empty and does not depend on it.
        k_2.d(mvpDelegate, message);
        return new StringBuilder();
    }
}
