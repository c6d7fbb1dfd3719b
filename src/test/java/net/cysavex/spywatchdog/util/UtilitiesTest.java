/*
 * Plain JUnit checks, without Robolectric, of the app's helpers: text and e-mail validation,
 * command execution, date formatting and parsing, random values, and status-code and enum lookups.
 */
package net.cysavex.spywatchdog.util;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

import net.cysavex.spywatchdog.util.StatusCodesContants.StatusCodes;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 14: the utilities that the app's screens call.
 */
public class UtilitiesTest {

    @Test
    public void textChecks() {
        // Whitespace alone counts as empty; spaces around a letter do not.
        assertFalse(SpyWatchDogUtils.isNotEmpty(" \t "));
        assertTrue(SpyWatchDogUtils.isNotEmpty(" a "));
        assertTrue(SpyWatchDogUtils.validateEmail("first.last+tag@mail.example.com"));
        // An address needs a dotted domain whose last part has at least two letters, so a bare
        // host name and a one-letter ending are both refused.
        assertFalse(SpyWatchDogUtils.validateEmail("user@localhost"));
        assertFalse(SpyWatchDogUtils.validateEmail("user@example.c"));
        assertTrue(SpyWatchDogUtils.hasText("Alice"));
        // hasText accepts letters only. A digit, an empty string and a run of 251 letters are all
        // refused, so the allowed length ends below 251.
        assertFalse(SpyWatchDogUtils.hasText("Al1ce"));
        assertFalse(SpyWatchDogUtils.hasText(""));
        assertFalse(SpyWatchDogUtils.hasText(new String(new char[251]).replace('\0', 'a')));
    }

    @Test
    public void aCommandCountsAsExecutedOnlyWhenItExitsWithZero() throws Exception {
        // The method is private, so reflection reaches it, and invoke takes null because it is
        // static. The true and false commands exit with 0 and 1, and a program that does not exist
        // gives false rather than an exception.
        Method canExecuteCommand = SpyWatchDogUtils.class.getDeclaredMethod("canExecuteCommand", String.class);
        canExecuteCommand.setAccessible(true);
        assertEquals(true, canExecuteCommand.invoke(null, "true"));
        assertEquals(false, canExecuteCommand.invoke(null, "false"));
        assertEquals(false, canExecuteCommand.invoke(null, "/no/such/command"));
    }

    @Test
    public void datesRoundTripInTheDefaultAndAGivenFormat() throws Exception {
        // 1_700_000_040_000 divides evenly by 60_000. The default format has no seconds, so only a
        // whole-minute instant can survive the round trip unchanged.
        Date minute = new Date(1_700_000_040_000L);
        String text = DateFormatter.getDefaultFormattedDateString(minute, Locale.US);
        // The default text has two-digit fields and a four-digit year, then hours, minutes, and AM
        // or PM.
        assertTrue(text, text.matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d [AP]M"));
        assertEquals(minute, DateFormatter.getDefaultFormattedDate(text, Locale.US));
        String saved = DateFormatter.getFormattedDateString(Constants.SAVED_IMAGE_DATE_FORMAT, Locale.US, minute);
        assertEquals(minute, DateFormatter.getFormattedDate(Constants.SAVED_IMAGE_DATE_FORMAT, Locale.US, saved));
    }

    @Test(expected = ParseException.class)
    public void parsingTextOfAnotherFormatFails() throws Exception {
        // Text in another layout does not match the default pattern, so parsing throws
        // ParseException.
        DateFormatter.getDefaultFormattedDate("2026-12-16", Locale.US);
    }

    @Test
    public void randomNumbersAndStrings() {
        // A bound of 1 leaves 0 as the only possible result, so results stay below the bound.
        assertEquals(0, Random.getRandomNumber(1));
        String random = Random.getRandomString(40);
        assertTrue(random, random.matches("[a-zA-Z0-9]{40}"));
        // The two-argument form draws only from the characters it is given.
        assertTrue(Random.getRandomString("xy", 20).matches("[xy]{20}"));
    }

    @Test
    public void statusCodesAndEnums() {
        assertEquals(StatusCodes.MONITORING_CAMERA_AVAILABLE, StatusCodes.getByStatusCode("16"));
        // An unknown code gives null rather than throwing.
        assertNull(StatusCodes.getByStatusCode("99"));
        assertEquals("monitoring.no.camera.available", StatusCodes.getByStatusCode("15").getMessageKey());
        assertEquals("user.logged.in.and.device.registered", StatusCodes.getByStatusCode("08").getMessageKey());
        assertEquals("capturing.device.not.enrolled.limit.reached", StatusCodes.getByStatusCode("35").getMessageKey());
        assertEquals(Constants.CAMERA_SOURCE.REAR, Constants.CAMERA_SOURCE.getByValue(Constants.CAMERA_SOURCE.REAR.getValue()));
        // Looking up value 2 returns the item whose display name is Image Quality.
        assertEquals("Image Quality", Constants.SETTINGS_ACTIVITY_LIST_ITEM.getByValue(2).getDisplayName());
    }
}
