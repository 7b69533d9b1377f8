/*
 * Converts between dates, calendars and strings using SimpleDateFormat patterns, and formats the
 * current moment, a week ago or 30 days ago. Each method builds its own formatters per call, so
 * the methods share no state. A failed parse prints the stack trace and returns an empty string
 * where a string is expected, or null where a calendar or date is expected. The formatting methods
 * return an empty string for a null calendar.
 */
package com.utilities.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public abstract class CalendarUtils {

	public static String getCurrentDate() {
		Calendar c = Calendar.getInstance();
		int minutes = c.get(Calendar.MINUTE);
		int hours = c.get(Calendar.HOUR_OF_DAY);
		// The fields are not zero-padded, and MONTH is zero-based, hence the +1: day 5, month
		// index 2, hour 9 and minute 7 give "5-3-YYYY 9-7".
		return ((c.get(Calendar.DAY_OF_MONTH)) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR) + " " + hours + "-" + minutes);
	}

	/**
	 * A Date holds only an instant, so the value returned is the current moment whatever the
	 * calendar's zone.
	 */
	public static Date getCurrentDateInUTC() {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		return c.getTime();
	}

	public static String formatComplete(GregorianCalendar cal) {
		if (cal == null) {
			return "";
		}
		// The kk pattern prints hours as 1-24, so midnight appears as 24:00 rather than 00:00.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy kk:mm", Locale.getDefault());
		String stringDate = sdf.format(cal.getTime());
		return stringDate;
	}

	public static String formatComplete(GregorianCalendar cal, String format) {
		if (cal == null) {
			return "";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
		String stringDate = sdf.format(cal.getTime());
		return stringDate;
	}

	/**
	 * Parses with oldFormat and reprints with newformat, both in the default zone and locale:
	 * "05/03" read with dd/MM and written with MM-dd gives "03-05". Unparseable input returns an
	 * empty string.
	 */
	public static String formatStrToStr(String original, String oldFormat, String newformat) {
		SimpleDateFormat sdf = new SimpleDateFormat(oldFormat, Locale.getDefault());
		try {
			Date dateParsed = sdf.parse(original);
			GregorianCalendar cal = new GregorianCalendar();
			cal.setTime(dateParsed);
			sdf = new SimpleDateFormat(newformat, Locale.getDefault());
			String stringDate = sdf.format(cal.getTime());
			return stringDate;
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}

	}

	/**
	 * Reads the wall-clock text as zone tz and prints it in localzone: with tz at UTC and
	 * localzone at UTC+2, "10:00" read with HH:mm prints as "12:00". These formatters use the
	 * default locale.
	 */
	public static String formatStrToStr(String original, String oldFormat, String newformat, TimeZone tz, TimeZone localzone) {
		SimpleDateFormat sdfTZ = new SimpleDateFormat(oldFormat);
		sdfTZ.setTimeZone(tz);
		try {
			Date dateParsed = sdfTZ.parse(original);
			GregorianCalendar cal = new GregorianCalendar();
			cal.setTime(dateParsed);
			SimpleDateFormat sdf = new SimpleDateFormat(newformat);
			sdf.setTimeZone(localzone);
			String stringDate = sdf.format(cal.getTime());
			return stringDate;
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}

	}

	public static String formatDateToStr(GregorianCalendar calendar) {
		if (calendar == null) {
			return "";
		}
		// This is the same two-digit-year dd/MM/yy layout that getCalendarFromDate(String) parses
		// back.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
		String stringDate = sdf.format(calendar.getTime());
		return stringDate;
	}

	public static String formatDatetimeToStr(GregorianCalendar calendar) {
		if (calendar == null) {
			return "";
		}
		// HH prints hours 0-23, unlike the kk used by formatComplete and formatTimeToStr. This
		// layout matches what the UTC parsing methods below expect.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		String stringDate = sdf.format(calendar.getTime());
		return stringDate;
	}

	public static String formatTimeToStr(GregorianCalendar calendar) {
		if (calendar == null) {
			return "";
		}
		SimpleDateFormat sdf = new SimpleDateFormat("kk:mm", Locale.getDefault());
		String stringDate = sdf.format(calendar.getTime());
		return stringDate;
	}


	/**
	 * Treats the text as UTC wall time and returns a calendar in the device zone. For example,
	 * "2024-03-05 10:00:00" shows 11:00 on a UTC+1 device. Returns null if parsing fails.
	 */
	public static GregorianCalendar getCalendarFromStrUTCToDeviceTZ(String fecha) {
		SimpleDateFormat sdfTZ = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdfTZ.setTimeZone(TimeZone.getTimeZone("UTC"));

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		sdf.setTimeZone(TimeZone.getDefault());

		try {
			Date date = sdfTZ.parse(fecha);

			GregorianCalendar gcal = new GregorianCalendar(TimeZone.getDefault());
			gcal.setTime(date);
			return gcal;
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Parses yyyy-MM-dd HH:mm:ss text as UTC wall time and returns that instant, or null if
	 * parsing fails.
	 */
	public static Date getCalendarFromStrUTCToOtherTZ(TimeZone tz, String fecha) {
		SimpleDateFormat sdfTZ = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdfTZ.setTimeZone(TimeZone.getTimeZone("UTC"));

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(tz);

		try {
			Date date = sdfTZ.parse(fecha);

			GregorianCalendar gcal = new GregorianCalendar(TimeZone.getDefault());
			gcal.setTime(date);
			return gcal.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}


	public static GregorianCalendar getCalendarFromDate(String fecha) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());

		try {
			Date date = sdf.parse(fecha);
			GregorianCalendar gcal = new GregorianCalendar();
			gcal.setTime(date);
			return gcal;
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Unlike the other parsers, this one catches every Exception, so null text also returns null
	 * instead of throwing. An invalid pattern still throws from the constructor, which sits
	 * outside the try.
	 */
	public static GregorianCalendar getCalendarFromDate(String fecha, String formatt) {
		SimpleDateFormat sdf = new SimpleDateFormat(formatt, Locale.getDefault());

		try {
			Date date = sdf.parse(fecha);
			GregorianCalendar gcal = new GregorianCalendar();
			gcal.setTime(date);
			return gcal;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads the text in the given pattern as UTC, so "10:00" with HH:mm becomes 10:00 UTC, shown
	 * in the calendar's default zone. Any exception during parsing returns null.
	 */
	public static GregorianCalendar getCalendarFromDateUTC(String date, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

		try {
			Date date2 = sdf.parse(date);
			GregorianCalendar gcal = new GregorianCalendar();
			gcal.setTime(date2);
			return gcal;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Only hours and minutes are parsed, so the date fields take SimpleDateFormat's defaults (the
	 * epoch day), not today.
	 */
	public static GregorianCalendar getCalendarFromTime(String fecha) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());

		try {
			Date date = sdf.parse(fecha);
			GregorianCalendar gcal = new GregorianCalendar();
			gcal.setTime(date);
			return gcal;
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getActualDate(String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
		Calendar cal = Calendar.getInstance();
		String fecha = sdf.format(cal.getTime());
		return fecha;
	}

	public static String getLastWeek(String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
		Calendar cal = Calendar.getInstance();
		//7 days ago from actual date
		int diasDias = -7;

		// Calendar.add rolls into the previous year when needed, so a call in early January still
		// gives a late-December date.
		cal.add(Calendar.DAY_OF_YEAR, diasDias);
		return sdf.format(cal.getTime());
	}


	public static String getLastMonth(String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
		Calendar cal = Calendar.getInstance();
		//30 days ago from actual date
		int diasDias = -30;

		// This subtracts a fixed 30 days rather than a calendar month: 31 March minus 30 days is 1
		// March.
		cal.add(Calendar.DAY_OF_YEAR, diasDias);
		return sdf.format(cal.getTime());
	}

	/**
	 * Reads the text as device-local time and prints it in UTC: on a UTC+2 device, "12:00" with
	 * HH:mm comes out as "10:00".
	 */
	public static String formatStrToStrToUTC(String original, String oldFormat, String newformat) {
		SimpleDateFormat sdf = new SimpleDateFormat(oldFormat, Locale.getDefault());
		sdf.setTimeZone(TimeZone.getDefault());
		try {
			Date dateParsed = sdf.parse(original);
			GregorianCalendar cal = new GregorianCalendar();
			cal.setTimeZone(TimeZone.getDefault());
			cal.setTime(dateParsed);
			sdf = new SimpleDateFormat(newformat, Locale.getDefault());
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			String stringDate = sdf.format(cal.getTime());
			return stringDate;
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}

	}
}
