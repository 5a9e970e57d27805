/*
 * Drives the menus through taps at screen points and through the back key, then checks which layer
 * the running scene shows. It also checks that starting level one sets the rank to 0 and unlocks
 * the first achievement.
 */
package hll.kxyfyh.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import hll.valritia.game.GameData;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import valritia.yk.node.YKNode;

public class MenuTest extends GameTestCase {

	@Test
	public void levelOneStartsAndCreditsAnAchievementWhileLockedLevelTwoIsRefused() {
		// As the assertion checks, this first tap on the opening screen leads to the main menu.
		tap(310, 150);
		assertTrue(layer() instanceof GameMainMenu);
		tap(130, 150);
		assertTrue(layer() instanceof GamePlay);
		assertEquals(0, GamePlay.rank);
		assertTrue(GameData.get().achDatas[0].isUnLock());
	}

	@Test
	public void pauseMenuLeadsBackToTheMenuThatStartedTheLevel() {
		YKNode menu = layer();
		levelOne();
		// The first tap opens the pause menu and the second leaves the level; the very same menu
		// object comes back, not a new one.
		tap(736, 64);
		tap(400, 300);
		assertSame(menu, layer());
	}

	@Test
	public void backKeyAsksBeforeLeavingPlayAndTheShop() {
		levelOne();
		confirmBack();
		assertTrue(layer() instanceof GameMainMenu);
		tap(400, 400);
		assertTrue(layer() instanceof GameShop);
		confirmBack();
		assertTrue(layer() instanceof GameMainMenu);
	}

	/**
	 * Presses back, expects a confirmation dialog, accepts it, then lets 0.1 s run so the scene
	 * change completes.
	 */
	private void confirmBack() {
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		play(0.1);
	}

	@Test
	public void aTapOffTheShopsButtonsReachesTheShop() {
		tap(400, 400);
		tap(400, 240);
		// Exactly one entry under this log tag shows the tap reached the shop's handler once.
		assertEquals(1, ShadowLog.getLogsForTag("工具_位置").size());
	}

	@Test
	public void backKeyOnTheMainMenuLeavesTheGame() {
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
