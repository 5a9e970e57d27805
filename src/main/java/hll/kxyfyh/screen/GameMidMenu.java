/*
 * Pause menu centred on the screen: a backing sprite and two items that call back into the given
 * GamePlay, one to resume the level and one to leave it.
 */
package hll.kxyfyh.screen;

import valritia.tool.Tools;
import valritia.yk.YKImage;
import valritia.yk.menu.ChickNode;
import valritia.yk.menu.YKMenu;
import valritia.yk.menu.YKXYMenuItem;
import valritia.yk.node.YKSprite;

/**
 * 暂停菜单: goes on with the level, or leaves it for the main menu.
 */
public class GameMidMenu extends YKMenu {

	public GameMidMenu(final GamePlay play) {
		setPosition(Tools.SCREEN_WIDTH_H, Tools.SCREEN_HEIGHT_H);
		addChild(YKSprite.getSSprite(324));
		YKXYMenuItem resume = new YKXYMenuItem(YKImage.getSImageForID(320),
				YKImage.getSImageForID(321));
		// Item places are relative to the menu's centre. YKMenu's hit test adds each parent's
		// place, so taps still land on the right item.
		resume.setPosition(0, Tools.scaleSzieY(-20));
		resume.setChickListener(new ChickNode.OnChickListener() {
			@Override
			public void onChick(ChickNode node) {
				play.toMidMenuEnd();
			}
		});
		addChild(resume, 1);
		YKXYMenuItem back = new YKXYMenuItem(YKImage.getSImageForID(322),
				YKImage.getSImageForID(323));
		back.setPosition(0, Tools.scaleSzieY(60));
		back.setChickListener(new ChickNode.OnChickListener() {
			@Override
			public void onChick(ChickNode node) {
				play.toBack();
			}
		});
		addChild(back, 1);
	}
}
