package valritia.tool;

import java.util.Random;

/**
 * Screen figures and small helpers. The game is laid out for an 800 x 480 screen; scalex and
 * scaley turn those figures into the real screen's pixels.
 */
public class Tools {
	public static float scalex = 1;
	public static float scaley = 1;
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	public static int SCREEN_WIDTH_H;
	public static int SCREEN_HEIGHT_H;
	private static final Random random = new Random();

	/**
	 * Must run before any game class loads: their static initialisers read the scale.
	 */
	public static void setScreen(int width, int height) {
		SCREEN_WIDTH = width;
		SCREEN_HEIGHT = height;
		SCREEN_WIDTH_H = width / 2;
		SCREEN_HEIGHT_H = height / 2;
		scalex = width / 800f;
		scaley = height / 480f;
	}

	public static float scaleSzieX(float x) {
		return x * scalex;
	}

	public static float scaleSzieY(float y) {
		return y * scaley;
	}

	/** A random int from 0 to n - 1. */
	public static int nextInt(int n) {
		return random.nextInt(n);
	}
}
