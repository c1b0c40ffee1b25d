/*
 * Converts between epoch timestamps, Calendar fields and text for display and for day, week and
 * month range queries, always in the JVM's default time zone. Day boundaries come from formatting
 * a timestamp to its local yyyy-MM-dd date and parsing it back with a fixed clock time. The month
 * helpers pass the 1-based months from getYear and getMonth into the getSupport helpers, which
 * rely on lenient Calendar rollover to land on the right month. Most formatters build a new
 * SimpleDateFormat per call, but the stop-share formatter is a static field reassigned on every
 * call. Duration helpers take seconds; date helpers take milliseconds.
 */
package com.obtaren.taxiapp.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

	/**
	 * Pattern strings for SimpleDateFormat; the Chinese characters in them are copied literally,
	 * because only ASCII letters are pattern letters.
	 */
	public static final String FORMAT_HH_MM = "HH:mm";
	public static final String FORMAT_HH_MM_SS = "HH:mm:ss";
	public static final String FORMAT_MM_DD = "MM-dd";
	public static final String FORMAT_MM_DD_HH_MM = "MM-dd HH:mm";
	public static final String FORMAT_MM_DD_HH_MM_LONG_STRING = "MM/dd HH:mm";
	public static final String FORMAT_MM_DD_HH_MM_SS_LONG_STRING = "MM/dd HH:mm:ss";
	public static final String FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
	public static final String FORMAT_YYYY_MM_DD_ALL = "yyyy年MM月dd日";
	public static final String FORMAT_YYYY_MM_DD_ALL_HH_MM = "yyyy年MM月dd日 HH:mm";
	public static final String FORMAT_YYYY_MM_DD_CHINESE = "MM月dd日";
	public static final String FORMAT_YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
	public static final String FORMAT_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
	public static final String FORMAT_YYYY_MM_DD_SPRIT = "yyyy/MM/dd";
	public static final String FORMAT_YYYY_MM_SPRIT = "yyyy/MM";
	public static final String FORMAT_YYYY_M_D_HH_MM = "yyyy/M/d HH:mm";
	public static final String FORMAT_YYYY_M_D_HH_MM_SS = "yyyy/M/d HH:mm:ss";

	/**
	 * Shared single instances, unlike the methods below, which build a fresh SimpleDateFormat on
	 * every call.
	 */
	public static final SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
	public static final SimpleDateFormat slashDateFormater = new SimpleDateFormat("yyyy/MM/dd");

	/**
	 * 判断是星期几
	 * @param time
	 * @return
	 */
	public static int getWeek(long time) {
		// Maps Calendar's Sunday-first numbering (Sunday 1 to Saturday 7) to a Monday-first one,
		// so Monday gives 1 and Sunday gives 7; clearing the time fields does not change the day.
		int weekday = 0;
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(time));
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		int i = cal.get(Calendar.DAY_OF_WEEK);
		switch (i) {
		case Calendar.MONDAY:
			weekday = 1;
			break;
		case Calendar.TUESDAY:
			weekday = 2;
			break;
		case Calendar.WEDNESDAY:
			weekday = 3;
			break;
		case Calendar.THURSDAY:
			weekday = 4;
			break;
		case Calendar.FRIDAY:
			weekday = 5;
			break;
		case Calendar.SATURDAY:
			weekday = 6;
			break;
		case Calendar.SUNDAY:
			weekday = 7;
			break;
		default:
			weekday = i;
			break;
		}
		return weekday;
	}

	/**
	 * 判断当前时间是本周的第几天
	 * @return 星期天返回7 以此类推   超过本周则返回-1
	 */
	public static int getDayOfCurrentWeek(long time){
		// Both calendars are cut to local midnight so the checks below compare whole days; an
		// earlier time on today's date equals today and is not after it.
		Calendar date = Calendar.getInstance();  
		date.setTime(new Date(time));
		date.set(Calendar.HOUR_OF_DAY, 0);
		date.set(Calendar.MINUTE, 0);
		date.set(Calendar.SECOND, 0);
		date.set(Calendar.MILLISECOND, 0);

		Calendar currentWeek = Calendar.getInstance();  
		currentWeek.set(Calendar.HOUR_OF_DAY, 0);
		currentWeek.set(Calendar.MINUTE, 0);
		currentWeek.set(Calendar.SECOND, 0);
		currentWeek.set(Calendar.MILLISECOND, 0);
		// 晚于今天则返回-1
		if(date.after(currentWeek)){
			return  -1 ;  
		}

		int result = 0;  
		// Turns today's Sunday-first DAY_OF_WEEK into a Monday-first index, so the week is taken
		// to start on Monday and Sunday is 7.
		int day = currentWeek.get(Calendar.DAY_OF_WEEK);  
		switch (day) {  
		case 1:  
			day = 7;  
			break;  
		case 2:  
			day = 1;  
			break;  
		case 3:  
			day = 2;  
			break;  
		case 4:  
			day = 3;  
			break;  
		case 5:  
			day = 4;  
			break;  
		case 6:  
			day = 5;  
			break;  
		case 7:  
			day = 6;  
			break;  
		default:  
			break;  
		}  

		// cal becomes this week's Monday: on a Thursday day is 4 and cal moves back 3 days, on
		// Monday it does not move; cloning leaves currentWeek unchanged.
		Calendar cal = (Calendar) currentWeek.clone();  

		if (day > 1) {  
			cal.add(Calendar.DATE, 1 - day);  
		}  
		// 超过本周
		if(date.before(cal)){
			return -1 ;
		}

		// Only dates from this Monday through today get here, so a Wednesday earlier this week
		// returns 3.
		int weekDay = date.get(Calendar.DAY_OF_WEEK);
		switch (weekDay) {  
		case 1:  
			result = 7;  
			break;  
		case 2:  
			result = 1;  
			break;  
		case 3:  
			result = 2;  
			break;  
		case 4:  
			result = 3;  
			break;  
		case 5:  
			result = 4;  
			break;  
		case 6:  
			result = 5;  
			break;  
		case 7:  
			result = 6;  
			break;  

		default:
			result = weekDay;
			break;
		}
		return result  ;
	}

	/**
	 * 昨日的开始时间
	 */
	public static long yesStartTime() {
		// Subtracts exactly 86,400,000 ms from today's midnight rather than stepping back one
		// calendar day.
		return currentStartTime() - ONE_DAY;
	}

	/**
	 * 昨日的结束时间
	 */
	public static long yesEndTime() {
		// The same fixed 24-hour shift, applied to today's 23:59:59 boundary.
		return currentEndTime() - ONE_DAY;
	}

	/**
	 * 当天的开始时间
	 */
	public static long currentStartTime() {
		// Reads the device clock, so calls on either side of midnight return different days.
		long currentTimeMillis = System.currentTimeMillis();
		long dayStartTime = getDayStartTime(currentTimeMillis);
		return dayStartTime;
	}
	
	/**
	 * 根据传入的时间 指定为当天的零时
	 * @param millis
	 * @return
	 */
	private static long getDayStartTime(long millis) {
		//日期转成 yyyy-MM-dd 00:00:00 格式，然后解析，得到毫秒数，就是当天的零时毫秒数
		String faultYMD = getYYYYMMDD(millis) + " 00:00:00";
		// Parsing uses the same default time zone that getYYYYMMDD formatted in, so the round trip
		// gives local midnight with hours, minutes, seconds and milliseconds all cleared.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date faultDate = null;
		try {
			faultDate = sdf.parse(faultYMD);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return faultDate.getTime();
	}

	/**
	 *  当天的结束时间
	 */
	public static long currentEndTime() {
		long currentTimeMillis = System.currentTimeMillis();
		long dayEndTime = getDayEndTime(currentTimeMillis);
		return dayEndTime;
	}
	
	/**
	 * 根据传入的时间 指定为当天的最晚时间
	 * @param millis
	 * @return
	 */
	private static long getDayEndTime(long millis){
		// The result is 23:59:59.000 local time, so the final 999 ms of the day lie after this
		// boundary.
		String faultYMD = getYYYYMMDD(millis) + " 23:59:59";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date faultDate = null;
		try {
			faultDate = sdf.parse(faultYMD);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return faultDate.getTime();
	}

	
	
	/**
	 * 获取当前月的开始时间戳
	 * @param date
	 * @return 毫秒时间戳
	 */
	public static long monthBegin(Date date) {
		// getMonth is 1-based, which is what getSupportBeginDayOfMonth expects; getDayStartTime
		// then clears the milliseconds that helper leaves set.
		return getDayStartTime(getSupportBeginDayOfMonth(getYear(date), getMonth(date)).getTime());
	}

	/**
	 * 获取上月的开始时间戳
	 * @param date  当前日期
	 * @return 毫秒时间戳
	 */
	public static long lastMonthBegin(Date date) {
		int year = getYear(date);
		int month = getMonth(date);

		// January rolls back to December of the previous year before the 1-based month is passed
		// on.
		if (month == 1) {
			year = year - 1;
			month = 12;
		} else {
			month = month - 1;
		}
		return getDayStartTime(getSupportBeginDayOfMonth(year, month).getTime());
	}

	/**
	 * 获取上月的结束时间戳
	 * @param date  当前日期
	 * @return 毫秒时间戳
	 */
	public static long lastMonthEnd(Date date) {
		int year = getYear(date);
		int month = getMonth(date);

		if (month == 1) {
			year = year - 1;
			month = 12;
		} else {
			month = month - 1;
		}
		// Ends at 23:59:59 on the previous month's last day, whose length getSupportEndDayOfMonth
		// works out, e.g. 28 or 29 for February.
		return getDayEndTime(getSupportEndDayOfMonth(year, month).getTime());
	}

	/**
	 * 获取下月的开始时间戳
	 * @param date  当前日期
	 * @return 毫秒时间戳
	 */
	public static long nextMonthBegin(Date date) {
		int year = getYear(date);
		int month = getMonth(date);

		// December rolls forward to January of the next year.
		if (month == 12) {
			year = year +1;
			month = 1;
		} else {
			month = month + 1;
		}
		return getDayStartTime(getSupportBeginDayOfMonth(year, month).getTime());
	}

	/**
	 * 获取下月的结束时间戳
	 * @param date  当前日期
	 * @return 毫秒时间戳
	 */
	public static long nextMonthEnd(Date date) {
		int year = getYear(date);
		int month = getMonth(date);

		if (month == 12) {
			year = year +1;
			month = 1;
		} else {
			month = month + 1;
		}
		// Same roll-forward as nextMonthBegin, but ending at 23:59:59 on that month's last day.
		return getDayEndTime(getSupportEndDayOfMonth(year, month).getTime());
	}

	/**
	 * 获取月的结束时间戳
	 * @param date
	 * @return 毫秒时间戳
	 */
	public static long monthEnd(Date date) {
		// End of the month containing date, at 23:59:59 local time.
		return getDayEndTime(getSupportEndDayOfMonth(getYear(date), getMonth(date)).getTime());
	}


	public static Date getSupportBeginDayOfMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		// month is 1-based but Calendar.MONTH is 0-based, so this selects the month after the
		// wanted one; for month 12 the value 12 rolls into January of year+1 under lenient
		// Calendar.
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		// Stepping back one day lands on the wanted month's last day (month 3 gives April 1, then
		// March 31), and setting day 1 afterwards yields that month's first day.
		calendar.add(Calendar.DATE, -1);
		calendar.getTime();
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		return calendar.getTime();
	}

	public static Date getSupportEndDayOfMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		// Same 0-based offset as getSupportBeginDayOfMonth: day 1 of the following month at
		// 23:59:59, minus one day, is the wanted month's last day, so 28, 29, 30 and 31 need no
		// table.
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		calendar.add(Calendar.DATE, -1);
		// endDate is taken before the day is reset to 1, so the later change does not affect the
		// returned value.
		Date endDate = calendar.getTime();
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.getTime();
		return endDate;
	}


	public static int getYear(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.YEAR);
	}

	public static int getMonth(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar.MONTH is 0-based, so January returns 1; the month helpers above expect this
		// 1-based value.
		return calendar.get(Calendar.MONTH) + 1;
	}

	public static int getDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.DAY_OF_MONTH);
	}



	/**
	 * 根据yyyyMMdd时间转为毫秒
	 * @param str
	 * @return
	 */
	public static long str2Time(String str) {
		// 20141112
		StringBuffer sb = new StringBuffer();
		// Inserts '-' after the fourth and sixth characters so the yyyyMMdd text becomes
		// yyyy-MM-dd for stringToTime, which returns local midnight of that date.
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			sb.append(c);
			if (i == 3 || i == 5)
				sb.append("-");
		}
		// 2014-11-12
		String format = sb.toString();
		return stringToTime(format);
	}


	/**
	 * 字符串对象转毫秒
	 * @param time
	 * @return
	 */
	public static long stringToTime(String time) {
		SimpleDateFormat sdf = null;
		Calendar cal = null;
		try {
			// Parsed in the default time zone, so the result is local midnight of the given date.
			sdf = new SimpleDateFormat("yyyy-MM-dd");
			cal = Calendar.getInstance();
			cal.setTime(sdf.parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return cal.getTimeInMillis();
	}

	/**
	 * 两个时间戳是否相差一分钟以内
	 * @param firstTime
	 * @param secondTime
	 * @return
	 */
	public static boolean isLessOneMinutes(long firstTime,long secondTime){
		// Works in whatever unit the caller passes; the threshold of 60 means one minute only for
		// second-based timestamps. Argument order does not matter because of abs.
		return (Math.abs(secondTime - firstTime)) < 60;
	}

	/**
	 * 是否 与指定的时间间隔超过一小时
	 * @param firstTime
	 * @return
	 */
	public static boolean isOverOneHour(long firstTime){
		// Now is taken in seconds, so firstTime must be epoch seconds; a firstTime in the future
		// gives a negative gap and returns false.
		long secondTime =  System.currentTimeMillis() / 1000;
		return (secondTime - firstTime) > 60 * 60;
	}

	/**
	 * 判断毫秒时间是否是今天
	 */
	public static boolean isToday(long millis){

		// Both instants are formatted to local yyyy-MM-dd strings and compared, so any two times
		// on the same local calendar day match.
		String currentTime = getDate(System.currentTimeMillis(), "yyyy-MM-dd");

		String targetTime = getYYYYMMDD(millis);

		return currentTime.equals(targetTime);
	}

	/**
	 * 根据毫秒转YYYY-MM-dd
	 */
	public static String getYYYYMMDD(long millis){
		return getDate(millis, "yyyy-MM-dd");
	}

	/**
	 * 根据毫秒转yyyy/MM/dd  HH:mm:ss
	 */
	public static String getYMDHMS(long millis){
		// The pattern has two spaces between the date and the time.
		return getDate(millis, "yyyy/MM/dd  HH:mm:ss");
	}

	/**
	 * 根据毫秒转HH:mm
	 */
	public static String getHHMM(long millis){
		return getDate(millis, "HH:mm");
	}

	/**
	 * 根据毫秒转HH:mm:ss
	 */
	public static String getHHMMSS(long millis){
		return getDate(millis, "HH:mm:ss");
	}

	/**
	 * 格式化获取yyyy格式的时间
	 */
	public static String getYYYY(long time){
		return getDate(time , "yyyy");
	}

	/**
	 * 格式化获取MM/dd日期格式
	 * @param time
	 * @return
	 */
	public static String getMD(long time){
		return getDate(time , "MM/dd");
	}

	/**
	 * 获取中文日期格式 MM月dd日
	 */
	public static String getMDCN(long time){
		// MM and dd stay zero-padded, so the seventh day of March shows as 03月07日.
		return getDate(time, "MM"+"月"+"dd"+"日");
	}

	/**
	 * 根据毫秒转MM-dd
	 */
	public static String getMMdd(long millis){
		return getDate(millis, "MM-dd");
	}

	/**
	 * 根据毫秒转HH:mm
	 */
	public static String getHM(long millis){
		return getDate(millis, "HH:mm");
	}

	/**
	 * 根据毫秒转yyyy-MM
	 */
	public static String getYYYYMM(long millis){
		return getDate(millis, "yyyy-MM");
	}

	public static String getYYYYMMCN(long millis) {
		// 转为中文"yyyy年MM月"
		return getDate(millis, "yyyy"+"年"+"MM"+"月");
	}

	public static String getYYYYMMDDCNHM(long millis){
		return getDate(millis, "yyyy"+"年"+"MM"+"月"+"dd"+"日 HH:mm");
	}

	public static String getYYYYMMDDCN(long millis){
		return getDate(millis, "yyyy"+"年"+"MM"+"月"+"dd"+"日");
	}
	public static String getYYYYCN(long millis){
		return getDate(millis, "yyyy"+"年");
	}

	/**
	 * 根据毫秒转日期
	 * @param time
	 * @param format
	 * @return
	 */
	public static String getDate(long time, String format){
		// A new SimpleDateFormat with the default locale and time zone is built per call, so no
		// formatter is shared between callers here.
		Date date = new Date(time);
		SimpleDateFormat sf = new SimpleDateFormat(format);
		return sf.format(date);
	}
	
	/**
	 * Single-field patterns used by getDateHH, getDatemm and getDateSS.
	 */
	public static final String FORMAT_HH = "HH";
	public static final String FORMAT_MM = "mm";
	public static final String FORMAT_SS = "ss";
	
	public static int getDateHH(long time) {
		// Formats the two-digit field and parses it back, so 09 becomes 9; HH yields 0 to 23.
		return Integer.valueOf(getDate(time , FORMAT_HH));
	}

	public static int getDatemm(long time) {
		return Integer.valueOf(getDate(time , FORMAT_MM));
	}

	public static int getDateSS(long time) {
		return Integer.valueOf(getDate(time , FORMAT_SS));
	}


	/**
	 * 根据毫秒返回星期
	 * @param millis
	 * @return
	 */
	public static String getWeekOrDate(long millis){
		String currentTime = null;
		// getWeek already returns Monday-first 1 to 7, so 7 maps to 星期天.
		switch(getWeek(millis)){
		case 1:
			currentTime = "星期一";
			break;
		case 2:
			currentTime = "星期二";
			break;
		case 3:
			currentTime = "星期三";
			break;
		case 4:
			currentTime = "星期四";
			break;
		case 5:
			currentTime = "星期五";
			break;
		case 6:
			currentTime = "星期六";
			break;
		case 7:
			currentTime = "星期天";
			break;
		}
		return currentTime;
	}


	/**
	 * 日期解析
	 * @param str  时间字符串
	 * @param format 时间格式
	 */
	public static Date StringToDate(String str , String format){
		// Blank input and unparseable input both return null, the latter after printing the stack
		// trace.
		if (MyTextUtils.isBlank(str)) {
			return null;
		}
		Date mDate = null;
		DateFormat mSimpleDateFormat = new SimpleDateFormat(format);
		try {
			mDate = mSimpleDateFormat.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return mDate;
	}

	/**
	 * 日期转为字符串
	 * @param str  字符串时间
	 * @param strOldFormat 原始格式
	 * @param strNewFormat 格式化成的格式
	 */
	public static String stringToString(String str, String strOldFormat, String strNewFormat) {
		//判断时间是否是空
		if (TextUtils.isEmpty(str)) {
			// Unlike StringToDate, empty input returns an empty string, while a parse failure
			// still returns null.
			return "";
		}

		DateFormat mSimpleDateFormat = new SimpleDateFormat(strOldFormat);
		DateFormat destDateFormat = new SimpleDateFormat(strNewFormat);
		String strResultDate = null;
		try {
			strResultDate = destDateFormat.format(mSimpleDateFormat.parse(str));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return strResultDate;
	}

	//时间格式 秒 转 小时：分：秒
	public static String formatTimeToStr(int timeSec) {
		if (timeSec < 0) {
			return "";
		}
		// Splits seconds into hours, minutes and seconds, each padded to two digits; hours are not
		// capped, so 3725 gives 01:02:05 and 360000 gives 100:00:00.
		int hour = timeSec / (60 * 60);
		timeSec %= (60 * 60);
		int minute = timeSec / 60;
		timeSec %= 60;
		String hourStr = "" + hour;
		if (hour <= 9 && hour >= 0) {
			hourStr = "0" + hourStr;
		}
		String minuteStr = "" + minute;
		if (minute <= 9 && minute >= 0) {
			minuteStr = ":0" + minute;
		} else {
			minuteStr = ":" + minute;
		}

		String secondStr = timeSec + "";
		if (0 <= timeSec && timeSec <= 9)
			secondStr = ":0" + timeSec;
		else
			secondStr = ":" + timeSec;
		return hourStr + minuteStr + secondStr;
	}

	/**
     * s转字符串时间
     * @param timeSec
     * @return
     */
    public static  String secToTime(int timeSec) {
        String timeStr ;
        // Zero and negative input both show 00:00:00.
        if (timeSec <= 0){
            timeStr ="00:00:00" ;
        }else{
            int minute = timeSec/60;
            // Under an hour the hour part is fixed at 00: 125 s gives minute 2, second 5, so
            // 00:02:05.
            if(minute < 60){
                int second = timeSec%60;
                timeStr = "00:"+unitFormat(minute)+":"+unitFormat(second);
            }else{
                int hour = minute/60;
                // Display is capped at two-digit hours: 100 hours (360000 s) or more shows
                // 99:59:59.
                if(hour > 99){
                    timeStr = "99:59:59" ;
                }else{
                    minute = minute%60;
                    // second is what remains after whole hours and minutes: 3725 s gives hour 1,
                    // minute 2, second 5.
                    int second = timeSec - hour*3600 - minute*60;
                    timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
                }
            }
        }
        return timeStr;
    }

	/**
	 * 将一个<10的整型转化为最少两位字符，高位补零
	 *
	 * @param i
	 * @return
	 */
	public static  String unitFormat(int i) {
		String retStr = null;
		// Only 0 to 9 are padded; negatives and values of 10 or more are returned as plain digits.
		if (i >= 0 && i < 10)
			retStr = "0" + Integer.toString(i);
		else {
			retStr = "" + i;
		}
		return retStr;
	}


    /**
     * 把秒转成00:00格式
     * @param duration
     * @return
     */
    public static String getDuration(int duration) {
		int dc = duration;
		int hour = dc / 3600;
		dc = dc % 3600;
		int minute = dc / 60;
		dc = dc % 60;

		//四舍五入
		if (dc >= 30) {
			// 90 s gives 1 min with 30 s left over and so shows 00:02, while 89 s shows 00:01.
			minute = minute+1;
			if (minute == 60) {
				hour = hour + 1;
				minute = 0;
			}
		}
		return new StringBuffer().append(addZeroPrefix(hour)).append(":").append(addZeroPrefix(minute)).toString();
	}

	//小于10的，前面都加0
	public static String addZeroPrefix(int value) {
		StringBuilder sb = new StringBuilder();
		// Pads values below 10 with one zero, so 5 becomes 05.
		sb.append( value < 10 ? "0" : "" ).append(value);
		return sb.toString();

	}


	/**
	 * 毫秒增加月份，时间戳相加
	 * @param millis 毫秒
	 * @param addMonth 增加月
	 * @return
	 */
	public static long addMonth(long millis , int addMonth){
		Calendar mDate = Calendar.getInstance(Locale.getDefault());
		mDate.setTimeInMillis(millis);
		// Calendar.add clamps the day to the target month's length, so the 31st plus one month
		// lands on the next month's last day; a negative addMonth moves back.
		mDate.add(Calendar.MONTH, addMonth);
		return mDate.getTimeInMillis();
	}

	/**
	 * 时间撮比较是不是同一天
	 * @param time1
	 * @param time2
	 * @return
	 */
	public static boolean isSameDay(long time1, long time2) {
		//增加快速比较，如果相同直接返回true
		if(time1==time2){
			return true;
		}

		try {
			// Compares local year, month and day of month, so two instants a minute apart across
			// local midnight count as different days.
			Calendar date1 = Calendar.getInstance();
			date1.setTimeInMillis(time1);
			Calendar date2 = Calendar.getInstance();
			date2.setTimeInMillis(time2);
			int d1 = date1.get(Calendar.DAY_OF_MONTH);
			int d2 = date2.get(Calendar.DAY_OF_MONTH);
			int y1 = date1.get(Calendar.YEAR);
			int y2 = date2.get(Calendar.YEAR);
			int m1 = date1.get(Calendar.MONTH);
			int m2 = date2.get(Calendar.MONTH);
			if (d1 == d2 && y1 == y2 && m1 == m2) {
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Millisecond spans; ONE_DAY is a fixed 86,400,000 ms, and ONE_DAY_TIME_HOURS is the hour
	 * count used by updateStopShareTime.
	 */
	private static final long ONE_MINUTE = 60 * 1000;
	private static final long ONE_HOUR = 60 * ONE_MINUTE;
	private static final long ONE_DAY = 24 * ONE_HOUR;
	private static final long TWO_DAY = 2 * ONE_DAY;
	private static final int ONE_DAY_TIME_HOURS = 24;

	/**
	 * 获取时间的显示格式
	 *
	 * @param time 时间戳，毫秒为单位
	 * @return
	 */
	public static String getDisplayTime(long time) {
		// Zero and negative timestamps give an empty string.
		if (time < 1) {
			return "";
		}
		int day = getBeforeOrAfterDays(time);
		System.currentTimeMillis();
		// Earlier calendar years are checked first and show only the date; future days (day below
		// 0) and days two or more back fall to the last branch, which joins MM-dd and HH:mm:ss
		// with no separator.
		if (TimeUtils.isBeforeYears(time)){
			return getYYYYMMDD(time);
		}else if(day == 0){
			return "今日 " + getHHMMSS(time);
		}else if(day == 1){
			return "昨日" + getHHMMSS(time);
		}else {
			return getMMdd(time) + getHHMMSS(time);
		}
	}

	/**
	 * 获取时间的显示格式
	 *
	 * @param time 时间戳，毫秒为单位
	 * @return
	 */
	public static String getTrackListDisplayTime(long time, SimpleDateFormat sdf) {
		if (time < 1) {
			return "";
		}
		int day = getBeforeOrAfterDays(time);
		// day counts back from today, so 0 is today and 1 yesterday; anything else, including
		// future days, goes to the caller's formatter.
		if (day == 0) {
			return "今天";
		} else if(day == 1){
			return "昨天";
		}else {
			// DateFormat.format(Object) accepts a Number as epoch milliseconds, so the autoboxed
			// long is formatted with the caller's pattern.
			return sdf.format(time);
		}
	}

	/**
	 * 获取日期与今日相差天数
	 * @param time
	 * @return
	 */
	public static int getBeforeOrAfterDays(long time){
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // Both sides are local midnights, so the difference counts whole days: yesterday gives 1,
        // today 0, tomorrow -1.
        return (int)((today.getTimeInMillis() - calendar.getTimeInMillis()) / ONE_DAY);
    }

	/**
	 * 取时间的月份距离本月的月数
	 * @param time
	 * @return
	 */
	public static int getBeforeorAfterMonth(long time){
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		Calendar today = Calendar.getInstance();
		int month = 0;
		// The month offset of time from now, e.g. March against May gives -2, and November of
		// last year against January gives -2 as well.
		if (calendar.get(Calendar.YEAR) - today.get(Calendar.YEAR) == 0){
			month = calendar.get(Calendar.MONTH) - today.get(Calendar.MONTH);
		} else {
			month = (calendar.get(Calendar.YEAR) - today.get(Calendar.YEAR)) * 12
					+ calendar.get(Calendar.MONTH) - today.get(Calendar.MONTH);
		}
		return month;
	}

	/**
	 * 时间是否在今年之前
	 * @param time
	 * @return
	 */
	public static boolean isBeforeYears(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		Calendar today = Calendar.getInstance();
		// True only when time falls in an earlier calendar year; the current and later years give
		// false.
		int year = today.get(Calendar.YEAR) - calendar.get(Calendar.YEAR);
		return year > 0 ? true : false;
	}


	/**
	 * 秒转成00小时00分钟
	 * @param duration
	 * @return
	 */
	public static String getDurationHHMM(int duration) {
		int dc = duration;
		int hour = dc / 3600;
		dc = dc % 3600;
		int minute = dc / 60;
		int second = dc % 60;
		StringBuffer buffer = new StringBuffer();
		// Seconds are dropped and zero parts omitted: 3900 gives 1小时 5分钟, 300 gives 5分钟 with a
		// leading space, and under 60 gives an empty string.
		if(hour>0){
			buffer.append(hour+"小时");
		}
		if(minute>0){
			buffer.append(" "+minute+"分钟");
		}
		return buffer.toString();
	}


	/**
	 * 年份转汉字
	 */
	public static final String[] NUMBER_CHARTER = {"一", "二", "三", "四",
            "五", "六", "七", "八", "九", "十" ,"十一" ,"十二"};

	/**
	 * Maps 1 to 12 onto the Chinese numerals in NUMBER_CHARTER.
	 */
	public static String getYearCharacters(int year) {

		// Clamps into 1..12 so the array index stays in range: 0 gives 一 and 15 gives 十二.
		if (year < 1){
            year = 1;
        }
        if(year > 12){
            year = 12;
        }
        String charter = NUMBER_CHARTER[year-1];
        if(MyTextUtils.isBlank(charter)){
            charter = "";
        }
        return charter;
    }

	/**
	 * 停止分享时间的显示格式
	 */
	private static SimpleDateFormat DATA_FORMAT_TIME_STOP_SHARE;

	/**
	 * 待停止分享 计算到达停止分享时间
	 *
	 * @param durationHours 时间（秒）
	 * @return
	 */
	public static String updateStopShareTime(int durationHours) {

		// durationHours holds seconds: 5400 gives nHours 1 and nMins 30, which are added to the
		// current hour and minute to find which day the stop time falls on.
		int nHours = durationHours / 3600;
		int nMins = durationHours / 60 % 60;
		int nCurHours = getDateHH(System.currentTimeMillis()) + nHours;
		int nCurMins = getDatemm(System.currentTimeMillis()) + nMins;
		// Minutes over 60 carry into the hour: now 22:45 plus 0:30 gives 22 + 75/60 = 23, still
		// today.
		nCurHours = nCurHours + nCurMins / 60;

		// Below 24 is today, 48 and above shows month and day, and 24 to 47 is labelled 明天.
		if (nCurHours < ONE_DAY_TIME_HOURS) {
			DATA_FORMAT_TIME_STOP_SHARE = new SimpleDateFormat("HH:mm" + "  停止", Locale.getDefault());
		} else if (nCurHours >= (ONE_DAY_TIME_HOURS * 2)) {
			DATA_FORMAT_TIME_STOP_SHARE = new SimpleDateFormat("MM" + "月"
					+ "dd" + "日" + " HH:mm" + "  停止", Locale.getDefault());
		} else {
			DATA_FORMAT_TIME_STOP_SHARE = new SimpleDateFormat("明天" + " HH:mm"
					+ "  停止", Locale.getDefault());
		}
		// The static formatter is replaced earlier in this same call, so the label always matches
		// the instant formatted here, now plus the duration in seconds.
		return DATA_FORMAT_TIME_STOP_SHARE.format(new Date(new Date().getTime()
				+ durationHours * 1000));
	}

	//音乐转时间
	/**
	 * 获取时间
	 * @param lengthTime 音乐时长
	 */
	public static String getMusicPlayTime(long lengthTime){
		// 格式
		long second = lengthTime%60; //的秒数
		// Splits seconds into zero-padded minutes and seconds: 125 gives 02:05; minutes are not
		// capped, so 6000 gives 100:00.
		long minute = lengthTime/60; //分数

		String minuteStr = String.format("%02d", minute)+":"+String.format("%02d", second);
		return  minuteStr;
	}

	/**
	 * 将mm:ss格式的歌曲时长转化为秒为单位的数据
     *
	 * @param str
	 * @return
	 */
	public static long getMusicTime(String str) {
		if (TextUtils.isEmpty(str)){
			return 0;
		}
		long time = 0;
		// Expects mm:ss, so 03:25 gives 205. Errors are swallowed after partial work: text with no
		// colon keeps only the minutes (3 gives 180), and a non-numeric first part gives 0.
		String[] musicTimeMin = str.split(":");
		try {
			time += Long.valueOf(musicTimeMin[0]) * 60;
			time += Long.valueOf(musicTimeMin[1]);
		} catch (Exception e) {
		}
		return time;
	}


	/**
	 * 字符串转换 导航界面预计到达时间
	 *
	 * @param timeSec
	 * @return
	 */
	public static String getNaviDisplayTime(double timeSec) {
		// Anything under one second gives an empty string.
		if (timeSec < 1){
			return "";
		}
		// df keeps one decimal place for the hour and day ranges: 7200 s gives 2.0小时 and 432000 s
		// gives 5.0天.
		DecimalFormat df = new DecimalFormat("0.0");
		String time = "";
		if(timeSec <= 0){
			time = "0分钟";
		}else if(timeSec < 60){
			// Under a minute rounds up to 1分钟.
			time = "1分钟";
		}else if(timeSec <= 90 * 60){
			//取整数位
			if(timeSec % 60 > 0){
				// Up to 90 minutes, partial minutes round up: 125 s gives 2 + 1 = 3分钟, while
				// exactly 120 s gives 2分钟.
				time = String.valueOf((int)(timeSec/60) + 1)+ "分钟";
			}else{
				DecimalFormat dff = new DecimalFormat("0");
				time = dff.format((timeSec/60)) +"分钟";
			}
		} else if (timeSec <= 90 * 3600){
			//取到小时
			time = df.format(timeSec/3600) + "小时";
		} else if (timeSec <= 365 * 24 * 3600){
			//取到天
			time = df.format(timeSec/(24*3600))+"天";
		} else{
			// Anything above 365 days is held at 365天.
			time = "365天";
		}
		return time ;
	}

	/**
	 * 格式化导航页面预计到达返回的时间
	 * @param time 单位是秒
	 * @return
	 */
	public static String getRoutePlanTime(int time){
		if (time<1){
			//预计还有 --分钟
			return "--"+"分钟";
		}
		String mTimeStr = "";
		//超过一天
		if (time >= 24 * 3600){
			// 90000 s gives 1天1小时; leftover minutes are dropped, so 86400 s plus anything under an
			// hour shows just 1天.
			int dday = time / (24 * 3600);
			int dhoure = (time % (24 * 3600)) / 3600;
			if (dhoure == 0 || (time % (24 * 3600)) == 0){
				mTimeStr = String.format("%d"+"天",dday);
			}else{
				mTimeStr = String.format("%1$d"+"天"+"%2$d"+"小时",dday,dhoure);
			}
		}else if (time >= 3600){
			//一小时以上 一天以内
			int hourse = time / 3600;
			// 3660 s gives 1小时1分钟 and 3630 s gives 1小时, because leftover seconds are truncated.
			int mm = (time % 3600) / 60;
			if (mm == 0 || (time % 3600) == 0){
				mTimeStr = String.format("%d"+"小时",hourse);
			}else{
				mTimeStr = String.format("%1$d"+"小时"+"%2$d"+"分钟",hourse,mm);
			}
		}else{
			//一小时以内
			int mm = time / 60 ;
			// Any time from 1 to 59 s shows as 1分钟 rather than 0.
			if (mm == 0){
				mm ++;
			}
			mTimeStr = String.format("%d"+"分钟",mm);
		}
		return mTimeStr;
	}

	/**
	 * 传入毫秒转间隔时间 天 小时 分钟
	 *
	 * @param time 毫秒数
	 * @return
	 */
	public static String getDateInterval(long time) {
		long newTime = System.currentTimeMillis();
        // The gap from time to now goes through formatTime; under a minute, or a time in the
        // future, yields an empty string, which becomes 1分钟.
        String result = formatTime(newTime - time);
		if (MyTextUtils.isEmpty(result)){
            result = "1"+"分钟";
        }
		return result;

	}

	private static String formatTime(Long ms) {
		Integer ss = 1000;
		Integer mi = ss * 60;
		Integer hh = mi * 60;
		Integer dd = hh * 24;

		// Splits ms into days, hours and minutes and appends only the non-zero ones: 3,720,000 ms
		// gives 1小时2分钟 and 90,000,000 ms gives 1天1小时; seconds never appear in the text.
		Long day = ms / dd;
		Long hour = (ms - day * dd) / hh;
		Long minute = (ms - day * dd - hour * hh) / mi;
		Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
		Long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

		StringBuffer sb = new StringBuffer();
		if(day > 0) {
			sb.append(day+"天");
		}
		if(hour > 0) {
			sb.append(hour+"小时");
		}
		if(minute > 0) {
			sb.append(minute+"分钟");
		}
		return sb.toString();

	}

	/**
	 * 取"-"后半部分，并把其中的"."替换为"-"
	 * 如果为空，返回原始值
	 */
	public static String getLimitTime(String time) {

		if (MyTextUtils.isNotEmpty(time)){
			// Needs exactly one '-': a.b-c.d gives c-d, with the regex-escaped dots turned into
			// dashes; any other count returns the input unchanged.
			String[] split = time.split("-");
			if (split.length==2){
				return split[1].replaceAll("\\.","-");
			}
		}

		return time;
	}

	/**
	 * 格式化成 yyyyMMdd
	 * @param millis 传入毫秒
	 * @return
	 */
	public static int formatYYYYMMDD(long millis) {
		Date date = new Date();
		date.setTime(millis);
		int year = getYear(date);
		int month = getMonth(date);
		int day = getDay(date);
		// Packs the local date into one integer that orders like the date: month 11 and day 12 add
		// 1112 to year*10000.
		return year * 10000 + month * 100 + day;
	}

	/**
	 * 格式化成 yyyyMM00
	 * @param millis 传入毫秒
	 * @return
	 */
	public static int formatYYYYMM(long millis) {
		Date date = new Date();
		date.setTime(millis);
		int year = getYear(date);
		int month = getMonth(date);
		// The day is left as 00, so every day of a month maps to one value, below formatYYYYMMDD
		// for any day of that month.
		return year * 10000 + month * 100;
	}

	/**
	 * 增加天数
	 * @param originalTimeStamp 原始毫秒
	 * @param value 想要增加的天数
	 * @return
	 */
	public static long addDay(long originalTimeStamp , int value){
		// The cast to long comes before the multiplications, since 30 days (2,592,000,000 ms)
		// would overflow int; each day is a fixed 24-hour span, not a calendar day.
		return originalTimeStamp + (long) value * 24 * 60 * 60 * 1000 ;
	}

}
