/*
 * Builds the main menu layer from a background and a YKMenu. The menu holds one item per entry of
 * GameData.rankLock, laid out four to a row, plus a shop item. Tapping a level item pushes a
 * GamePlay for that level, and tapping the shop item pushes a GameShop.
 */
package hll.kxyfyh.screen;

import hll.kxyfyh.act.GameMain;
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
import valritia.yk.sound.YKSoundManage;

/**
 * 主菜单: a button per level (a locked level does not start) and one for the shop.
 */
public class GameMainMenu extends YKLayer {

	public GameMainMenu() {
		setAnchorPoint(0, 0);
		YKSprite bg = YKSprite.getSSprite(300);
		bg.setPosition(Tools.SCREEN_WIDTH_H, Tools.SCREEN_HEIGHT_H);
		addChild(bg);
		GameData.get();
		YKMenu menu = new YKMenu();
		for (int i = 0; i < GameData.rankLock.length; i++) {
			final int rank = i;
			YKXYMenuItem item = new YKXYMenuItem(YKImage.getSImageForID(301 + i),
					YKImage.getSImageForID(311 + i));
			// The grid is in 800 x 480 units: with i = 5 the item is in column 1 and row 1, so it
			// sits at (310, 240) before scaling.
			item.setPosition(Tools.scaleSzieX(130 + i % 4 * 180), Tools.scaleSzieY(150 + i / 4 * 90));
			// Items of locked levels are drawn at opacity 100, and tapping them does nothing.
			if (!GameData.rankLock[i]) {
				item.setOpacity(100);
			}
			item.setChickListener(new ChickNode.OnChickListener() {
				@Override
				public void onChick(ChickNode node) {
					// The lock is read again when the item is tapped, not taken from the moment
					// the item was built.
					if (GameData.get().rankLock[rank]) {
						YKDirector.sharedDirector().push(Scene.node(new GamePlay(rank)));
					}
				}
			});
			menu.addChild(item);
		}
		YKXYMenuItem shop = new YKXYMenuItem(YKImage.getSImageForID(308),
				YKImage.getSImageForID(318));
		shop.setPosition(Tools.scaleSzieX(400), Tools.scaleSzieY(400));
		shop.setChickListener(new ChickNode.OnChickListener() {
			@Override
			public void onChick(ChickNode node) {
				YKDirector.sharedDirector().push(Scene.node(new GameShop()));
			}
		});
		menu.addChild(shop);
		addChild(menu, 1);
	}

	@Override
	public void onEnter() {
		super.onEnter();
		// A lost level lets the sound pool go; the next level needs it again.
		if (!YKSoundManage.sharedScheduler().isOpen()) {
			GameMain.loadSounds();
		}
	}
}
