/*
 * Static checks for validating user input and for telling whether the device is rooted. isRooted
 * tries the cheap checks first: the build tags, then a known file. Only after that does it start
 * shell processes through canExecuteCommand, and it returns true at the first positive answer.
 */
package net.cysavex.spywatchdog.util;

import android.os.Build;

import java.io.File;
import java.util.regex.Matcher;

public class SpyWatchDogUtils
{
	/**
	 * To validate a String not empty
	 *
	 * @param content must not be null
	 * @return true if the trimmed String is not empty
	 */
	public static boolean isNotEmpty(String content)
	{
		// A null argument throws NullPointerException. Input of only whitespace counts as empty.
		return !(content.trim().isEmpty());
	}

	/**
	 * Validate email
	 *
	 * @param email that is to be validated
	 * @return true or false
	 */
	public static boolean validateEmail(String email)
	{
		boolean isMatchFound = false;
		Matcher m = Constants.EMAIL_REGEX.matcher(email);
		// The pattern is anchored, so at most one match can be found; the loop only records
		// whether there was one.
		while (m.find())
		{
			isMatchFound = true;
		}
		return isMatchFound;
	}
	/**
	 * fetches whether device is rooted or not
	 *
	 * @return true if device is rooted
	 */
	public static boolean isRooted()
	{
		// get from build info
		String buildTags = Build.TAGS;
		if (buildTags != null && buildTags.contains("test-keys")) { return true; }
		// check if /system/app/Superuser.apk is present
		try
		{
			File file = new File("/system/app/Superuser.apk");
			if (file.exists()) { return true; }
		}
		catch (Exception e1)
		{
			// ignore
		}

		// A zero exit status from which means su was found on the path. Each call starts a process
		// and waits for it to finish, so this step can block the calling thread.
		return canExecuteCommand("/system/xbin/which su") || canExecuteCommand("/system/bin/which su") || canExecuteCommand("which su");
	}

	/**
	 * Executes command and returns sucessful execution
	 *
	 * @param command to be executed
	 * @return true if executed succesfully
	 */
	private static boolean canExecuteCommand(String command)
	{
		boolean executedSuccesfully;
		try
		{
			// A zero exit status counts as success. Any exception, such as a missing binary or an
			// interrupted wait, is caught and gives false.
			executedSuccesfully = Runtime.getRuntime().exec(command).waitFor() == 0;
		}
		catch (Exception e)
		{
			executedSuccesfully = false;
		}

		return executedSuccesfully;
	}

	/**
	 * @param validString to be checked
	 * @return whether string consists only of 1 to 250 latin letters
	 */
	public static boolean hasText(String validString)
	{
		return Constants.USERNAME_REGEX.matcher(validString).matches();
	}
}
