/*
 * Runs a shop screen as a layer centred on the screen: a background, two sprites, a bomb counter
 * drawn from digit images, a back button and thirteen purchase buttons in two columns. The
 * constructor calls peizhi to centre the layer, then starShow to add the fixed content and load
 * the saved bomb count, then creates the buttons, each with a MyClickListener that holds its
 * index. A click starts one billing request at a time, guarded by the shared istouched flag. On
 * success the callback adds that button's bombs to the static bomb count, stores it under the key
 * "bomb" and swaps in a new counter node with tag 2. The back button asks for confirmation, then
 * pushes a scene wrapping a new GameMainMenu.
 */
package hll.kxyfyh.screen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import bx.fengkuangmifeng.util.UtilData;

import cn.cmgame.billing.api.GameInterface;

import com.migusdk.miguplug.MiguPlugHandler;

import hll.kxyfyh.act.GameMain;
import hll.kxyfyh.type.XYMenuItem;

import java.util.Vector;

import valritia.tool.Tools;
import valritia.yk.YKDirector;
import valritia.yk.YKImage;
import valritia.yk.actions.instant.CallFun;
import valritia.yk.actions.interval.DelayTime;
import valritia.yk.actions.interval.Sequence;
import valritia.yk.layer.YKLayer;
import valritia.yk.menu.ChickNode;
import valritia.yk.menu.YKMenu;
import valritia.yk.menu.YKXYMenuItem;
import valritia.yk.node.Scene;
import valritia.yk.node.YKNode;
import valritia.yk.node.YKSprite;
import valritia.yk.type.GTString;

public class GameShop extends YKLayer {

	YKSprite bg;
	YKSprite imagebomb;
	YKSprite chenghao;

	/**
	 * Pairs each character of "0123456789", in order, with one short from 140 to 149. creatString
	 * uses this pairing to build the number node that starShow and every successful purchase
	 * callback add under tag 2.
	 */
	GTString.Manage manage = new GTString.Manage("0123456789", (short) 140, (short) 141,
			(short) 142, (short) 143, (short) 144, (short) 145, (short) 146,
			(short) 147, (short) 148, (short) 149);
	GTString string;
	int strNum;

	/**
	 * propsGold, payName and bombn are parallel nine-entry arrays. The same position in each
	 * describes the same entry.
	 */
	public String[] propsGold = { "0.1", "1", "2", "3", "4", "5", "6", "8",
			"10" };
	public String[] payName = { "1个炸弹", "10个炸弹", "20个炸弹", "30个炸弹", "40个炸弹",
			"50个炸弹", "60个炸弹", "80个炸弹", "100个炸弹" };
	public int[] bombn = { 1, 10, 20, 30, 40, 50, 60, 80, 100 };

	/**
	 * Static, so every GameShop shares one count. starShow reloads it from UtilData key "bomb"
	 * each time a shop is built, and purchase callbacks add to it and write it back under the same
	 * key.
	 */
	public static int bomb;
	public static int[][] movePath;
	
	/**
	 * Thirteen entries, one for each button index from 0 to 12 that the constructor creates. The
	 * billing branches pass their own literal codes rather than reading from this array.
	 */
	public String[] orderId = {
			"YOUR_PAYCODE_001", "YOUR_PAYCODE_002", "YOUR_PAYCODE_003", "YOUR_PAYCODE_004",
			"YOUR_PAYCODE_005", "YOUR_PAYCODE_006", "YOUR_PAYCODE_007", "YOUR_PAYCODE_008",
			"YOUR_PAYCODE_009", "YOUR_PAYCODE_010", "YOUR_PAYCODE_011", "YOUR_PAYCODE_012","YOUR_PAYCODE_013" };

	/**
	 * True while a billing request is outstanding. Every branch in MyClickListener.onChick needs
	 * it to be false, so while it is true any shop click only logs its index. It goes back to
	 * false only through setTouchedFalse or payprocess, and the callbacks call setTouchedFalse on
	 * every result code.
	 */
	public boolean istouched = false;

