/*
 * Static helpers for phone-number checks, click throttling, two-decimal amount text, date strings
 * and date and time picker dialogs. Every date-only string is read by parse, which takes the first
 * ten characters as yyyy-MM-dd in UTC, and written back by format in UTC, so comparisons and day
 * counts work on exact midnights whatever the device time zone. The now, today and week-ago
 * helpers use the device's default zone instead. isFastClick keeps its state in the shared
 * Constants.lastClickTime field.
 */
package com.pelrelia.logistics.minitms.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pelrelia.logistics.minitms.Constants;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * 常用工具
 */
public class ContextUtil {
    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /** 两次点击的最短间隔（毫秒） */
    private static final long FAST_CLICK_MS = 500;
    /** 查询范围最多的天数 */
    private static final long MAX_RANGE_DAYS = 90;
    /**
     * Anchored at both ends: a 1 followed by exactly ten digits, eleven in all; callers trim the
     * text first.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /**
     * 是否为手机号：以1开头的11位数字
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && MOBILE.matcher(mobiles.trim()).matches();
    }

    /**
     * 是否连续快速点击（距上次点击不到500毫秒）
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Only an accepted click updates lastClickTime, so fast clicks are measured from the last
        // accepted one: accepted at 1000 ms, a click at 1300 is fast and one at 1600 is accepted.
        // A clock that has moved backwards fails the second test and counts as a normal click.
        if (time - Constants.lastClickTime < FAST_CLICK_MS && time >= Constants.lastClickTime) {
            return true;
        }
        Constants.lastClickTime = time;
        return false;
    }

    /**
     * 保留两位小数；空值为0.00，不是数字时原样返回
     */
    public static String getDoubles(String value) {
        // Whitespace-only input also counts as empty.
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim())) {
            return "0.00";
        }
        try {
            // Rounds half up on the trimmed text and avoids exponent form: "2.345" gives "2.35"
            // and "1E3" gives "1000.00"; text that isn't a number is returned untrimmed.
            return new BigDecimal(value.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    public static String getDoubles(double value) {
        // BigDecimal cannot hold NaN or infinity, so these come back as "NaN" or "Infinity".
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        // new BigDecimal(double) keeps the exact binary value, so 2.675, stored slightly below
        // that, becomes "2.67" and not "2.68".
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getNowTime() {
        // Uses the device's default time zone, unlike parse and format.
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date());
    }

    /**
     * 今天 yyyy-MM-dd
     */
    public static String getNowTimeTwo() {
        return new SimpleDateFormat(DATE, Locale.CHINA).format(new Date());
    }

    /**
     * 一周以前 yyyy-MM-dd
     */
    public static String getBeforeWeekTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        return new SimpleDateFormat(DATE, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 取日期时间字符串的日期部分 yyyy-MM-dd；空值为""，无法识别时原样返回
     */
    public static String getStringDates(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }
        // Only the leading yyyy-MM-dd is read, so a date-time string yields its first ten
        // characters after trimming, rebuilt in UTC to match parse; text that doesn't parse comes
        // back unchanged.
        Date date = parse(dateTime);
        return date == null ? dateTime : format(date);
    }

    /**
     * 弹出日期选择框，选中的日期以yyyy-MM-dd写入textView
     */
    public static void EndTimeDialog(Context context, final TextView textView) {
        Calendar calendar = Calendar.getInstance();
        // A null textView, or text without a valid leading date, opens the picker on today's local
        // date.
        Date shown = textView == null ? null : parse(textView.getText().toString());
        if (shown != null) {
            // parse yields UTC midnight, so the calendar must read its fields in UTC as well; in a
            // zone west of UTC the local fields would show the previous day.
            calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
            calendar.setTime(shown);
        }
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (textView != null) {
                    // DatePicker months are 0-based, hence the +1; with a null textView the choice
                    // is discarded.
                    textView.setText(String.format(Locale.US, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 弹出时刻选择框（从textView中的HH:mm起），选中的时刻以HH:mm写入textView
     */
    public static void TimeDialog(Context context, final TextView textView) {
        // textView must be non-null and already hold "HH:mm" with numeric parts; otherwise hm[1]
        // or parseInt throws before the dialog opens. The picker runs in 24-hour mode.
        String[] hm = textView.getText().toString().split(":");
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                textView.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
            }
        }, Integer.parseInt(hm[0]), Integer.parseInt(hm[1]), true).show();
    }

    /**
     * 比较两个日期：start晚于end返回1，早于返回-1，相同或无法识别返回0
     */
    public static int compareDate(String start, String end) {
        // Time parts are ignored: both values are compared by their leading yyyy-MM-dd only.
        return compareDays(start, end);
    }

    /**
     * 比较两个日期（yyyy-MM-dd）：start晚于end返回1，早于返回-1，相同或无法识别返回0
     */
    public static int compareDateTwo(String start, String end) {
        return compareDays(start, end);
    }

    /**
     * 查询范围：end比start晚90天以上返回2，否则返回1，无法识别返回0
     */
    public static int compareDate1(String start, String end) {
        Date s = parse(start);
        Date e = parse(end);
        if (s == null || e == null) {
            return 0;
        }
        // Both dates are UTC midnights, so the difference is a whole number of days: 91 days apart
        // gives 2, exactly 90 gives 1, and an end before the start also gives 1.
        long days = (e.getTime() - s.getTime()) / DateUtils.DAY_IN_MILLIS;
        return days > MAX_RANGE_DAYS ? 2 : 1;
    }

    public static void Toast(Context context, String msg) {
        android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    /**
     * 金额输入：最多两位小数
     */
    public static void money(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits are corrected in place; s.replace calls this method again with the
                // corrected text, which then matches and stops the repeat.
                String text = s.toString();
                String fixed = text;
                int dot = fixed.indexOf('.');
                // Digits past the second decimal are cut, not rounded: "12.345" becomes "12.34".
                if (dot >= 0 && fixed.length() - dot - 1 > 2) {
                    fixed = fixed.substring(0, dot + 3);
                }
                // ".5" becomes "0.5".
                if (fixed.startsWith(".")) {
                    fixed = "0" + fixed;
                }
                // One leading zero is dropped unless a dot follows: "05" becomes "5" and "0.5"
                // stays; "005" reaches "5" over two passes through the repeat described above.
                if (fixed.length() > 1 && fixed.charAt(0) == '0' && fixed.charAt(1) != '.') {
                    fixed = fixed.substring(1);
                }
                if (!fixed.equals(text)) {
                    s.replace(0, s.length(), fixed);
                }
            }
        });
    }

    /**
     * Shared by compareDate and compareDateTwo; returns 0 when either side fails to parse, so an
     * unreadable date compares as equal instead of raising an error.
     */
    private static int compareDays(String start, String end) {
        Date s = parse(start);
        Date e = parse(end);
        if (s == null || e == null) {
            return 0;
        }
        return s.compareTo(e) > 0 ? 1 : (s.compareTo(e) < 0 ? -1 : 0);
    }

    /** 按yyyy-MM-dd（UTC）解析字符串开头的日期，失败返回null */
    private static Date parse(String text) {
        // Text shorter than ten characters after trimming cannot hold yyyy-MM-dd; longer text is
        // cut to its first ten, so any time part is ignored.
        if (text == null || text.trim().length() < DATE.length()) {
            return null;
        }
        // A new formatter on each call, because SimpleDateFormat is not thread-safe and these
        // helpers are static.
        SimpleDateFormat format = new SimpleDateFormat(DATE, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Non-lenient, so impossible values such as month 13 or day 32 fail instead of rolling
        // over.
        format.setLenient(false);
        try {
            return format.parse(text.trim().substring(0, DATE.length()));
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Formats in UTC so a Date from parse prints back as the same day.
     */
    private static String format(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(DATE, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
