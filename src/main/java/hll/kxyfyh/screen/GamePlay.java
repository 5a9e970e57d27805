/*
 * Runs one round of a top-down shooter on a scrolling map. The player craft steers toward a
 * heading taken from device tilt, fires on its own at enemies in a forward cone, and is helped by
 * four fixed turrets that fire at any enemy in range. Enemies come in timed waves from the map
 * edges, head for castle_center, and drain the HP bar when they attack. The constructor wires this
 * together in order: it loads GameData, builds the world node, starts the player's steering and
 * firing actions and the camera-follow action, then adds the HUD and the spawner, and finally
 * fills the wave budgets with setEnemy. The round ends in toGameWin once every kill counter
 * reaches zero, or in toGameFail when HP hits zero; both replace the scene with a GameScore.
 * Static fields such as bg, gamehp, rank, isOver and the two speeds are shared with the inner
 * classes and are overwritten each time a new round is built.
 */
package hll.kxyfyh.screen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;

import bx.fengkuangmifeng.util.UtilData;

import hll.kxyfyh.act.GameMain;
import hll.valritia.game.Enemy;
import hll.valritia.game.GameData;
import hll.valritia.game.Player;

import java.util.Vector;

import valritia.tool.OResources;
import valritia.tool.Tools;
import valritia.yk.YKDirector;
import valritia.yk.YKImage;
import valritia.yk.action.Action;
import valritia.yk.action.DelNode;
import valritia.yk.action.RepeatForever;
import valritia.yk.action.Scatter;
import valritia.yk.action.YKActionManage;
import valritia.yk.actions.instant.CallFunR;
import valritia.yk.actions.instant.Show;
import valritia.yk.actions.interval.DelayTime;
import valritia.yk.actions.interval.MoveBy;
import valritia.yk.actions.interval.RotateBy;
import valritia.yk.actions.interval.Sequence;
import valritia.yk.layer.YKLayer;
import valritia.yk.menu.ChickNode;
import valritia.yk.menu.YKMenu;
import valritia.yk.menu.YKXYMenuItem;
import valritia.yk.music.YKMusicManage;
import valritia.yk.node.Scene;
import valritia.yk.node.YKAnimation;
import valritia.yk.node.YKNode;
import valritia.yk.node.YKSprite;
import valritia.yk.sound.YKSoundManage;
import valritia.yk.touch.YKTouchManage;
import valritia.yk.transitions.FadeTransition;
import valritia.yk.type.GTString;
import valritia.yk.type.Image;
import valritia.yk.type.YKPointF;
import valritia.yk.type.YKRect;
import valritia.yk.type.YKSize;

/**
 * 游戏场景
 *
 */
public class GamePlay extends YKLayer {
	/**
	 * Set by the GameHP constructor, so it points at the most recently built HP bar; the bomb
	 * button reads its hp to refuse a bomb once the player is dead.
	 */
	public static GameHP gamehp;
	
	/**
	 * Child z-orders inside the world node; higher values draw on top, so planes (4) cover bullets
	 * (3), which cover ships (2).
	 */
	public static final int Z_背景 = 0;
	public static final int Z_战损 = 1;
	public static final int Z_敌人军舰 = 2;
	public static final int Z_子弹 = 3;
	public static final int Z_敌人飞机 = 4;
	
	public static final int Z_炮台 = 2;
	
	public static final int Z_飞机 = 10;
	public static final int Z_UI = 100;
	/**
	 * Static, so it outlives a round; the constructor sets it back to false, and toGameWin and
	 * toGameFail set it to true.
	 */
	public static boolean isOver = false;
	YKSize winSize;
	YKMenu pause;
	boolean isMidMenu;
	/**
	 * The point every spawned enemy is sent toward. It is given in design coordinates scaled by
	 * the screen ratio and is computed once, when the class loads.
	 */
	private final static YKPointF castle_center=new YKPointF(588 * Tools.scalex, 486 * Tools.scaley); 
	
	/**
	 * Live enemies. addEnemy appends to it and each enemy's dead listener removes it; bullets,
	 * turrets and the bomb all scan it.
	 */
	Vector<Enemy> enemys;
	Player player;
	PointF last;
	int life;
	/**
	 * The pause button and a system pause both go through toMidMenu, whose isMidMenu guard keeps a
	 * second call from stacking another menu.
	 */
	public void onPause() {
		toMidMenu();
	}
	public void onReStart() {
	}
	/**
	 * Assigned in the PlayScreen constructor, so it must exist before the turret sprites and
	 * PlayAttackAction add their fixed offsets to its position.
	 */
	public static YKSprite bg;

	
	/**
	 * Moves its target, the world node, every frame so the player sits at the window centre. For
	 * example, with an 800-wide window and the player at x 1000, the node is asked to go to 400 -
	 * 1000 = -600, and PlayScreen.setPosition then clamps that. isDone is always false, so it runs
	 * for as long as the node does.
	 */
	class ScreenTrack extends Action {

		@Override
		public void step(float dt) {
			target.setPosition(winSize.width / 2 - player.getPositionX(),
					winSize.height / 2 - player.getPositionY());
		}

		@Override
		public boolean isDone() {
			return false;
		}

	}

	/**
	 * The scrolling world: holds the background, player, enemies, turrets and bullets, and is
	 * sized to the background image.
	 */
	class PlayScreen extends YKNode {

		YKPointF min;
		YKPointF max;

		/**
		 * winSize is filled here; it has to be set before ScreenTrack first calls setPosition,
		 * which reads it for clamping.
		 */
		public PlayScreen() {
			setAnchorPoint(0, 0);
			bg = YKSprite.getSSprite(131);
			bg.setAnchorPoint(0, 0);
			setContentSize(bg.getWidth(), bg.getHeight());
			min = new YKPointF(0, 0);
			max = new YKPointF(bg.getWidth(), bg.getHeight());
			winSize = YKDirector.sharedDirector().winSize();
			addChild(bg, Z_背景);
			OResources.creat(0);
			addFort();
		}

		private void addFort() {
		}

		@Override
		public void setPosition(float x, float y) {
			float ix = (int) x;
			float iy = (int) y;
			if (ix > min.x) {
				ix = min.x;
			} else if (ix < winSize.width - max.x) {
				ix = winSize.width - max.x;
			}
			if (iy > min.y) {
				iy = min.y;
			} else if (iy < winSize.height - max.y) {
				iy = winSize.height - max.y;
			}
			super.setPosition(ix, iy);
		}

	}

	/**
	 * The player's shot: flies in a straight line, damages the first live enemy it touches and
	 * then removes itself, or disappears when its lifetime runs out.
	 */
	private class Bullet extends YKSprite {

		/**
		 * range is extra hit radius added to each enemy's size-based radius; attack is the HP
		 * taken per hit.
		 */
		float range;
		float attack;

