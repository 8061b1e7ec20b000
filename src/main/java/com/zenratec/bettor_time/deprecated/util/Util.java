/*
 * Formats millisecond durations as display text, and sizes the left axis of a bar or line chart
 * from a millisecond value. Unit words come from the Context's string resources, so the output
 * follows its locale.
 */
package com.zenratec.bettor_time.deprecated.util;

import android.content.Context;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.zenratec.bettor_time.R;

public class Util {

    /**Конвертация миллисекунд в строку вида 2 h 35 min или 35 min 57 s*/
    public static String convertMillisecondsInString(Context context, long milliseconds) {
        // Example: 9,357,000 ms gives hour 2, then remainder 2,157,000 gives min 35, then
        // remainder 57,000 gives sec 57, shown as 2 hours 35 minutes. A minute of 5 is padded to
        // 05. Seconds appear only when there are no whole hours, and zero or negative input gives
        // the less-than-a-minute string.
        int hour = (int)(milliseconds / Constant.Time.MILLISECOND_IN_HOUR);
        milliseconds = milliseconds % Constant.Time.MILLISECOND_IN_HOUR;
        int min = (int)(milliseconds / Constant.Time.MILLISECOND_IN_MINUTE);
        milliseconds = milliseconds % Constant.Time.MILLISECOND_IN_MINUTE;
        int sec = (int)(milliseconds/Constant.Time.MILLISECOND_IN_SECOND);
        if(hour>0) {
            String minString = min>9 ? String.valueOf(min) : Constant.Symbol.ZERO + min;
            return String.valueOf(hour).concat(Constant.Symbol.SPACE).concat(context.getString(R.string.hour)).concat(Constant.Symbol.SPACE).concat(minString).concat(Constant.Symbol.SPACE).concat(context.getString(R.string.min));
        }
        else if(min>0) {
            String secString = sec>9 ? String.valueOf(sec) : Constant.Symbol.ZERO + sec;
            return String.valueOf(min).concat(Constant.Symbol.SPACE).concat(context.getString(R.string.min)).concat(Constant.Symbol.SPACE).concat(secString).concat(context.getString(R.string.sec));
        }
        else{
            return context.getString(R.string.less_minute);
        }
    }

    /**Конвертация миллисекунд в число минут, либо "< 1", если меньше минуты*/
    public static String convertMillisecondsInMinutes(long milliseconds) {
        // Whole minutes by truncation: 119,999 ms gives 1, while 59,999 or any negative value
        // gives "< 1".
        int res = (int) (milliseconds / Constant.Time.MILLISECOND_IN_MINUTE);
        if (res > 0) {
            return String.valueOf(res);
        } else {
            return Constant.Symbol.LESS_1;
        }
    }

    public static void setLanguageApp(Context context) {
        setLocation(context);
    }

    private static void setLocation(Context context) {

    }

    public static void setAxisCountAndMax(float value, int num, BarLineChartBase chart) {
        int val;

        // Example: value 600,000 with num 5 makes val 12 (ten minutes plus a fifth), giving 6
        // labels and a maximum of 15 minutes, the next multiple of num. Value 180,000 makes val 3,
        // below num, giving 4 labels up to 4 minutes. num must be positive, because val % num
        // divides by it.
        if(value/num<3) val = (int)(2+value/Constant.Time.MILLISECOND_IN_MINUTE);
        else val = (int)(value/Constant.Time.MILLISECOND_IN_MINUTE*1.2);

        if (val < num) {
            chart.getAxisLeft().setLabelCount(val + 1, true);
            chart.getAxisLeft().setAxisMaximum((val + 1) * Constant.Time.MILLISECOND_IN_MINUTE);
        } else {
            chart.getAxisLeft().setLabelCount(num + 1, true);
            if (val % num != 0) {
                chart.getAxisLeft().setAxisMaximum((num - (val % num) + val) * Constant.Time.MILLISECOND_IN_MINUTE);
            } else {
                chart.getAxisLeft().setAxisMaximum(val * Constant.Time.MILLISECOND_IN_MINUTE);
            }
        }
    }
}