	/**
	 * Holds the back button added in starShow. Its overrides keep the base touch registration and
	 * log when it is registered or unregistered.
	 */
	YKMenu menu = new YKMenu() {
		
		@Override
		public boolean onTouchDown(MotionEvent event) {
			return super.onTouchDown(event);
		}
		
		@Override
		public void registerWithTouch() {
			super.registerWithTouch();
			Log.i("debug", "registerWithTouch");
		}
		
		@Override
		protected void unregisterWithTouch() {
			super.unregisterWithTouch();
			super.unregisterWithTouch();
			Log.i("debug", "unregisterWithTouch");
		}
	};

	float t = 0;
	int pathIndex = 0;

	/**
	 * Field initializers such as menu and manage run before this body, so starShow can already add
	 * menu and call manage.creatString. The buttons are built after starShow, in their own
	 * menu_back.
	 */
	public GameShop() {
		peizhi();
		starShow();

		menu_back = new YKMenu();
		buttonList = new Vector<XYMenuItem>();

		// Two columns of image ids, seven in the first and six in the second, so the nested loop
		// makes 13 buttons.
		numID = new short[][] { { 701, 702, 703, 704, 705, 706, 707 },
				{ 708, 709, 710, 711, 712, 713 } };

		// Starts at -1 and is increased before each use, so the buttons are numbered 0 to 6 down
		// the first column and 7 to 12 down the second. These numbers are the indices that
		// MyClickListener.onChick branches on.
		int index = -1;
		for (int i = 0; i < numID.length; i++) {
			for (int j = 0; j < numID[i].length; j++) {
				currentItem = new XYMenuItem(YKImage.getSImageForID(
						numID[i][j]), YKImage.getSImageForID(numID[i][j]));
				currentItem.setScale(0.6f);
				// Each column is 350 design units wide and each row 55 units tall, measured from
				// the layer's centre. For example, i = 1, j = 2 gives x = -215 + 350 = 135 and y =
				// -115 + 110 = -5, before Tools.scaleSzieX/Y scale them.
				currentItem.setPosition(Tools.scaleSzieX(-215 + i * 350),
						Tools.scaleSzieY(-115 + j * 55));
				index++;
				currentItem.setChickListener(new MyClickListener(index));
				menu_back.addChild(currentItem);
				buttonList.add(currentItem);
				Log.i("index", "-----" + i + " * " + j);
			}
		}

		// Adds menu_back with z order 0.0f. starShow gives the counter z 1.0f, which places it
		// above the buttons.
		addChild(menu_back, 0.0f);
	}

	private Vector<XYMenuItem> buttonList;
	private short[][] numID;
	YKMenu menu_back;

	/**
	 * Clears the in-flight flag so that the next button click can start a billing request.
	 */
	public void payprocess() {
		istouched = false;
		if (istouched == false) {
			setTouchedFalse();
		}
	}

	public void setTouchedFalse() {
		this.istouched = false;
	}

	/**
	 * Sets up the layer's placement and touch input. starShow and the constructor rely on this for
	 * their child coordinates.
	 */
	public void peizhi() {
		setAnchorPoint(0.5f, 0.5f);
		// With anchor 0.5 and the layer placed at half the screen size, child positions are
		// measured from the screen centre. That is why the buttons and sprites use negative
		// coordinates.
		setPosition(Tools.SCREEN_WIDTH_H, Tools.SCREEN_HEIGHT_H);
		// Turns on touch input for the layer so that onTouchDown, onTouchMove and onTouchUp are
		// called.
		isRegisterWithTouch = true;
	}

	private XYMenuItem currentItem;