		public Bullet(float x, float y, float angle, float speed, float time,
				final float range, final float attack) {
			super(YKImage.getSImageForID(178));
			this.range = range;
			this.attack = attack;
			setPosition(x, y);
			// Uses the same rotation+180 heading convention as PlayMove, so angle is an offset in
			// degrees from the craft's heading, and the sprite is turned back by 180 to face where
			// it flies.
			float r = (player.getRotation() + 180) % 360;
			final double rad = Math.toRadians(r + angle);
			setRotation(r + angle + 180);
			// Displacement per MoveBy second; speed is in scaled pixels.
			final float px = (float) (Math.cos(rad) * speed);
			final float py = (float) (Math.sin(rad) * speed);
			runAction(RepeatForever.action(Scatter.action(
					new MoveBy(1, px, py) {
						@Override
						public void step(float dt) {
							super.step(dt);
							// Once the bullet has been detached from its parent, the collision
							// check is skipped, so a bullet already queued for removal cannot
							// score again.
							if (target.getParent() != null) {
								// Scans from the end of the list and stops at the first hit, so
								// one bullet damages at most one enemy per step.
								for (int i = enemys.size() - 1; i >= 0; i--) {
									Enemy enemy = enemys.elementAt(i);
									if (!enemy.isDead()) {
										double len = Math.hypot(enemy
												.getPositionX()
												- Bullet.this.getPositionX(), enemy
												.getPositionY()
												- Bullet.this.getPositionY());
										// The hit radius is range plus a quarter of the enemy's
										// average side, scaled. For example, a 64x64 enemy gives
										// (64+64)/4/4 = 8, which is scaled and added to the scaled
										// 20 that PlayAttackAction passes as range.
										if (len < range
												+ Tools.scaleSzieX((enemy
														.getHeight() + enemy
														.getWidth()) / 4 / 4)) {
											enemy.setOffHp(-attack);
											target.runAction(DelNode
													.action(true));
											break;
										}

									}
								}
							}

						}

					}, 0.1f), -1));
			// A separate lifetime timer; whichever comes first, a hit or this delay, removes the
			// bullet.
			runAction(Sequence.actions(DelayTime.action(time),
					DelNode.action(true)));
		}

	}

	/**
	 * The turret shot. It differs from Bullet in that angle is an absolute bearing (r is 0) and
	 * flight starts only after a 0.5 s delay.
	 */
	private class TurretBullet extends YKSprite {

		float range;
		float attack;

		public TurretBullet(float x, float y, float angle, float speed, float time,
				final float range, final float attack) {
			super(YKImage.getSImageForID(178));
			this.range = range;
			this.attack = attack;
			setPosition(x, y);
			float r = 0;
			final double rad = Math.toRadians(r + angle);
			setRotation(r + angle + 180);
			final float px = (float) (Math.cos(rad) * speed);
			final float py = (float) (Math.sin(rad) * speed);
			// The lifetime timer below starts at once, so with the time of 1 s passed by the
			// turrets, the shot travels for only the last half second.
			runAction(Sequence.actions(DelayTime.action(.5f),
					RepeatForever.action(Scatter.action(new MoveBy(1, px, py) {
						@Override
						public void step(float dt) {
							super.step(dt);
							if (target.getParent() != null) {
								for (int i = enemys.size() - 1; i >= 0; i--) {
									Enemy enemy = enemys.elementAt(i);
									if (!enemy.isDead()) {
										double len = Math.hypot(enemy
												.getPositionX()
												- TurretBullet.this.getPositionX(), enemy
												.getPositionY()
												- TurretBullet.this.getPositionY());
										if (len < range
												+ Tools.scaleSzieX((enemy
														.getHeight() + enemy
														.getWidth()) / 4 / 4)) {
											enemy.setOffHp(-attack);
											target.runAction(DelNode
													.action(true));
											break;
										}

									}
								}
							}

						}

					}, 0.1f), -1)));
			runAction(Sequence.actions(DelayTime.action(time),
					DelNode.action(true)));
		}

	}

	/**
	 * Steers the player toward the tilt heading in angle and moves it forward every frame; it
	 * never finishes.
	 */
	class PlayMove extends Action {

		@Override
		public void start(YKNode target) {
			super.start(target);

		}

		@Override
		public void stop() {
			super.stop();
		}

		int soundId;

		@Override
		public void step(float dt) {
			if (soundId == -1) {
				if (YKSoundManage.sharedScheduler().isOpen()) {
				}
			}

			// ps is the turn for this frame in degrees, speedA being degrees per second.
			float ps = speedA * dt;
			float r = (target.getRotation() + 180) % 360;
			// cj is the signed heading error folded into -180..180, so the craft turns the short
			// way. For example, with angle 350 and heading 10, cj is 340 and becomes -20, so r
			// decreases.
			float cj = angle - r;
			if (cj > 180)
				cj -= 360;
			if (cj < -180)
				cj += 360;
			// Errors within 10 degrees are left alone, which keeps the craft from jittering around
			// the target heading.
			if (Math.abs(cj) > 10) {
				if (cj < 0)
					r -= ps;
				else if (cj > 0)
					r += ps;
				target.setRotation(r + 180);
			}

			// Forward motion happens every frame whether or not the craft turned, at speed scaled
			// pixels per second.
			double rad = Math.toRadians(r);
			rx = (float) (Math.cos(rad) * speed * dt);
			ry = (float) (Math.sin(rad) * speed * dt);
			target.setOffPosition(rx, ry);
		}

		@Override
		public boolean isDone() {
			return false;
		}

	}

	/**
	 * The player's movement for the latest frame, written by PlayMove.
	 */
	float rx, ry;

	/**
	 * Each frame it decides whether the player fires (at most once per delay seconds) and whether
	 * each of the four turrets fires (each at most once per 0.5 s), then spawns the bullets.
	 */
	class PlayAttackAction extends Action {

		/**
		 * count is the player's remaining refire wait; while it is positive the whole firing block
		 * is skipped, including the turret countdowns in shot_time.
		 */
		float count = 0, delay = 0.15f;
		int soundId = -1;
		float shot_time[]={0,0,0,0};//炮台射击冷却，小于零时开炮

		/**
		 * Returns true when the enemy lies within the player's reach and within Player.attackAngle
		 * degrees of the aim direction aangle. The bearing is stored in angle before the cone
		 * test. For example, aangle 355 and a bearing of 5 give cj = -350, which folds to 10.
		 */
		private boolean attack(float aangle, float px, float py, Enemy enemy) {
			float ex = enemy.getPositionX();
			float ey = enemy.getPositionY();
			float range = (float) Math.hypot(ex - px, ey - py);
			if (range < player.range + Tools.scaleSzieX(10000)) {
				angle = (float) Math.toDegrees(Math
						.atan2(ey - py, ex - px));
				if (angle < 0)
					angle += 360;
				float cj = angle - aangle;
				if (cj > 180)
					cj -= 360;
				if (cj < -180)
					cj += 360;
				if (Math.abs(cj) < Player.attackAngle)
					return true;
			}

			return false;
		}
		
			/**
			 * Distance only, with no angle limit: a turret reaches 2.5 times the player's range,
			 * so range 200 gives 500.
			 */
			private boolean turretAttack(float px, float py, Enemy enemy) {
			float ex = enemy.getPositionX();
			float ey = enemy.getPositionY();
			float range = (float) Math.hypot(ex - px, ey - py);
			if (range < player.range*2.5f ) {
				return true;
			}
			return false;
		}

