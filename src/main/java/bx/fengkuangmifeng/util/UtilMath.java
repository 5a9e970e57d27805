package bx.fengkuangmifeng.util;

import java.util.Random;

public class UtilMath {
	private static final Random random = new Random();

	/** A random int from min to max, both included. */
	public static int nextInt(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}
}
