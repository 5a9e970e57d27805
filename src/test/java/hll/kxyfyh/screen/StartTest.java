package hll.kxyfyh.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;

/** The README's start: GameMain shows the main menu; target/screen.png is what it shows. */
public class StartTest extends GameTestCase {

	@Test
	public void startShowsTheMainMenu() throws Exception {
		play(1);
		assertTrue(layer() instanceof GameMainMenu);
		Bitmap screen = screenshot("screen");
		// The level 1 button's blue and the slate background are both drawn.
		assertEquals(800, screen.getWidth());
		assertTrue(screen.getPixel(130, 150) != screen.getPixel(5, 5));
	}
}
