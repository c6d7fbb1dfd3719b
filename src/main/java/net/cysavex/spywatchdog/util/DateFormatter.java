/*
 * Thin wrappers over SimpleDateFormat that turn a Date into text or text back into a Date. Each
 * uses either DEFAULT_DATE_FORMAT or a pattern the caller supplies, under the given locale, which
 * decides the language of the AM/PM marker. Every call builds its own formatter, so the methods
 * share no state.
 */
package net.cysavex.spywatchdog.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter
{
	/**
	 * To get String formatted date
	 *
	 * @param date given date,need to format
	 * @return return string formatted date
	 */
	public static String getDefaultFormattedDateString(Date date, Locale locale)
	{

		// A fresh SimpleDateFormat per call, because one shared instance is not safe across
		// threads.
		SimpleDateFormat sdf = new SimpleDateFormat(Constants.DEFAULT_DATE_FORMAT, locale);
		return sdf.format(date);
	}

	/**
	 * To get String formatted date
	 *
	 * @param date given date,need to format
	 * @return return string formatted date
	 */
	public static String getFormattedDateString(String format, Locale locale, Date date)
	{

		// The pattern must be valid SimpleDateFormat syntax, or the constructor throws
		// IllegalArgumentException.
		SimpleDateFormat sdf = new SimpleDateFormat(format, locale);
		return sdf.format(date);
	}

	/**
	 * To get date formatted date
	 *
	 * @param date  given date,need to format
	 * @throws ParseException if given date doesn't satisfy the format
	 *              given
	 * @return return date formatted date
	 */
	public static Date getDefaultFormattedDate(String date, Locale locale) throws ParseException
	{

		SimpleDateFormat sdf = new SimpleDateFormat(Constants.DEFAULT_DATE_FORMAT, locale);
		// Text that cannot be read from its start throws ParseException, and trailing text after a
		// match may be ignored. The default pattern has no seconds field, so the parsed Date
		// always has zero seconds.
		return sdf.parse(date);
	}

	/**
	 * To get date formatted date
	 *
	 * @param date        given date,need to format
	 * @param format      format that we want like - dd-MM-yyyy
	 * @throws ParseException if given date doesn't satisfy the format
	 *                          given
	 * @return return date formatted date
	 */
	public static Date getFormattedDate(String format, Locale locale, String date) throws ParseException
	{

		SimpleDateFormat sdf = new SimpleDateFormat(format, locale);
		return sdf.parse(date);
	}
}
