/*
 * Settles a finished level as soon as it is built, then shows the result. The three figures and
 * their sum go into GameData, which is saved before the panel is drawn. The panel lists the
 * figures as digit images and has one item that leads back to a fresh main menu.
 */
package hll.kxyfyh.screen;

import hll.valritia.game.GameData;

import valritia.tool.Tools;
import valritia.yk.YKDirector;
import valritia.yk.YKImage;
import valritia.yk.layer.YKLayer;
import valritia.yk.menu.ChickNode;
import valritia.yk.menu.YKMenu;
import valritia.yk.menu.YKXYMenuItem;
import valritia.yk.node.Scene;
import valritia.yk.node.YKSprite;
import valritia.yk.type.GTString;

/**
 * 积分界面: the level's result and figures. Their total goes to the gold, and to the best score
 * when higher; a win unlocks the next level.
 */
public class GameScore extends YKLayer {

	public GameScore(int rank, boolean win, int bonus, int score, int hpBonus) {
		// For example, bonus 100, score 250 and hpBonus 50 make a total of 400, all of which is
		// added to the gold.
		int total = bonus + score + hpBonus;
		GameData data = GameData.get();
		data.addGold(total);
		if (total > data.maxscore) {
			data.maxscore = total;
		}
		// The guard keeps a win on the last level from reaching past the end of the array.
		if (win && rank + 1 < GameData.rankLock.length) {
			GameData.rankLock[rank + 1] = true;
		}
		data.save();

		setAnchorPoint(0, 0);
		YKSprite panel = YKSprite.getSSprite(330);
		panel.setPosition(Tools.SCREEN_WIDTH_H, Tools.SCREEN_HEIGHT_H);
		addChild(panel);
		YKSprite title = YKSprite.getSSprite(win ? 331 : 332);
		title.setPosition(0, Tools.scaleSzieY(-105));
		panel.addChild(title);
		GTString.Manage manage = new GTString.Manage("0123456789", (short) 140, (short) 141,
				(short) 142, (short) 143, (short) 144, (short) 145, (short) 146,
				(short) 147, (short) 148, (short) 149);
		int[] figures = { bonus, score, hpBonus, total };
		for (int i = 0; i < figures.length; i++) {
			GTString figure = manage.creatString(figures[i]);
			// Rows sit at -55, -17, 21 and 59 from the panel's centre, before scaling.
			figure.setPosition(0, Tools.scaleSzieY(-55 + i * 38));
			panel.addChild(figure, 1);
		}
		YKMenu menu = new YKMenu();
		YKXYMenuItem back = new YKXYMenuItem(YKImage.getSImageForID(322),
				YKImage.getSImageForID(323));
		back.setPosition(Tools.SCREEN_WIDTH_H, Tools.SCREEN_HEIGHT_H + Tools.scaleSzieY(190));
		back.setChickListener(new ChickNode.OnChickListener() {
			@Override
			public void onChick(ChickNode node) {
				// A new GameMainMenu rebuilds its items from the unlock flags that were just set.
				YKDirector.sharedDirector().push(Scene.node(new GameMainMenu()));
			}
		});
		menu.addChild(back);
		addChild(menu, 1);
	}
}