		@Override
		public void step(float dt) {
			// The gold display is refreshed every frame, even while the player is waiting to
			// refire.
			goldString.setValue(data.buyscore);
			if (count > 0) {
				count -= dt;
			} else {
				for(int i=0;i<shot_time.length;i++) {
					shot_time[i]-=dt;
				}
				float px = player.getPositionX();
				float py = player.getPositionY();
				// The aim direction is the craft rotation plus 270, in 0..360, to match the
				// bearings that attack normalises to that range.
				float aangle =(player.getRotation() + 270) % 360;
				boolean isAttack = false;
				float a_angle[] = {0,0,0,0,};
				// One enemy inside the cone is enough; the loop stops at the first one.
				for (Enemy enemy : enemys) {
					if (enemy.isDead()) continue;
					isAttack |= attack(aangle, px,py, enemy);
					if (isAttack)
						break;
				}
				// Per-turret flags and bearings. The bearings come straight from atan2 in
				// -180..180 and are not normalised; TurretBullet only takes their cosine and sine.
				boolean is_Attack[]=new boolean[4];
				for (Enemy enemy : enemys) {
					if(enemy.isDead())continue;
					// These four offsets must match the positions of the turret sprites set in the
					// constructor and the spawn points of TurretBullet below. Each turret targets the
					// first live enemy in range in vector order, not the nearest one.
					is_Attack[0] |= turretAttack(bg.getPositionX()+ Tools.scaleSzieX(469), bg.getPositionY()+Tools.scaleSzieY(372),  enemy);
					if(is_Attack[0]) {
						  a_angle[0] = (float) Math.toDegrees(Math.atan2(enemy
									.getPositionY()- (bg.getPositionY()+Tools.scaleSzieY(372)) , enemy
									.getPositionX()- (bg.getPositionX()+ Tools.scaleSzieX(469))));
						break;
					}
				}
				for (Enemy enemy : enemys) {
					if(enemy.isDead())continue;
					is_Attack[1] |= turretAttack(bg.getPositionX()+Tools.scaleSzieX(641), bg.getPositionY()+Tools.scaleSzieY(360),  enemy);
					if(is_Attack[1]) {
						a_angle[1]= (float) Math.toDegrees(Math.atan2(enemy
									.getPositionY()- (bg.getPositionY()+Tools.scaleSzieY(360)), enemy
									.getPositionX()- (bg.getPositionX()+Tools.scaleSzieX(641))));
						break;
					}
				}
				for (Enemy enemy : enemys) {
					if(enemy.isDead())continue;
					is_Attack[2] |= turretAttack(bg.getPositionX()+Tools.scaleSzieX(489), bg.getPositionY()+Tools.scaleSzieY(562),  enemy);
					if(is_Attack[2]) {
						   a_angle[2] = (float) Math.toDegrees(Math.atan2(enemy
									.getPositionY()- (bg.getPositionY()+Tools.scaleSzieY(562)), enemy
									.getPositionX()- (bg.getPositionX()+Tools.scaleSzieX(489))));
						break;
					}
				}
				for (Enemy enemy : enemys) {
					if(enemy.isDead())continue;
					is_Attack[3] |= turretAttack(bg.getPositionX()+Tools.scaleSzieX(669), bg.getPositionY()+Tools.scaleSzieY(540),  enemy);
					if(is_Attack[3]) {
						   a_angle[3] = (float) Math.toDegrees(Math.atan2(enemy
									.getPositionY()- (bg.getPositionY()+Tools.scaleSzieY(540)), enemy
									.getPositionX()- (bg.getPositionX()+Tools.scaleSzieX(669))));
						break;
					}
				}
				// The refire wait is set only after a shot, so while nothing is in the cone the
				// check repeats every frame.
				if (isAttack)
					count = delay;
				if (isAttack) {
					// The firing sound is started once with loop -1 and then paused or resumed as
					// firing stops and starts, rather than played again for each bullet.
					if (soundId == -1 && YKSoundManage.sharedScheduler().isOpen()) {
						soundId = YKSoundManage.sharedScheduler().play(
								(short) 15, -1);
					} else 
						YKSoundManage.sharedScheduler().resume(soundId);

						// A small random angular offset for the shot, shifted down by 5 degrees.
						int aa = Tools.nextInt(5) - 5;
						// Muzzle position: the gun sits Player.p2_len from the craft centre at
						// Player.p2_angle, rotated with the aim direction.
						double rad = Math
								.toRadians(Player.p2_angle + aangle + 90);
						float ppx = (float) (Math.cos(rad) * Player.p2_len);
						float ppy = (float) (Math.sin(rad) * Player.p2_len);
						screen.addChild(new Bullet(px + ppx, py + ppy, aa,
								Tools.scaleSzieX(800), 1, Tools.scaleSzieX(20),
								player.attack), Z_子弹);	
				} else {
					if (soundId != -1)
						YKSoundManage.sharedScheduler().pause(soundId);
				}
				// A turret fires only when it has a target and its cooldown has gone below zero,
				// then waits 0.5 s. Its damage is data.getCA(), the same value stored in CITYATT.
				if(is_Attack[0]&&shot_time[0]<0) {
					if (YKSoundManage.sharedScheduler().isOpen()) 
						 YKSoundManage.sharedScheduler().play((short) 15,
									0);
					screen.addChild(new TurretBullet(bg.getPositionX()+Tools.scaleSzieX(469), bg.getPositionY()+Tools.scaleSzieY(372), a_angle[0],
							Tools.scaleSzieX(800), 1, Tools.scaleSzieX(20),
							data.getCA()), Z_子弹);
					shot_time[0]=.5f;
				}
				if(is_Attack[1]&&shot_time[1]<0) {
					if (YKSoundManage.sharedScheduler().isOpen()) 
						 YKSoundManage.sharedScheduler().play((short) 15,
									0);
					screen.addChild(new TurretBullet(bg.getPositionX()+ Tools.scaleSzieX(641), bg.getPositionY()+Tools.scaleSzieY(360), a_angle[1],
							Tools.scaleSzieX(800), 1, Tools.scaleSzieX(20),
							data.getCA()), Z_子弹);
					shot_time[1]=.5f;
				}
				if(is_Attack[2]&&shot_time[2]<0) {
					if (YKSoundManage.sharedScheduler().isOpen()) 
						YKSoundManage.sharedScheduler().play((short) 15, 0);
					screen.addChild(new TurretBullet(bg.getPositionX()+ Tools.scaleSzieX(489), bg.getPositionY()+Tools.scaleSzieY(562), a_angle[2],
							Tools.scaleSzieX(800), 1, Tools.scaleSzieX(20),
							data.getCA()), Z_子弹);
					shot_time[2]=.5f;
				}
				if(is_Attack[3]&&shot_time[3]<0) {
					if (YKSoundManage.sharedScheduler().isOpen()) 
						YKSoundManage.sharedScheduler().play((short) 15, 0);
					screen.addChild(new TurretBullet(bg.getPositionX()+ Tools.scaleSzieX(669), bg.getPositionY()+Tools.scaleSzieY(540), a_angle[3],
							Tools.scaleSzieX(800), 1, Tools.scaleSzieX(20),
							data.getCA()), Z_子弹);
					shot_time[3]=.5f;
				}
					

						// Tells the player sprite whether it fired in this frame.
						player.setAttack(isAttack);
					}
		}

		@Override
		public boolean isDone() {
			return false;
		}
		
	}

	/**
	 * Set in the constructor from GameData and scaled by Tools.scalex: speedA is PlayMove's turn
	 * rate in degrees per second, speed its forward speed.
	 */
	private static float speedA;
	private static float speed;
	PlayScreen screen;
	GameData data;
	/**
	 * Target heading in degrees, 0..360, written by onAccelerometerChanged and read by PlayMove.
	 */
	float angle;
	GTString goldString;
	/**
	 * Bombs the player holds; kept in step with the persisted "bomb" value through UtilData on
	 * every use.
	 */
	int bomb;
	private int bomb_数量;
	GTString.Manage gtm_Bomb;
	GTString string;

	/**
	 * HUD health bar: the fill sprite's rect width is scaled by hp / hp_max, and rect keeps a copy
	 * of the full-width rect to scale from.
	 */
	class GameHP extends YKNode {
		YKSprite hps;
		public float hp;
		public float hp_max;
		YKRect rect;

		public GameHP() {
			gamehp = this;
			YKSprite sprite = YKSprite.getSSprite(23);
			addChild(sprite);
			hps = YKSprite.getSSprite(22);
			this.hps.setPosition(Tools.scaleSzieX(15), Tools.scaleSzieX(3));
			addChild(this.hps);
			rect = new YKRect(this.hps.getRect());
		}

		/**
		 * Sets current and maximum HP together. hp_max starts at 0, so this must run before addHp
		 * divides by it.
		 */
		public final void setHp(float hp) {
			this.hp = hp;
			this.hp_max = hp;
		}
		