	/**
	 * Adds the fixed content in order: background, the back-button menu, two sprites, then the
	 * bomb counter. Later children are added after the background, so they appear over it.
	 */
	public void starShow() {

		bg = YKSprite.getSSprite(101);
		addChild(bg);

		addChild(menu);

		imagebomb = YKSprite.getSSprite(102);
		imagebomb.setPosition(310f, -280f);
		addChild(imagebomb);

		chenghao = YKSprite.getSSprite(185);
		chenghao.setPosition(400f, -260f);
		addChild(chenghao);

		// Reads the stored count into the static field. The purchase callbacks add to this value,
		// so it must be loaded before any button can be clicked.
		bomb = UtilData.getInt(GameMain.me, "bomb");
		string = manage.creatString(bomb);
		string.setPosition(Tools.scaleSzieX(300f), Tools.scaleSzieY(-170f));
		// Uses z order 1.0f and tag 2. The purchase callbacks find the counter by tag 2 with
		// removeChild(2, true) and re-add its replacement under the same tag, so only one counter
		// is shown at a time.
		addChild(string, 1.0f, 2);

		// The back button is added to menu rather than menu_back. Clicking it runs the same
		// confirmation dialog as onTouchBack.
		YKXYMenuItem item = new XYMenuItem(YKImage.getSImageForID(88),
				YKImage.getSImageForID(88));
		item.setPosition(Tools.scaleSzieX(367f), Tools.scaleSzieY(183f));

		item.setChickListener(new ChickNode.OnChickListener() {
			@Override
			public void onChick(ChickNode node) {
				onTouchBack();
			}
		});

		menu.addChild(item);

	}

	/**
	 * Only logs the point it receives; onTouchDown passes in coordinates already converted to
	 * design units.
	 */
	public void change(float x, float y) {
		Log.i("工具_位置", "x:" + x + "y:" + y);
	}

	/**
	 * Converts the raw touch point to coordinates measured from the screen centre, then divides by
	 * the scale factors to get design units. Returning true marks the event as handled.
	 */
	@Override
	public boolean onTouchDown(MotionEvent event) {
		float xx = event.getX() - Tools.SCREEN_WIDTH_H;
		float yy = event.getY() - Tools.SCREEN_HEIGHT_H;
		// Worked example: if Tools.SCREEN_WIDTH_H is 400 and a touch lands at x = 500, xx is 100;
		// with Tools.scalex equal to 1.25, change receives x = 80.
		change(xx / Tools.scalex, yy / Tools.scaley);
		return true;
	}

	/**
	 * Returns true without using the event, so move events are marked as handled.
	 */
	@Override
	public boolean onTouchMove(MotionEvent event) {

		return true;
	}

	/**
	 * Logs the release point in design units with the same centre-and-scale conversion as
	 * onTouchDown, and marks the event as handled.
	 */
	@Override
	public boolean onTouchUp(MotionEvent event) {
		float xx = event.getX() - Tools.SCREEN_WIDTH_H;
		float yy = event.getY() - Tools.SCREEN_HEIGHT_H;
		Log.i("工具", "x:" + xx / Tools.scalex + " y:" + yy / Tools.scaley);
		return true;
	}

	@Override
	public void onExit() {
		Log.i("debug", "onExit");
		super.onExit();
	}

	/**
	 * After the base class enter step, schedules a sequence on this layer: a 1.5 second DelayTime
	 * followed by a CallFun that runs the given Runnable.
	 */
	@Override
	public void onEnter() {
		super.onEnter();
		runAction(Sequence.actions(DelayTime.action(1.5f),
				CallFun.action(new Runnable() {
					@Override
					public void run() {
						
					}
				})));
	}

	static public void exit() {
		
	}
	
	/**
	 * One instance per shop button, created in the constructor. It keeps the button's index so
	 * that onChick can choose which billing code and which bomb amount apply.
	 */
	class MyClickListener implements ChickNode.OnChickListener {

		/**
		 * Ranges from 0 to 12, matching the order in which the constructor creates the buttons.
		 */
		private int index;

		public MyClickListener(int index) {
			this.index = index;
		}

