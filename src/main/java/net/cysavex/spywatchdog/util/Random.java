/*
 * Static helpers for random ints and for random strings built from java.util.Random. Each call
 * creates its own generator, so calls share no state.
 */
package net.cysavex.spywatchdog.util;

/**
 * This class combine different ways of generating random value
 */
public class Random
{
	/**
	 * This method returns random integer
	 *
	 * @return integer
	 */
	public static int getRandomNumber()
	{
		java.util.Random mRandomGenerator = new java.util.Random();

		// Any int value, negative ones included.
		return mRandomGenerator.nextInt();
	}

	/**
	 * This method returns int value less then max given
	 *
	 * @param max
	 * @return integer
	 */
	public static int getRandomNumber(int max)
	{
		java.util.Random mRandomGenerator = new java.util.Random();

		// Returns 0 to max-1. A max of zero or less makes nextInt throw IllegalArgumentException.
		return mRandomGenerator.nextInt(max);
	}

	/**
	 * This method returns random string with given length
	 *
	 * @param stringLength
	 * @return String
	 */
	public static String getRandomString(int stringLength)
	{
		return getRandomString(Constants.DEFAULT_RANDOM_STRING_SEED, stringLength);
	}

	/**
	 * This method returns random string with given length
	 *
	 * @param stringLength
	 * @param seed characters to generate the random string from
	 * @return String
	 */
	public static String getRandomString(String seed, int stringLength)
	{
		StringBuilder randomStringBuilder = new StringBuilder();
		java.util.Random rnd = new java.util.Random();

		for (int i = 0; i < stringLength; i++)
		{
			// Each character is picked on its own, with equal chance, from seed; for example seed
			// "ab" and length 3 give one of 8 strings. An empty seed throws, and a length of 0 or
			// less gives an empty string.
			randomStringBuilder.append(seed.charAt(rnd.nextInt(seed.length())));
		}
		return randomStringBuilder.toString();
	}

}