		/**
		 * Changes HP by a signed amount and redraws the fill. Zero changes are ignored, and HP is
		 * clamped at 0, which calls toGameFail. For example, with hp_max 100 and hp 100,
		 * addHp(-30) gives t = 0.7, so the fill is 70% of its full width.
		 */
		public final void addHp(float _hp) {
			if (_hp == 0)
				return;
			this.hp += _hp;
			if (this.hp <= 0) {
				this.hp = 0;
				toGameFail();
			}
			float t = Math.min(1.0f, this.hp / this.hp_max);
			this.hps.getRect().size.width = (int) (rect.size.width * t);
			if(1-t>=zs) {
				zs+=_zs;
			}
		}
	}
	float _zs;
	float zs;
	public GamePlay(int rank) {
		// Only the first locked achievement is credited with this rank. get() reloads, so the
		// credit is saved on the instance it was made on.
		data = GameData.get();
		for(AchData achData: data.achDatas) {
			if(!achData.isUnLock()) {
				GamePlay.rank = rank;
				achData.add(rank);
				break;
			}
		}
		data.save();
		
		// The turn rate is half the GameData value times the horizontal scale; both are static, so
		// PlayMove reads the values of the latest round.
		speedA = data.getRS() * Tools.scalex * 0.5f;
		speed = data.getSpeed() * Tools.scalex;
		CITYATT = data.getCA();
		bomb_数量 = data.getBomb();
		// isOver is static and would otherwise keep the previous round's result.
		isOver=false;
		gtm_Bomb = new GTString.Manage("0123456789", (short) 1, (short) 2, (short) 3,
				(short) 4, (short) 5, (short) 6, (short) 7, (short) 8,
				(short) 9, (short) 10);
		setAnchorPoint(0, 0);
		GamePlay.rank = rank;
		enemys = new Vector<Enemy>();
		isRegisterWithTouch = true;
		isRegisterWithAccelerometer = true;
		// The world node is built before the player, because the player's position clamp reads the
		// node's size, and before the turrets, because building it sets bg.
		screen = new PlayScreen();
		addChild(screen);

		// The player is clamped to the world node's bounds: negative coordinates become 0, and
		// values past the width or height become that edge.
		player = new Player(data.getAttack(), data.getAR(), data.getSpeed(),
				 data.getRS()) {
			@Override
			public void setPosition(float x, float y) {
				if (x < 0)
					x = 0;
				if (y < 0)
					y = 0;
				super.setPosition(x > screen.getWidth() ? screen.getWidth() : x,  y > screen.getHeight() ? screen.getHeight() : y);
			}
		};
		player.setPosition(screen.getWidth() / 2, screen.getHeight() / 2);
		player.runAction(new PlayMove());
		player.runAction(new PlayAttackAction());
		screen.addChild(player, Z_飞机);
		screen.runAction(new ScreenTrack());
		// addHp must come before addEnemy, because enemy attack listeners write to player_hp.
		addHp();
		addScore();
		addEnemy();
		addItem();
		
		// The four turret sprites use the same offsets that PlayAttackAction uses for range checks
		// and bullet spawn points.
		YKSprite st = YKSprite.getSSprite(133);
		st.setPosition(bg.getPositionX()+Tools.scaleSzieX(469),bg.getPositionY()+Tools.scaleSzieY(372));
			YKSprite st2 = YKSprite.getSSprite(133);
		st2.setPosition(bg.getPositionX()+Tools.scaleSzieX(641),bg.getPositionY()+Tools.scaleSzieY(360));
			YKSprite st3 = YKSprite.getSSprite(133);
		st3.setPosition(bg.getPositionX()+Tools.scaleSzieX(489),bg.getPositionY()+Tools.scaleSzieY(562));
		YKSprite st4 = YKSprite.getSSprite(133);
		st4.setPosition(bg.getPositionX()+Tools.scaleSzieX(669),bg.getPositionY()+Tools.scaleSzieY(540));
		screen.addChild(st,9);
		screen.addChild(st2,9);
		screen.addChild(st3,9);
		screen.addChild(st4,9);
		
		
		
		
			// The wave clock and each type's next wave number restart at their initial values, and
			// all budgets are cleared before setEnemy adds the ones for this rank.
			time = 0;
			   
			  lvfeiji=1;
			  huihuiji=1;
			  huangfeiji=1;
			  huijunjian=1;
			  lanjunjian=1;
			  lvjunjian=1;
		
			  yellowPlanesToKill=0;greyPlanesToKill=0;greenPlanesToKill=0;
			  greyShipsToKill=0;blueShipsToKill=0;greenShipsToKill=0;
			  
			  yellowPlanesToSpawn=0;greyPlanesToSpawn=0; greenPlanesToSpawn=0;
			  greyShipsToSpawn=0; blueShipsToSpawn=0; greenShipsToSpawn=0;
			  
			 setEnemy(rank);
	
	}

	int score;

	int phone;
	GTString str;
	public static int rank;