		/**
		 * Each branch requires both a matching index and istouched being false. With a request in
		 * flight, or an index outside 0 to 12, no branch runs and only the final log line runs.
		 * Indices 3 to 12 also ask MiguPlugHandler for an order id from their paycode before
		 * billing; indices 0 to 2 go straight to doBilling.
		 */
		@Override
		public void onChick(ChickNode chick) {
			new AlertDialog.Builder(
					YKDirector.sharedDirector().getActivity()).create();

			// The flag is set before doBilling is called, so a second click that arrives before
			// the callback finds istouched true and starts nothing.
			if (index == 0 && istouched == false) {
				istouched = true;
				// The fifth argument is the billing code, "001" for this button; each later index
				// uses the next code, up to "013". The result arrives through the IPayCallback,
				// not as a return value.
				GameInterface.doBilling(GameMain.me, true, 2, "001", null,
						new GameInterface.IPayCallback() {
							@Override
							public void onResult(int resultCode,
									String statusCode, Object obj) {
								String result = null;
								// Result code 1 is the only case that changes state. Codes 2 and 3
								// and any other value only choose the toast text; code 3 and the
								// default both use the cancel message.
								switch (resultCode) {
								case 1:
									// Each index adds its own amount: 4, 50, 110, 170, 240, 310,
									// 400, 570, 770, 1000, 1360, 2500 and 5000 for indices 0 to
									// 12. Worked example: with a stored count of 6, success here
									// gives bomb = 10, writes 10 to "bomb", and the new counter
									// shows 10.
									bomb += 4;
									UtilData.setInt(GameMain.me, "bomb", bomb);
									// Removes the old counter by its tag before a new one is added
									// with the same tag. Without this step each purchase would
									// leave another counter on top of the old one.
									removeChild(2, true);
									// The new counter is built from the value just stored under
									// "bomb" and placed at the same scaled position and z order as
									// in starShow.
									string = manage.creatString(UtilData
											.getInt(GameMain.me, "bomb"));
									string.setPosition(
											Tools.scaleSzieX(300f),
											Tools.scaleSzieY(-170f));
									addChild(string, 1.0f, 2);
									result = "购买道具成功！客服电话:4001234567";
									break;
								case 2:
									result = "购买道具失败！客服电话:4001234567";
									break;
								case 3:
									result = "购买道具取消！客服电话:4001234567";
									break;
								default:
									result = "购买道具取消！客服电话:4001234567";
								}
								Toast.makeText(GameMain.me, result,
										Toast.LENGTH_LONG).show();
								// Runs after every result code, so a failed or cancelled payment
								// also lets the shop accept the next click.
								setTouchedFalse();
							}
						});
			} else if (index == 1 && istouched == false) {
				// Same pattern as index 0, with billing code "002" and 50 bombs on success.
				istouched = true;
				GameInterface.doBilling(GameMain.me, true, 2, "002", null,
						new GameInterface.IPayCallback() {
							@Override
							public void onResult(int resultCode,
									String statusCode, Object obj) {
								String result = null;
								switch (resultCode) {
								case 1:
									bomb += 50;
									UtilData.setInt(GameMain.me, "bomb", bomb);
									removeChild(2, true);
									string = manage.creatString(UtilData
											.getInt(GameMain.me, "bomb"));
									string.setPosition(
											Tools.scaleSzieX(300f),
											Tools.scaleSzieY(-170f));
									addChild(string, 1.0f, 2);
									result = "购买道具成功！客服电话:4001234567";
									break;
								case 2:
									result = "购买道具失败！客服电话:4001234567";
									break;
								case 3:
									result = "购买道具取消！客服电话:4001234567";
									break;
								default:
									result = "购买道具取消！客服电话:4001234567";
								}
								Toast.makeText(GameMain.me, result,
										Toast.LENGTH_LONG).show();
								setTouchedFalse();
							}
						});
			} else if (index == 2 && istouched == false) {
				istouched = true;
				GameInterface.doBilling(GameMain.me, true, 2, "003", null,
						new GameInterface.IPayCallback() {
							@Override
							public void onResult(int resultCode,
									String statusCode, Object obj) {
								String result = null;
								switch (resultCode) {
								case 1:
									bomb += 110;
									UtilData.setInt(GameMain.me, "bomb", bomb);
									removeChild(2, true);
									string = manage.creatString(UtilData
											.getInt(GameMain.me, "bomb"));
									string.setPosition(
											Tools.scaleSzieX(300f),
											Tools.scaleSzieY(-170f));
									addChild(string, 1.0f, 2);
									result = "购买道具成功！客服电话:4001234567";
									break;
								case 2:
									result = "购买道具失败！客服电话:4001234567";
									break;
								case 3:
									result = "购买道具取消！客服电话:4001234567";
									break;
								default:
									result = "购买道具取消！客服电话:4001234567";
								}
								Toast.makeText(GameMain.me, result,
										Toast.LENGTH_LONG).show();
								setTouchedFalse();
							}
						});
			} else if (index == 3 && istouched == false) {
				istouched = true;
				// Gets an order id for paycode "YOUR_PAYCODE_004" and puts it in a Bundle under
				// the key "orderId" on a new Message, before the same doBilling flow as the
				// earlier indices runs with code "004".
				MiguPlugHandler miguPlugHandler = new MiguPlugHandler();
				String orderId = miguPlugHandler.getOrderId("YOUR_PAYCODE_004",
						"YOUR_APP_ID", "0000");
				Message msg = new Message(); // 创建Message
				Bundle datas = new Bundle();
				datas.putString("orderId", orderId);
				msg.setData(datas); // mes利用Bundle传递数据
				GameInterface.doBilling(GameMain.me, true, 2, "004", null,
						new GameInterface.IPayCallback() {
							@Override
							public void onResult(int resultCode,
									String statusCode, Object obj) {
								String result = null;
								switch (resultCode) {
								case 1:
									// A successful payment for this index adds 170. The steps
									// after it match those of every other index.
									bomb += 170;
									UtilData.setInt(GameMain.me, "bomb", bomb);
									removeChild(2, true);
									string = manage.creatString(UtilData
											.getInt(GameMain.me, "bomb"));
									string.setPosition(
											Tools.scaleSzieX(300f),
											Tools.scaleSzieY(-170f));
									addChild(string, 1.0f, 2);
									result = "购买道具成功！客服电话:4001234567";
									break;
								case 2:
									result = "购买道具失败！客服电话:4001234567";
									break;
								case 3:
									result = "购买道具取消！客服电话:4001234567";
									break;
								default:
									result = "购买道具取消！客服电话:4001234567";
								}
								Toast.makeText(GameMain.me, result,
										Toast.LENGTH_LONG).show();
								setTouchedFalse();
							}
						});
			} else if (index == 4 && istouched == false) {
				istouched = true;
				MiguPlugHandler miguPlugHandler = new MiguPlugHandler();
				String orderId = miguPlugHandler.getOrderId("YOUR_PAYCODE_005",
						"YOUR_APP_ID", "0000");
				Message msg = new Message(); // 创建Message
				Bundle datas = new Bundle();
				datas.putString("orderId", orderId);
				msg.setData(datas); // mes利用Bundle传递数据
				GameInterface.doBilling(GameMain.me, true, 2, "005", null,
						new GameInterface.IPayCallback() {
							@Override
							public void onResult(int resultCode,
									String statusCode, Object obj) {
								String result = null;
								switch (resultCode) {
								case 1:
									bomb += 240;
									UtilData.setInt(GameMain.me, "bomb", bomb);
									removeChild(2, true);
									string = manage.creatString(UtilData
											.getInt(GameMain.me, "bomb"));
									string.setPosition(
											Tools.scaleSzieX(300f),
											Tools.scaleSzieY(-170f));
									addChild(string, 1.0f, 2);
									result = "购买道具成功！客服电话:4001234567";
									break;
								case 2:
									result = "购买道具失败！客服电话:4001234567";
									break;
								case 3:
									result = "购买道具取消！客服电话:4001234567";
									break;
								default:
									result = "购买道具取消！客服电话:4001234567";
								}
								Toast.makeText(GameMain.me, result,
										Toast.LENGTH_LONG).show();
								setTouchedFalse();
							}
						});
			} else if (index == 5 && istouched == false) {
				istouched = true;
				MiguPlugHandler miguPlugHandler = new MiguPlugHandler();
				String orderId = miguPlugHandler.getOrderId("YOUR_PAYCODE_006",
						"YOUR_APP_ID", "0000");
				Message msg = new Message(); // 创建Message
				Bundle datas = new Bundle();
				datas.putString("orderId", orderId);
				msg.setData(datas); // mes利用Bundle传递数据
				GameInterface.doBilling(GameMain.me, true, 2, "006", null,
						new GameInterface.IPayCallback() {
							@Override
							public void onResult(int resultCode,
									String statusCode, Object obj) {
								String result = null;
								switch (resultCode) {
								case 1:
									bomb += 310;
									UtilData.setInt(GameMain.me, "bomb", bomb);
									removeChild(2, true);
									string = manage.creatString(UtilData
											.getInt(GameMain.me, "bomb"));
									string.setPosition(
											Tools.scaleSzieX(300f),
											Tools.scaleSzieY(-170f));
									addChild(string, 1.0f, 2);
									result = "购买道具成功！客服电话:4001234567";
									break;
								case 2:
									result = "购买道具失败！客服电话:4001234567";
									break;
								case 3:
									result = "购买道具取消！客服电话:4001234567";
									break;
								default:
									result = "购买道具取消！客服电话:4001234567";
								}
								Toast.makeText(GameMain.me, result,
										Toast.LENGTH_LONG).show();
								setTouchedFalse();
							}
						});
			} else if (index == 6 && istouched == false) {
				istouched = true;
				MiguPlugHandler miguPlugHandler = new MiguPlugHandler();
				String orderId = miguPlugHandler.getOrderId("YOUR_PAYCODE_007",
						"YOUR_APP_ID", "0000");
				Message msg = new Message(); // 创建Message
				Bundle datas = new Bundle();
				datas.putString("orderId", orderId);
				msg.setData(datas); // mes利用Bundle传递数据
				GameInterface.doBilling(GameMain.me, true, 2, "007", null,
						new GameInterface.IPayCallback() {
							@Override
							public void onResult(int resultCode,
									String statusCode, Object obj) {
								String result = null;
								switch (resultCode) {
								case 1:
									bomb += 400;
									UtilData.setInt(GameMain.me, "bomb", bomb);
									removeChild(2, true);
									string = manage.creatString(UtilData
											.getInt(GameMain.me, "bomb"));
									string.setPosition(
											Tools.scaleSzieX(300f),
											Tools.scaleSzieY(-170f));
									addChild(string, 1.0f, 2);
									result = "购买道具成功！客服电话:4001234567";
									break;
								case 2:
									result = "购买道具失败！客服电话:4001234567";
									break;
								case 3:
									result = "购买道具取消！客服电话:4001234567";
									break;
								default:
									result = "购买道具取消！客服电话:4001234567";
								}
								Toast.makeText(GameMain.me, result,
										Toast.LENGTH_LONG).show();
								setTouchedFalse();
							}
						});
			} else if (index == 7 && istouched == false) {
				istouched = true;
				MiguPlugHandler miguPlugHandler = new MiguPlugHandler();
				String orderId = miguPlugHandler.getOrderId("YOUR_PAYCODE_008",
						"YOUR_APP_ID", "0000");
				Message msg = new Message(); // 创建Message
				Bundle datas = new Bundle();
				datas.putString("orderId", orderId);
				msg.setData(datas); // mes利用Bundle传递数据
				GameInterface.doBilling(GameMain.me, true, 2, "008", null,
						new GameInterface.IPayCallback() {
							@Override
							public void onResult(int resultCode,
									String statusCode, Object obj) {
								String result = null;
								switch (resultCode) {
								case 1:
									bomb += 570;
									UtilData.setInt(GameMain.me, "bomb", bomb);
									removeChild(2, true);
									string = manage.creatString(UtilData
											.getInt(GameMain.me, "bomb"));
									string.setPosition(
											Tools.scaleSzieX(300f),
											Tools.scaleSzieY(-170f));
									addChild(string, 1.0f, 2);
									result = "购买道具成功！客服电话:4001234567";
									break;
								case 2:
									result = "购买道具失败！客服电话:4001234567";
									break;
								case 3:
									result = "购买道具取消！客服电话:4001234567";
									break;
								default:
									result = "购买道具取消！客服电话:4001234567";
								}
								Toast.makeText(GameMain.me, result,
										Toast.LENGTH_LONG).show();
								setTouchedFalse();
							}
						});
			} else if (index == 8 && istouched == false) {
				istouched = true;
				MiguPlugHandler miguPlugHandler = new MiguPlugHandler();
				String orderId = miguPlugHandler.getOrderId("YOUR_PAYCODE_009",
						"YOUR_APP_ID", "0000");
				Message msg = new Message(); // 创建Message
				Bundle datas = new Bundle();
				datas.putString("orderId", orderId);
				msg.setData(datas); // mes利用Bundle传递数据
				GameInterface.doBilling(GameMain.me, true, 2, "009", null,
						new GameInterface.IPayCallback() {
							@Override
							public void onResult(int resultCode,
									String statusCode, Object obj) {
								String result = null;
								switch (resultCode) {
								case 1:
									bomb += 770;
									UtilData.setInt(GameMain.me, "bomb", bomb);
									removeChild(2, true);
									string = manage.creatString(UtilData
											.getInt(GameMain.me, "bomb"));
									string.setPosition(
											Tools.scaleSzieX(300f),
											Tools.scaleSzieY(-170f));
									addChild(string, 1.0f, 2);
									result = "购买道具成功！客服电话:4001234567";
									break;
								case 2:
									result = "购买道具失败！客服电话:4001234567";
									break;
								case 3:
									result = "购买道具取消！客服电话:4001234567";
									break;
								default:
									result = "购买道具取消！客服电话:4001234567";
								}
								Toast.makeText(GameMain.me, result,
										Toast.LENGTH_LONG).show();
								setTouchedFalse();
							}
						});
			} else if (index == 9 && istouched == false) {
				istouched = true;
				MiguPlugHandler miguPlugHandler = new MiguPlugHandler();
				String orderId = miguPlugHandler.getOrderId("YOUR_PAYCODE_010",
						"YOUR_APP_ID", "0000");
				Message msg = new Message(); // 创建Message
				Bundle datas = new Bundle();
				datas.putString("orderId", orderId);
				msg.setData(datas); // mes利用Bundle传递数据
				GameInterface.doBilling(GameMain.me, true, 2, "010", null,
						new GameInterface.IPayCallback() {
							@Override
							public void onResult(int resultCode,
									String statusCode, Object obj) {
								String result = null;
								switch (resultCode) {
								case 1:
									bomb += 1000;
									UtilData.setInt(GameMain.me, "bomb", bomb);
									removeChild(2, true);
									string = manage.creatString(UtilData
											.getInt(GameMain.me, "bomb"));
									string.setPosition(
											Tools.scaleSzieX(300f),
											Tools.scaleSzieY(-170f));
									addChild(string, 1.0f, 2);
									result = "购买道具成功！客服电话:4001234567";
									break;
								case 2:
									result = "购买道具失败！客服电话:4001234567";
									break;
								case 3:
									result = "购买道具取消！客服电话:4001234567";
									break;
								default:
									result = "购买道具取消！客服电话:4001234567";
								}
								Toast.makeText(GameMain.me, result,
										Toast.LENGTH_LONG).show();
								setTouchedFalse();
							}
						});
			} else if (index == 10 && istouched == false) {
				istouched = true;
				MiguPlugHandler miguPlugHandler = new MiguPlugHandler();
				String orderId = miguPlugHandler.getOrderId("YOUR_PAYCODE_011",
						"YOUR_APP_ID", "0000");
				Message msg = new Message(); // 创建Message
				Bundle datas = new Bundle();
				datas.putString("orderId", orderId);
				msg.setData(datas); // mes利用Bundle传递数据
				GameInterface.doBilling(GameMain.me, true, 2, "011", null,
						new GameInterface.IPayCallback() {
							@Override
							public void onResult(int resultCode,
									String statusCode, Object obj) {
								String result = null;
								switch (resultCode) {
								case 1:
									bomb += 1360;
									UtilData.setInt(GameMain.me, "bomb", bomb);
									removeChild(2, true);
									string = manage.creatString(UtilData
											.getInt(GameMain.me, "bomb"));
									string.setPosition(
											Tools.scaleSzieX(300f),
											Tools.scaleSzieY(-170f));
									addChild(string, 1.0f, 2);
									result = "购买道具成功！客服电话:4001234567";
									break;
								case 2:
									result = "购买道具失败！客服电话:4001234567";
									break;
								case 3:
									result = "购买道具取消！客服电话:4001234567";
									break;
								default:
									result = "购买道具取消！客服电话:4001234567";
								}
								Toast.makeText(GameMain.me, result,
										Toast.LENGTH_LONG).show();
								setTouchedFalse();
							}
						});
			} else if (index == 11 && istouched == false) {
				istouched = true;
				MiguPlugHandler miguPlugHandler = new MiguPlugHandler();
				String orderId = miguPlugHandler.getOrderId("YOUR_PAYCODE_012",
						"YOUR_APP_ID", "0000");
				Message msg = new Message(); // 创建Message
				Bundle datas = new Bundle();
				datas.putString("orderId", orderId);
				msg.setData(datas); // mes利用Bundle传递数据
				GameInterface.doBilling(GameMain.me, true, 2, "012", null,
						new GameInterface.IPayCallback() {
							@Override
							public void onResult(int resultCode,
									String statusCode, Object obj) {
								String result = null;
								switch (resultCode) {
								case 1:
									bomb += 2500;
									UtilData.setInt(GameMain.me, "bomb", bomb);
									removeChild(2, true);
									string = manage.creatString(UtilData
											.getInt(GameMain.me, "bomb"));
									string.setPosition(
											Tools.scaleSzieX(300f),
											Tools.scaleSzieY(-170f));
									addChild(string, 1.0f, 2);
									result = "购买道具成功！客服电话:4001234567";
									break;
								case 2:
									result = "购买道具失败！客服电话:4001234567";
									break;
								case 3:
									result = "购买道具取消！客服电话:4001234567";
									break;
								default:
									result = "购买道具取消！客服电话:4001234567";
								}
								Toast.makeText(GameMain.me, result,
										Toast.LENGTH_LONG).show();
								setTouchedFalse();
							}
						});
			}else if (index == 12 && istouched == false) {
				istouched = true;
				MiguPlugHandler miguPlugHandler = new MiguPlugHandler();
				String orderId = miguPlugHandler.getOrderId("YOUR_PAYCODE_013",
						"YOUR_APP_ID", "0000");
				Message msg = new Message(); // 创建Message
				Bundle datas = new Bundle();
				datas.putString("orderId", orderId);
				msg.setData(datas); // mes利用Bundle传递数据
				GameInterface.doBilling(GameMain.me, true, 2, "013", null,
						new GameInterface.IPayCallback() {
							@Override
							public void onResult(int resultCode,
									String statusCode, Object obj) {
								String result = null;
								switch (resultCode) {
								case 1:
									bomb += 5000;
									UtilData.setInt(GameMain.me, "bomb", bomb);
									removeChild(2, true);
									string = manage.creatString(UtilData
											.getInt(GameMain.me, "bomb"));
									string.setPosition(
											Tools.scaleSzieX(300f),
											Tools.scaleSzieY(-170f));
									addChild(string, 1.0f, 2);
									result = "购买道具成功！客服电话:4001234567";
									break;
								case 2:
									result = "购买道具失败！客服电话:4001234567";
									break;
								case 3:
									result = "购买道具取消！客服电话:4001234567";
									break;
								default:
									result = "购买道具取消！客服电话:4001234567";
								}
								Toast.makeText(GameMain.me, result,
										Toast.LENGTH_LONG).show();
								setTouchedFalse();
							}
						});
			}
			// Runs for every click, whether or not a billing request was started.
			Log.i("index", "index:" + index);
		}
	}

	/**
	 * Shows a confirmation dialog and returns true straight away; the choice is handled later in
	 * the button listeners. The back sprite's listener calls this same method.
	 */
	@Override
	public boolean onTouchBack() {
		AlertDialog dialog = new AlertDialog.Builder(YKDirector.sharedDirector()
				.getActivity()).create();
		dialog.setMessage("确定返回主菜单?");
		dialog.setButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Confirming pushes a new scene wrapping a new GameMainMenu onto the director.
				Scene s = Scene.node(new GameMainMenu());
				YKDirector.sharedDirector().push(s);
			}
		});
		// The second button only cancels the dialog and leaves the shop as it is.
		dialog.setButton2("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		dialog.setTitle("退出");
		dialog.show();
		return true;
	}

	/**
	 * Draws through the base class with no extra drawing.
	 */
	@Override
	public void visit(Canvas canvas) {
		super.visit(canvas);

	}
	

	/**
	 * The callbacks' removeChild(2, true) calls pass an int tag, so Java resolves them to a
	 * different overload from this one, which takes a YKNode.
	 */
	@Override
	public void removeChild(YKNode child, boolean cleanup) {
		super.removeChild(child, cleanup);
	}

}