	/**
	 * Builds the HUD menu: a pause button and a bomb button, both children of the same pause menu.
	 */
	private void addItem() {
		// 暂停
		pause = new YKMenu();
		YKXYMenuItem item = new YKXYMenuItem(YKImage.getSImageForID(17),
				YKImage.getSImageForID(16));
		item.setOpacity(150);
		// Places the pause button at the right edge, one sprite height from the edge at y = 0.
		item.setPosition(Tools.SCREEN_WIDTH- YKSprite.getSSprite(16).getWidth(), YKSprite.getSSprite(16).getHeight());
		item.setChickListener(new ChickNode.OnChickListener() {

			@Override
			public void onChick(ChickNode node) {
				onPause();
			}
		});
		pause.addChild(item);
		addChild(pause, Z_UI);
		// END暂停

		// bomb道具
			string = manage.creatString(bomb = UtilData.getInt(
					GameMain.me, "bomb"));
			// The bomb count shown under tag 2 is read from the persisted "bomb" value; manage is
			// a field initializer, so it already exists when the constructor gets here.
			YKXYMenuItem bombimg = new YKXYMenuItem(YKImage.getImageForID(102) ,YKImage.getImageForID(102));
		bombimg.setPosition(Tools.scaleSzieX(730),Tools.scaleSzieY(260));
		bombimg.addChild(string, 1.0f, 2);
		pause.addChild(bombimg, Z_UI);
		bombimg.setChickListener(  new ChickNode.OnChickListener() {
			
			@Override
			public void onChick(ChickNode node) {
				// A bomb needs at least one in stock and a living player. It saves the new count,
				// rebuilds the number under tag 2, and halves the current HP of every live enemy
				// within player.range; for example, an enemy with 40 HP takes 20 damage.
				if(bomb>0&&gamehp.hp>0) {
					bomb--;
					node.removeChild(2,true);
					UtilData.setInt(GameMain.me, "bomb", bomb);
					string = 	manage.creatString(bomb = UtilData.getInt(
							GameMain.me, "bomb"));
					node.addChild(string, 1.0f, 2);
					for (int i = 0; i < enemys.size(); i++) {
						Enemy ene = enemys.elementAt(i);
						if (!ene.isDead()) {
							if (Math.hypot(player.getPositionX()
									- ene.getPositionX(), player
									.getPositionY()
									- ene.getPositionY()) < player.range)
								ene.setOffHp(-ene.hp / 2);
						}
					}
					// effect
					int m = (int) (player.range / (20 * Tools.scalex));
					// Explosion rings step 20 scaled pixels out along the four diagonals, each
					// ring 0.2 s after the one before. For example, player.range 200 at scale 1
					// gives m = 10, so rings 1..9 and 36 animations, each hidden until its delay,
					// played once and then removed.
					for (int i = 1; i < m; i++) {
						YKAnimation ani_effect = new YKAnimation(
								Enemy.effect);
						ani_effect.setPosition(player.getPositionX() + 20
								* Tools.scalex * i, player.getPositionY()
								+ 20 * Tools.scaley * i);
						ani_effect.setVisible(false);
						screen.addChild(ani_effect, 2);
						ani_effect
								.runAction(Sequence.actions(
										DelayTime.action(.2f * i),
										Show.action(), YKAnimation.AniAction
												.action(1, 0), DelNode
												.action(true)));
						ani_effect = new YKAnimation(Enemy.effect);
						ani_effect.setPosition(player.getPositionX() - 20
								* Tools.scalex * i, player.getPositionY()
								- 20 * Tools.scaley * i);
						ani_effect.setVisible(false);
						screen.addChild(ani_effect, 2);
						ani_effect
								.runAction(Sequence.actions(
										DelayTime.action(.2f * i),
										Show.action(), YKAnimation.AniAction
												.action(1, 0), DelNode
												.action(true)));

						ani_effect = new YKAnimation(Enemy.effect);
						ani_effect.setPosition(player.getPositionX() + 20
								* Tools.scalex * i, player.getPositionY()
								- 20 * Tools.scaley * i);
						ani_effect.setVisible(false);
						screen.addChild(ani_effect, 2);
						ani_effect
								.runAction(Sequence.actions(
										DelayTime.action(.2f * i),
										Show.action(), YKAnimation.AniAction
												.action(1, 0), DelNode
												.action(true)));

						ani_effect = new YKAnimation(Enemy.effect);
						ani_effect.setPosition(player.getPositionX() - 20
								* Tools.scalex * i, player.getPositionY()
								+ 20 * Tools.scaley * i);
						ani_effect.setVisible(false);
						screen.addChild(ani_effect, 2);
						ani_effect
								.runAction(Sequence.actions(
										DelayTime.action(.2f * i),
										Show.action(), YKAnimation.AniAction
												.action(1, 0), DelNode
												.action(true)));
						// Only the fourth animation of each ring gets this listener, so the sound
						// plays once per ring, on frame 1 of type 1.
						ani_effect
								.addChangeListener(new YKAnimation.ChangeListener() {

									@Override
									public void changeFrameType(int type) {

									}

									@Override
									public void changeFrameIndex(int type,
											int index) {
										if (type == 1) {
											if (index == 1) {
												YKSoundManage
														.sharedScheduler()
														.play(
																(short) 11);
											}
										}
									}
								});
					}

				}
				else {
					// Out of bombs, or the player is dead: the count is forced to 0 and a dialog
					// is shown with a button that only dismisses it.
					bomb=0;
					AlertDialog dialog = new AlertDialog.Builder(GameMain.me).create();
					dialog.setTitle("本道具已用尽，等待本局结束后前往商城购买!");
					dialog.setButton("确认", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							
						}
					});
					dialog.show();
				}
			}
		} );
		
		// END道具
	}

	// 炸弹数量的数字样式
	GTString.Manage manage = new GTString.Manage("0123456789", (short) 91,
			(short) 92, (short) 93, (short) 94, (short) 95, (short) 96,
			(short) 97, (short) 98, (short) 99, (short) 100);

	/**
	 * Score panel, drawn behind the rest of the layer at z -10; goldString is updated each frame
	 * by PlayAttackAction. The local manage uses a different digit set from the bomb counter's
	 * field of the same name.
	 */
	private void addScore() {
		YKSprite sprite = YKSprite.getSSprite(12);
		sprite.setAnchorPoint(0, 0);
		sprite.setPosition(0, 5);
		addChild(sprite, -10);

	
		GTString.Manage manage = new GTString.Manage("0123456789", (short) 1,
				(short) 2, (short) 3, (short) 4, (short) 5, (short) 6,
				(short) 7, (short) 8, (short) 9, (short) 10);
		goldString = manage.creatString(data.buyscore);
		goldString.setPosition(Tools.scaleSzieX(75), Tools.scaleSzieY(25));
		goldString.setAnchorPoint(0, (3/6f));
		sprite.addChild(goldString, -10);

	}

	/**
	 * Starting HP comes from data.getDefend(); the bar is centred at the top, 20 scaled pixels
	 * from the edge.
	 */
	private void addHp() {
		
		player_hp = new GameHP();
		player_hp.setHp(data.getDefend());
		player_hp.setPosition(getWidth() / 2, getHeight() - Tools.scaleSzieY(20));
		addChild(player_hp);
	}

	GameHP player_hp;
	/**
	 * Wave clock in seconds: advanced by dt each frame and pushed forward by kills.
	 */
	double time=0;
	/**
	 * Each type's next wave number; a wave fires when time divided by that type's period reaches
	 * it.
	 */
	int lvfeiji=1;
	int huihuiji=1;
	int huangfeiji=1;
	int huijunjian=1;
	int lanjunjian=1;
	int lvjunjian=1;
	/**
	 * Multiplies each type's base period: with 2, yellow planes every 20 s, grey planes 60 s,
	 * green planes and grey ships 80 s, blue ships 120 s, green ships 140 s.
	 */
	double timeJianGe = 2;
	/**
	 * Adds the spawner as an action on this layer: step fires waves and isDone ends the round with
	 * a win.
	 */
	private void addEnemy() {
		runAction(new Action() {
			// Returns a random value between n and m in either order, rounded to a whole number.
			public Long nextInt(double n, double m) {
				return Math.round(Math.random() * (Math.max(n, m) - Math.min(n, m)) + Math.min(n, m));
			}

			@Override
			public void step(float dt) {
				// A yellow plane wave fires when time / 20 reaches the next wave number (timeJianGe
				// is 2), and also in the first frame while time is still 0. A wave spawns up to four
				// enemies, one per screen edge, each taking one from yellowPlanesToSpawn. The wave
				// number advances even when the budget is used up.
				if (time / (10 * timeJianGe) >= huangfeiji || time == 0) {		
					if(yellowPlanesToSpawn>=0) {
				    huangfeiji++;
				    Log.i("出敌", "黄飞机4");
				    // Tracing the counter: the first frame fires at time 0 and moves huangfeiji to
				    // 2, so the next yellow wave waits until time / 20 >= 2, which is 40 s. After
				    // that waves come at 60, 80 s and so on. Only one wave per type fires in a
				    // frame, so a large jump in time is worked off over later frames.
				    if(yellowPlanesToSpawn>=1) {
				       Enemy enemy=  addEnemy(Enemy.TYPE_黄飞机, Tools.nextInt((int) screen.getWidth()), 0);
					enemy
							.runAction(RotateBy
									.action(.1f, 90));
					enemy.addDeadListener(new Enemy.DeadListener() {		
						@Override
						public void dead(Enemy enemy) {
							// Each kill moves the wave clock forward, so killing faster brings the
							// next wave sooner. A yellow plane kill adds 5 seconds.
							time += 5;
							yellowPlanesToKill--;
						}
					});
					yellowPlanesToSpawn--;
				    }
				    if(yellowPlanesToSpawn>=1) {
				       Enemy enemy=  addEnemy(Enemy.TYPE_黄飞机, Tools.nextInt((int) screen.getWidth()), screen.getHeight());
					enemy
							.runAction(RotateBy
									.action(.1f, 90));
					enemy.addDeadListener(new Enemy.DeadListener() {		
						@Override
						public void dead(Enemy enemy) {
							time += 5;
							yellowPlanesToKill--;
						}
					});  
					yellowPlanesToSpawn--;
				    }
				       if(yellowPlanesToSpawn>=1) {
				      Enemy enemy= addEnemy(Enemy.TYPE_黄飞机, 0, Tools.nextInt((int) screen.getHeight()));
					enemy
							.runAction(RotateBy
									.action(.1f, 90));
					enemy.addDeadListener(new Enemy.DeadListener() {		
						@Override
						public void dead(Enemy enemy) {
							time += 5;
							yellowPlanesToKill--;
						}
					});
					yellowPlanesToSpawn--;
				   }
				   if(yellowPlanesToSpawn>=1) {
				      Enemy enemy= addEnemy(Enemy.TYPE_黄飞机, screen.getWidth(), Tools.nextInt((int) screen.getHeight()));
					enemy
							.runAction(RotateBy
									.action(.1f, 90));
					enemy.addDeadListener(new Enemy.DeadListener() {		
						@Override
						public void dead(Enemy enemy) {
							time += 5;
							yellowPlanesToKill--;
						}
					});  
					yellowPlanesToSpawn--;}
				}
				}
				//--------------------
				if (time / (30 * timeJianGe) >= huihuiji ) {
					if(greyPlanesToSpawn>=0) {
					huihuiji++;
					Log.i("出敌", "灰灰机4");
					if(greyPlanesToSpawn>=1) {
					Enemy enemy=	addEnemy(Enemy.TYPE_灰灰机, Tools.nextInt((int) screen.getWidth()), 0);
					enemy
							.runAction(RotateBy
									.action(.1f, 90));
					enemy.addDeadListener(new Enemy.DeadListener() {		
						@Override
						public void dead(Enemy enemy) {
							time += 5;
							greyPlanesToKill--;
						}
					});
					greyPlanesToSpawn--;}
				if(greyPlanesToSpawn>=1) {
					Enemy enemy=	addEnemy(Enemy.TYPE_灰灰机, Tools.nextInt((int) screen.getWidth()), screen.getHeight());
					enemy
							.runAction(RotateBy
									.action(.1f, 90));
					enemy.addDeadListener(new Enemy.DeadListener() {		
						@Override
						public void dead(Enemy enemy) {
							time += 5;
							greyPlanesToKill--;
						}
					});
					greyPlanesToSpawn--;}
				if(greyPlanesToSpawn>=1) {
					Enemy enemy=	addEnemy(Enemy.TYPE_灰灰机, 0, Tools.nextInt((int) screen.getHeight()));
					enemy
							.runAction(RotateBy
									.action(.1f, 90));
					enemy.addDeadListener(new Enemy.DeadListener() {		
						@Override
						public void dead(Enemy enemy) {
							time += 5;
							greyPlanesToKill--;
						}
					});
					greyPlanesToSpawn--;}
				if(greyPlanesToSpawn>=1) {
					Enemy enemy=	addEnemy(Enemy.TYPE_灰灰机, screen.getWidth(), Tools.nextInt((int) screen.getHeight()));
					enemy
							.runAction(RotateBy
									.action(.1f, 90));
					enemy.addDeadListener(new Enemy.DeadListener() {		
						@Override
						public void dead(Enemy enemy) {
							time += 5;
							greyPlanesToKill--;
						}
					});
					greyPlanesToSpawn--;}
				}}
				//-------------------------
				if (time / (40 * timeJianGe)>= lvfeiji ) {
					if(greenPlanesToSpawn>=0) {
					lvfeiji++;
					if(greenPlanesToSpawn>=1) {
					Enemy	enemy=addEnemy(Enemy.TYPE_绿飞机, Tools.nextInt((int) screen
							.getWidth()), 0);
					enemy
							.runAction(RotateBy
															.action(
																	.1f, 90));
					enemy.addDeadListener(new Enemy.DeadListener() {		
						@Override
						public void dead(Enemy enemy) {
							time += 8;
							greenPlanesToKill--;
						}
					});
					greenPlanesToSpawn--;
					}
					if(greenPlanesToSpawn>=1) {
					Enemy	enemy=addEnemy(Enemy.TYPE_绿飞机, Tools.nextInt((int) screen
							.getWidth()), screen.getHeight());
					enemy
							.runAction(RotateBy
															.action(
																	.1f, 90));
					enemy.addDeadListener(new Enemy.DeadListener() {		
						@Override
						public void dead(Enemy enemy) {
							time += 8;
							greenPlanesToKill--;
						}
					});
					greenPlanesToSpawn--;}
					if(greenPlanesToSpawn>=1) {
					Enemy enemy=addEnemy(Enemy.TYPE_绿飞机, 0, Tools.nextInt((int) screen
							.getHeight()));
					enemy
							.runAction(RotateBy
															.action(
																	.1f, 90));
					enemy.addDeadListener(new Enemy.DeadListener() {		
						@Override
						public void dead(Enemy enemy) {
							time += 8;
							greenPlanesToKill--;
						}
					});
					greenPlanesToSpawn--;
					}
					if(greenPlanesToSpawn>=1) {
					Enemy enemy=addEnemy(Enemy.TYPE_绿飞机, screen.getWidth(), Tools.nextInt((int) screen
							.getHeight()));
					enemy
							.runAction(RotateBy
															.action(
																	.1f, 90));
					enemy.addDeadListener(new Enemy.DeadListener() {		
						@Override
						public void dead(Enemy enemy) {
							time += 8;
							greenPlanesToKill--;
						}
					});
					greenPlanesToSpawn--;}

				}}
				//-----------------
				if (time / (40 * timeJianGe) >= huijunjian) {
					if(greyShipsToSpawn>=0) {
					Log.i("出敌", "灰军舰4");
					huijunjian++;
					if(greyShipsToSpawn>=1) {
					Enemy enemy=addEnemy(Enemy.TYPE_灰军舰, Tools.nextInt((int) screen
							.getWidth()), 0);
					enemy
							.runAction(RotateBy
									.action(.1f, 90));
					enemy.addDeadListener(new Enemy.DeadListener() {		
						@Override
						public void dead(Enemy enemy) {
							time += 10;
							greyShipsToKill--;
						}
					});
					greyShipsToSpawn--;}
				if(greyShipsToSpawn>=1) {
					Enemy enemy=addEnemy(Enemy.TYPE_灰军舰, Tools.nextInt((int) screen
							.getWidth()), screen.getHeight());
					enemy
							.runAction(RotateBy
									.action(.1f, 90));
					enemy.addDeadListener(new Enemy.DeadListener() {		
						@Override
						public void dead(Enemy enemy) {
							time += 10;
							greyShipsToKill--;
						}
					});
					greyShipsToSpawn--;}
				if(greyShipsToSpawn>=1) {
					Enemy enemy=addEnemy(Enemy.TYPE_灰军舰, 0, Tools.nextInt((int) screen
							.getHeight()));
					enemy
							.runAction(RotateBy
									.action(.1f, 90));
					enemy.addDeadListener(new Enemy.DeadListener() {		
						@Override
						public void dead(Enemy enemy) {
							time += 10;
							greyShipsToKill--;
						}
					});
					greyShipsToSpawn--;}
				if(greyShipsToSpawn>=1) {
					Enemy enemy=addEnemy(Enemy.TYPE_灰军舰, screen.getWidth(), Tools.nextInt((int) screen
							.getHeight()));
					enemy
							.runAction(RotateBy
									.action(.1f, 90));
					enemy.addDeadListener(new Enemy.DeadListener() {		
						@Override
						public void dead(Enemy enemy) {
							time += 10;
							greyShipsToKill--;
						}
					});
				}
				greyShipsToSpawn--;}
				}
				//---------------------------------
				if (time / (60 * timeJianGe) >= lanjunjian) {
					if(blueShipsToSpawn>=0) {
					lanjunjian++;
					Log.i("出敌", "蓝军舰4");	
					if(blueShipsToSpawn>=1) {Enemy enemy=addEnemy(Enemy.TYPE_蓝军舰, Tools.nextInt((int) screen
							.getWidth()), 0);
					enemy
							.runAction(RotateBy
									.action(.1f, 90));
					enemy.addDeadListener(new Enemy.DeadListener() {		
						@Override
						public void dead(Enemy enemy) {
							time += 15;
							blueShipsToKill--;
						}
					});
					blueShipsToSpawn--;}
					if(blueShipsToSpawn>=1) {Enemy enemy=addEnemy(Enemy.TYPE_蓝军舰, Tools.nextInt((int) screen
							.getWidth()), screen.getHeight());
					enemy
							.runAction(RotateBy
									.action(.1f, 90));
					enemy.addDeadListener(new Enemy.DeadListener() {		
						@Override
						public void dead(Enemy enemy) {
							time += 15;
							blueShipsToKill--;
						}
					});
					blueShipsToSpawn--;}
					if(blueShipsToSpawn>=1) {Enemy enemy=addEnemy(Enemy.TYPE_蓝军舰, 0, Tools.nextInt((int) screen
							.getHeight()));
					enemy
							.runAction(RotateBy
									.action(.1f, 90));
					enemy.addDeadListener(new Enemy.DeadListener() {		
						@Override
						public void dead(Enemy enemy) {
							time += 15;
							blueShipsToKill--;
						}
					});
					blueShipsToSpawn--;}
					if(blueShipsToSpawn>=1) {Enemy enemy=addEnemy(Enemy.TYPE_蓝军舰, screen.getWidth(), Tools.nextInt((int) screen
							.getHeight()));
					enemy
							.runAction(RotateBy
									.action(.1f, 90));
					enemy.addDeadListener(new Enemy.DeadListener() {		
						@Override
						public void dead(Enemy enemy) {
							time += 15;
							blueShipsToKill--;
						}
					});
					blueShipsToSpawn--;}
					
				}}
				//--------------------------
				if (time / (70 * timeJianGe) >= lvjunjian) {
					if(greenShipsToSpawn>=0) {
					lvjunjian++;
					Log.i("出敌", "绿军舰4");
					if(greenShipsToSpawn>=1) {Enemy enemy=addEnemy(Enemy.TYPE_绿军舰, Tools.nextInt((int) screen
							.getWidth()), 0);
					enemy
							.runAction(RotateBy
									.action(.1f, 90));
					enemy.addDeadListener(new Enemy.DeadListener() {		
						@Override
						public void dead(Enemy enemy) {
							time += 20;
							greenShipsToKill--;
						}
					});
					greenShipsToSpawn--;}
					if(greenShipsToSpawn>=1) {Enemy enemy=addEnemy(Enemy.TYPE_绿军舰, Tools.nextInt((int) screen
							.getWidth()), screen.getHeight());
					enemy
							.runAction(RotateBy
									.action(.1f, 90));
					enemy.addDeadListener(new Enemy.DeadListener() {		
						@Override
						public void dead(Enemy enemy) {
							time += 20;
							greenShipsToKill--;
						}
					});
					greenShipsToSpawn--;}
					if(greenShipsToSpawn>=1) {Enemy enemy=addEnemy(Enemy.TYPE_绿军舰, 0, Tools.nextInt((int) screen
							.getHeight()));
					enemy
							.runAction(RotateBy
									.action(.1f, 90));
					enemy.addDeadListener(new Enemy.DeadListener() {		
						@Override
						public void dead(Enemy enemy) {
							time += 20;
							greenShipsToKill--;
						}
					});
					greenShipsToSpawn--;}
					if(greenShipsToSpawn>=1) {Enemy enemy=addEnemy(Enemy.TYPE_绿军舰, screen.getWidth(), Tools.nextInt((int) screen
							.getHeight()));
					enemy
							.runAction(RotateBy
									.action(.1f, 90));
					enemy.addDeadListener(new Enemy.DeadListener() {		
						@Override
						public void dead(Enemy enemy) {
							time += 20;
							greenShipsToKill--;
						}
					});
					}
					greenShipsToSpawn--;
				}}
				// The clock is advanced after the checks, so the first frame still sees time == 0
				// and fires the opening yellow wave.
				time += dt;
			}

			@Override
			public boolean isDone() {
				// Logs every budget and kill counter each time it is polled.
				Log.i("敌人", "yellowPlanesToSpawn:"+yellowPlanesToSpawn+"greyPlanesToSpawn:"+greyPlanesToSpawn+"greenPlanesToSpawn:"+greenPlanesToSpawn+"greyShipsToSpawn:"+greyShipsToSpawn+"blueShipsToSpawn:"+blueShipsToSpawn+"greenShipsToSpawn:"+greenShipsToSpawn);
				Log.i("敌人", "yellowPlanesToKill:"+yellowPlanesToKill+"greyPlanesToKill:"+greyPlanesToKill+"greenPlanesToKill:"+greenPlanesToKill+"greyShipsToKill:"+greyShipsToKill+"blueShipsToKill:"+blueShipsToKill+"greenShipsToKill:"+greenShipsToKill);
				// Win condition: only the wave dead listeners lower these counters, so each type's
				// ToKill total from setEnemy must be killed. toGameWin runs, and returning true
				// ends the spawner.
				if(yellowPlanesToKill<=0&&greyPlanesToKill<=0&&greenPlanesToKill<=0&&greyShipsToKill<=0&&blueShipsToKill<=0&&greenShipsToKill<=0) {
					toGameWin();
					Log.i("敌人", "胜利");
					return true;
				}
				return false;
			}
			
		});
	}
	/**
	 * Kills still needed per type; the round is won when all six are at or below zero.
	 */
	int yellowPlanesToKill,greyPlanesToKill,greenPlanesToKill;
	int greyShipsToKill,blueShipsToKill,greenShipsToKill;
	/**
	 * Enemies still allowed to spawn per type; each spawn takes one.
	 */
	int yellowPlanesToSpawn,greyPlanesToSpawn,greenPlanesToSpawn;
	int greyShipsToSpawn, blueShipsToSpawn,greenShipsToSpawn;
	/**
	 * The cases fall through on purpose, so each rank also gets every addition of the ranks below
	 * it. For rank 1: 24 yellow planes, 8 grey planes and 8 grey ships. A rank outside 0..6 adds
	 * nothing and leaves every kill counter at zero, so the spawner's isDone reports a win the
	 * first time it is checked. Each type's ToSpawn and ToKill counts must be raised together.
	 */
	public void setEnemy(int rank) {
		switch (rank) {
		case 6:
			yellowPlanesToSpawn+=20;
			greyPlanesToSpawn+=20;
			greenPlanesToSpawn+=20;
			greyShipsToSpawn+=4;
			blueShipsToSpawn+=4;
			greenShipsToSpawn+=4;
			yellowPlanesToKill+=20;
			greyPlanesToKill+=20;
			greenPlanesToKill+=20;
			greyShipsToKill+=4;
			blueShipsToKill+=4;
			greenShipsToKill+=4;

		case 5:
			greenShipsToSpawn+=20;
			greenShipsToKill+=20;

		case 4:
			yellowPlanesToSpawn+=16;
			greyPlanesToSpawn+=16;
			greenPlanesToSpawn+=16;
			yellowPlanesToKill+=16;
			greyPlanesToKill+=16;
			greenPlanesToKill+=16;
		case 3:
			greenPlanesToSpawn+=8;
			greenPlanesToKill+=8;
		case 2:
			blueShipsToSpawn+=4;
			blueShipsToKill+=4;
		case 1:
			greyPlanesToSpawn+=8;
			greyPlanesToKill+=8;
		case 0:
			yellowPlanesToSpawn+=24;
			greyShipsToSpawn+=8;
			yellowPlanesToKill+=24;
			greyShipsToKill+=8;
		}
	}

	/**
	 * Plays score music 13 once, resets the sound pool, and opens a winning GameScore. The two
	 * score arguments are this.score * 5 and HP / 10: for example, score 40 and 75 HP give 200 and
	 * 7.
	 */
	private void toGameWin() {
		isOver = true;
		YKMusicManage.Music music = YKMusicManage.sharedScheduler().creat(
				"积分音乐", YKDirector.sharedDirector().getActivity(),
				13);
		music.setOnPreparedMusicListener(new YKMusicManage.Music.OnPreparedMusicListener() {

			@Override
			public void onPrepared(YKMusicManage.Music music) {
				music.setLoop(false);
				music.start();
			}
		});
		music.prepare();
			resetsound();
		 GameScore score = new GameScore(rank, true, 3000,this.score*5,(int) (player_hp.hp/10));
		
		Scene scene = Scene.node(score);
		YKDirector.sharedDirector().replaceScene(
				FadeTransition.transition(1f, scene, 0xff000000));
	}
	/**
	 * Queues six pairs of sound 4 at 0, 0.5 ... 2.5 s, the second of each pair 0.1 s later, and
	 * plays music 5 once. After 3 s it stops and resets all sounds and fades to a losing
	 * GameScore, with the same score and HP arguments as a win.
	 */
	public void  toGameFail() {
		isOver = true;
		for (int i = 0; i < 6; i++) {
			runAction(Sequence.actions(DelayTime.action(i * .5f), CallFunR
					.action(new CallFunR.Run() {

						@Override
						public void start(YKNode node) {
							YKSoundManage.sharedScheduler().play(
									(short) 4);
						}
					}), DelayTime.action(.1f), CallFunR
					.action(new CallFunR.Run() {

						@Override
						public void start(YKNode node) {
							YKSoundManage.sharedScheduler().play(
									(short) 4);
						}
					})));
		}

		YKMusicManage.Music music = YKMusicManage.sharedScheduler().creat(
				"积分音乐", YKDirector.sharedDirector().getActivity(),
				5);
		music.setOnPreparedMusicListener(new YKMusicManage.Music.OnPreparedMusicListener() {

			@Override
			public void onPrepared(YKMusicManage.Music music) {
				music.setLoop(false);
				music.start();
			}
		});
		music.prepare();
		runAction(Sequence.actions(DelayTime.action(3), CallFunR
				.action(new CallFunR.Run() {

					@Override
					public void start(YKNode node) {
						
							YKSoundManage.sharedScheduler().stopAll();
							YKSoundManage.sharedScheduler().reset();
						
						GameScore score = new GameScore(rank, false, 0, GamePlay.this.score*5,(int) (player_hp.hp/10));
						Scene scene = Scene.node(score);
						YKDirector.sharedDirector().replaceScene(
								FadeTransition.transition(1f, scene, 0xff000000));
					}
				})));
	}

	/**
	 * A sprite drawn through its own Matrix. The constructor scales the translation entries by the
	 * screen ratio, changing the Matrix object passed in.
	 */
	public static class ORImageItem extends YKSprite {

		public Matrix matrix;

		public ORImageItem(Image back, Matrix matrix) {
			super(back);
			this.matrix = matrix;
			float[] flag = new float[9];
			matrix.getValues(flag);
			// 平移分量按屏幕比例缩放
			flag[2] *= Tools.scalex;
			flag[5] *= Tools.scaley;
			matrix.setValues(flag);
			setAnchorPoint(0, 0);
		}

		@Override
		protected void draw(Canvas canvas) {
			canvas.save();
			canvas.concat(matrix);
			super.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * Creates an enemy from its type's setting, starts it at (sx, sy) heading for castle_center,
	 * and returns it so the spawner can add a rotation and its own dead listener.
	 */
	public Enemy addEnemy(int type, float sx, float sy) {
		Enemy enemy = new Enemy(Enemy.enemySettingMap.get(type));
		enemy.addAttackListener(new Enemy.AttackListener() {// 敌人 攻击玩家

			@Override
			public void attack(Enemy enemy) {
				// Each enemy attack lowers the player's HP by that enemy's attack power, and this
				// can trigger toGameFail.
				player_hp.addHp(-enemy.setting.attack_power);// 玩家掉血
			}
		});
		enemy.addDeadListener(new Enemy.DeadListener() {

			@Override
			public void dead(Enemy enemy) {
				// A kill adds the enemy's score and drops it from enemys, so later scans skip it.
				score += enemy.setting.score;// 增加积分
				
					enemys.remove(enemy);
			}
		});
		enemys.add(enemy);
		// Planes are drawn above the bullets, ships below them.
		if( enemy.setting.type==Enemy.TYPE_绿飞机||enemy.setting.type==Enemy.TYPE_灰灰机||enemy.setting.type==Enemy.TYPE_黄飞机)
			screen.addChild(enemy,Z_敌人飞机);
		else
			screen.addChild(enemy,Z_敌人军舰);
		enemy.start(sx, sy, castle_center.x, castle_center.y);
		return enemy;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onTouchMove(MotionEvent event) {
		return true;
	}

	/**
	 * Pauses the actions of the node and every descendant, depth first; resumeAllNode below undoes
	 * it the same way.
	 */
	private void pauseAllNode(YKNode node) {
		YKActionManage.sharedManager().pauseAllActions(node);
		for (YKNode node2 : node.getChilds()) {
			pauseAllNode(node2);
		}
	}

	private void resumeAllNode(YKNode node) {
		YKActionManage.sharedManager().resumeAllActions(node);
		for (YKNode node2 : node.getChilds()) {
			resumeAllNode(node2);
		}
	}

	public void toMidMenu() {
		// Pauses sound, takes the pause menu off the touch dispatcher so it can't be pressed
		// again, freezes every action, and adds the menu at z 10000 under tag 1001, which
		// toMidMenuEnd removes.
		if (!isMidMenu) {
			 YKSoundManage.sharedScheduler().pause();
			YKTouchManage.sharedDispatcher().remove(pause);
			pauseAllNode(this);
			isMidMenu = true;
			GameMidMenu midMenu = new GameMidMenu(this);
			addChild(midMenu, 10000,1001);
		}
	}

	public void toMidMenuEnd() {
		if (isMidMenu) {
			// Sound is resumed only if it is switched on, and the pause menu is registered for
			// touch again before the menu with tag 1001 is removed.
			if (YKSoundManage.sharedScheduler().isOpen())
				YKSoundManage.sharedScheduler().resume();
			resumeAllNode(this);
			pause.registerWithTouch();
			isMidMenu = false;
			GamePlay.this.removeChild(1001,true);
		}
	}

	@Override
	public void onEnter() {
		super.onEnter();
		YKMusicManage.Music music = YKMusicManage.sharedScheduler().creat(
				(short) 1, YKDirector.sharedDirector().getActivity(),
				1);
		music.setOnPreparedMusicListener(new YKMusicManage.Music.OnPreparedMusicListener() {

			@Override
			public void onPrepared(YKMusicManage.Music music) {
				music.setLoop(true);
				music.start();
			}
		});
		music.prepare();
	}
	@Override
	public void onExit() {
		super.onExit();
		YKMusicManage.sharedScheduler().remove(
				(short) 1);
	}
	@Override
	public boolean onTouchBack() {
		if(isMidMenu) {
			 toMidMenuEnd();
		}else {
			AlertDialog dialog = new AlertDialog.Builder(GameMain.me).create();
			dialog.setTitle("确认返回主菜单?");
			dialog.setButton("确认", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					toBack();
				}
			});
			dialog.setButton2("取消", (DialogInterface.OnClickListener) null);
			dialog.show();
		}
	
		return true;
	}

	/**
	 * Stops and clears all sounds, then loads the sound list again so the next scene starts with
	 * it loaded.
	 */
	private void resetsound() {
		YKSoundManage.sharedScheduler().stopAll();
		YKSoundManage.sharedScheduler().reset();
		YKSoundManage.sharedScheduler().load((short) 2, (short) 4,(short) 5, (short) 6, (short) 8,
				(short) 9, (short) 13, (short) 15, (short) 8, (short)11, (short) 12);
	}

	protected void toBack() {
		resetsound();
		YKDirector.sharedDirector().popScene();
	}
	@Override
	public void onAccelerometerChanged(float accelX, float accelY, float accelZ) {
	
		float nx, ny;
		if (accelZ>=0) {
			nx = accelY;
			ny = -accelX;
		} else {
			nx = -accelY;
			ny = accelX;
		}
		angle = (float) Math.toDegrees(Math.atan2(-ny, nx));
		if (angle < 0)
			angle += 360;
		 
	}
	
    /**
     * Set in the constructor from data.getCA(), the same value the turret bullets use as damage;
     * it is static, so it holds the latest round's value.
     */
    public static int CITYATT ;   
    
}
