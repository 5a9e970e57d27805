/*
 * Defines the game's enemy units. A static table maps each TYPE constant to a Setting that holds
 * the type's stats, animation data and prebuilt attack and death actions. Each Enemy node is built
 * from one Setting. A caller constructs it, adds it to a parent, registers listeners and calls
 * start, which moves it toward a target point until it is within attack range and then runs a copy
 * of the type's attack loop. Each attack cycle notifies attack listeners and sends a projectile
 * toward the centre of GamePlay.bg. Damage arrives through setOffHp, which updates the health bar
 * child tagged 2. At zero hp it stops movement and attack, notifies dead listeners and plays a
 * copy of the death action.
 */
package hll.valritia.game;

import android.util.Log;

import java.util.Hashtable;
import java.util.Vector;

import hll.kxyfyh.screen.GamePlay;

import valritia.tool.Tools;
import valritia.yk.action.Action;
import valritia.yk.action.DelNode;
import valritia.yk.action.RepeatForever;
import valritia.yk.actions.instant.CallFunR;
import valritia.yk.actions.interval.DelayTime;
import valritia.yk.actions.interval.FadeOut;
import valritia.yk.actions.interval.MoveBy;
import valritia.yk.actions.interval.MoveTo;
import valritia.yk.actions.interval.RotateBy;
import valritia.yk.actions.interval.Sequence;
import valritia.yk.actions.interval.Spawn;
import valritia.yk.node.AnimationData;
import valritia.yk.node.YKAnimation;
import valritia.yk.node.YKNode;
import valritia.yk.node.YKSprite;
import valritia.yk.sound.YKSoundManage;

public class Enemy extends YKAnimation {

	/**
	 * These are action tags passed to runAction so that stopAction can cancel the looping move
	 * animation (1) and the move-then-attack sequence (2) separately.
	 */
	private static final int ACTTAG_移动 = 1;
	private static final int ACTTAG_攻击 = 2;
	private static final int ACTTAG_死亡 = 3;

	static public float scale = 0.3f;

	/**
	 * Type ids are the keys of enemySettingMap and select the per-type branches in the
	 * constructor, getWidth, getHeight and setOffHp.
	 */
	public static final int TYPE_灰军舰 = 1;
	public static final int TYPE_黄飞机 = 2;
	public static final int TYPE_灰灰机 = 3;
	public static final int TYPE_绿飞机 = 4;
	public static final int TYPE_蓝军舰 = 5;
	public static final int TYPE_绿军舰 = 6;

	/**
	 * Shared animation data is loaded once when the class initialises and built at the screen
	 * scale by creatBuff. Every effect animation created below reuses it: effect for the 绿飞机
	 * attack, effect_blood on death and buff on each hit.
	 */
	static public AnimationData effect = AnimationData.loadAnimation((short) 2);
	static {
		effect.creatBuff(Tools.scalex, Tools.scaley);
	}
	
	static public AnimationData effect_blood = AnimationData.loadAnimation((short) 7);
	static {
		effect_blood.creatBuff(Tools.scalex, Tools.scaley);
	}

	static public AnimationData buff = AnimationData.loadAnimation((short) 0);
	static {
		buff.creatBuff(Tools.scalex, Tools.scaley);
	}

	/**
	 * A per-type template with one instance per type, shared by every enemy of that type.
	 * attackAction and deadAction are only run through copy(), so the shared templates themselves
	 * are never run on a node.
	 */
	static public class Setting {
		public static YKAnimation an = new YKAnimation(AnimationData.loadAnimation((short) 2));
		public int type;
		public AnimationData aniData;
		/**
		 * attack_Range is how far short of the target point movement stops, and attack_delay is
		 * the delay in seconds run alongside each attack animation. hp is both the starting health
		 * and the starting scale factor of the health bar.
		 */
		public float attack_Range;
		public float attack_delay;
		public float attack_power;
		public float hp;
		/**
		 * These are frame-type indexes into aniData, and they differ per type. For example, 灰灰机
		 * moves with type 1 and attacks with type 0.
		 */
		public int ani_move;
		public int ani_act;
		public int ani_dead;
		public Action attackAction;
		public Action deadAction;
		public float speed;
		public int score;
	}

	// 所有的敌人类型
	static public Hashtable<Integer, Setting> enemySettingMap;
	static public Action shoushangAction;
	static {
		// Each block below builds one Setting and stores it under its type, so a repeated type
		// would replace the earlier entry. The six blocks cover the six TYPE constants.
		enemySettingMap = new Hashtable<Integer, Setting>();
		{
			// 军舰灰炮
			Setting setting = new Setting();
			setting.aniData = AnimationData.loadAnimation((short) 4);
			setting.aniData.creatBuff(Tools.scalex, Tools.scaley);
			setting.type = TYPE_灰军舰;
			setting.ani_move = 0;
			setting.ani_act = 1;
			setting.ani_dead = 2;
			// Speed and attack range are both multiplied by Tools.scalex, while hp, power, delay
			// and score stay unscaled.
			setting.speed = 10.0f * Tools.scalex;
			setting.hp = 260;
			setting.attack_Range = 300 * Tools.scalex;
			setting.attack_power = 300;
			setting.attack_delay = 4;
			setting.score = 20;

			// onAction is the first step of the attack sequence, so it runs once each time a copy
			// of attackAction starts. It registers a frame listener on that enemy, which means
			// start must be called only once per enemy, or every attack would fire once per
			// registered listener.
			CallFunR onAction = CallFunR.action(new CallFunR.Run() {

				@Override
				public void start(YKNode node) {
					final Enemy enemy = (Enemy) node;
					enemy.addChangeListener(new ChangeListener() {

						@Override
						public void changeFrameType(int type) {

						}

						@Override
						public void changeFrameIndex(int type, int index) {
							// This reacts only when the attack frame type reaches frame 0, which
							// happens once each time the repeated AniAction restarts the attack
							// animation. Other frames and frame types are ignored.
							if (type == enemy.setting.ani_act && index == 0) {
								// Once the static GamePlay.isOver flag is set, attacks produce no
								// sound, no listener calls and no projectile.
								if (GamePlay.isOver) {
									return;
								}
								YKSoundManage.sharedScheduler().play((short) 6);
								// 只是攻击已开始而已。
								enemy.attack();
								// 发射子弹
								float angle = enemy.getRotation() + 250;
								// The projectile's start point is offset from the enemy's position
								// along rotation + 250 degrees, by a length of
								// Tools.scaleSzieX(0).
								float rad = (float) Math.toRadians(angle);
								float ox = (float) (Math.cos(rad) * Tools
										.scaleSzieX(0));
								float oy = (float) (Math.sin(rad) * Tools
										.scaleSzieX(0));
								float x = enemy.getPositionX() + ox;
								float y = enemy.getPositionY() + oy;

								// The projectile takes the enemy's rotation and flies for 0.5 s to
								// the centre of GamePlay.bg (its position plus half its width and
								// height). DelNode then removes it. The centre is computed at fire
								// time, so later movement of bg is not followed.
								YKSprite sprite = YKSprite.getSSprite(29);
								sprite.setPosition(x, y);
								sprite.setRotation(enemy.getRotation());
								sprite.runAction(Sequence
										.actions(MoveTo.action(
												0.5f,
												GamePlay.bg.getPositionX()
														+ GamePlay.bg
																.getWidth()
														/ 2.0f,
												GamePlay.bg.getPositionY()
														+ GamePlay.bg
																.getHeight()
														/ 2.0f), DelNode
												.action(true)));
								// The projectile is added to the enemy's parent at z 3.0 rather
								// than to the enemy, so it is not rotated with the enemy and
								// survives the enemy's removal. The enemy must already have a
								// parent when it attacks.
								enemy.getParent().addChild(sprite, 3.0f);
								YKSoundManage.sharedScheduler().play((short) 11);
							}
						}
					});
				}
			});
			// After the listener setup, the attack animation runs forever alongside a delay of
			// attack_delay seconds. Each repetition restarts the animation at frame 0, which
			// triggers one shot.
			setting.attackAction = Sequence.actions(onAction, RepeatForever
					.action(Spawn.actions(AniAction.action(setting.ani_act, 0),
							DelayTime.action(setting.attack_delay))));
			// The death sequence adds a blood effect at the enemy's position in the parent, waits
			// 1.5 s, plays the dead frame type, fades out over 1 s and removes the enemy.
			setting.deadAction = Sequence.actions(CallFunR
					.action(new CallFunR.Run() {
						@Override
						public void start(YKNode aTarget) {							
							YKAnimation ani_effect = new YKAnimation(effect_blood);
							ani_effect.setPosition(aTarget.getPositionX(),aTarget.getPositionY());
							ani_effect.runAction(Sequence.actions(AniAction.action(0,0), DelNode.action(true)));
							aTarget.getParent().addChild(ani_effect, 3.0f);
						}
					}), DelayTime.action(1.5f), AniAction.action(setting.ani_dead,
					0), FadeOut.action(1), DelNode.action(true));
			enemySettingMap.put(setting.type, setting);
		}
		{
			// 军舰蓝炮
			Setting setting = new Setting();
			// 蓝军舰 has more hp and range than 灰军舰, with weaker but faster attacks, and is the only
			// type whose death action plays a sound.
			setting.aniData = AnimationData.loadAnimation((short) 6);
			setting.aniData.creatBuff(Tools.scalex, Tools.scaley);
			setting.type = TYPE_蓝军舰;
			setting.ani_move = 0;
			setting.ani_act = 1;
			setting.ani_dead = 2;
			setting.speed = 10.0f * Tools.scalex;
			setting.hp = 460;
			setting.attack_Range = 400 * Tools.scalex;
			setting.attack_power = 100;
			setting.attack_delay = 2;
			setting.score = 220;

			CallFunR onAction = CallFunR.action(new CallFunR.Run() {

				@Override
				public void start(YKNode node) {
					final Enemy enemy = (Enemy) node;
					enemy.addChangeListener(new ChangeListener() {

						@Override
						public void changeFrameType(int type) {

						}

						@Override
						public void changeFrameIndex(int type, int index) {
							if (type == enemy.setting.ani_act && index == 0) {
								if (GamePlay.isOver) {
									return;
								}
								YKSoundManage.sharedScheduler().play((short) 6);

								// 只是攻击已开始而已。
								enemy.attack();
								// 发射子弹
								float angle = enemy.getRotation() + 250;
								float rad = (float) Math.toRadians(angle);
								float ox = (float) (Math.cos(rad) * Tools
										.scaleSzieX(0));
								float oy = (float) (Math.sin(rad) * Tools
										.scaleSzieX(0));
								float x = enemy.getPositionX() + ox;
								float y = enemy.getPositionY() + oy;

								YKSprite sprite = YKSprite.getSSprite(29);
								sprite.setPosition(x, y);
								sprite.setRotation(enemy.getRotation());
								sprite.runAction(Sequence
										.actions(MoveTo.action(
												0.5f,
												GamePlay.bg.getPositionX()
														+ GamePlay.bg
																.getWidth()
														/ 2.0f,
												GamePlay.bg.getPositionY()
														+ GamePlay.bg
																.getHeight()
														/ 2.0f), DelNode
												.action(true)));
								enemy.getParent().addChild(sprite, 3.0f);

								YKSoundManage.sharedScheduler().play((short) 11);
							}
						}
					});
				}
			});
			setting.attackAction = Sequence.actions(onAction, RepeatForever
					.action(Spawn.actions(AniAction.action(setting.ani_act, 0),
							DelayTime.action(setting.attack_delay))));
			setting.deadAction = Sequence.actions(CallFunR
					.action(new CallFunR.Run() {

						@Override
						public void start(YKNode aTarget) {
							// Sound 9 is played only in this type's death action.
							YKSoundManage.sharedScheduler().play((short) 9);
							
							YKAnimation ani_effect = new YKAnimation(effect_blood);
							ani_effect.setPosition(aTarget.getPositionX(),aTarget.getPositionY());
							ani_effect.runAction(Sequence.actions(AniAction.action(0,0), DelNode.action(true)));
							aTarget.getParent().addChild(ani_effect, 3.0f);
						}
					}), DelayTime.action(1.5f), AniAction.action(setting.ani_dead,
					0), FadeOut.action(1), DelNode.action(true));
			enemySettingMap.put(setting.type, setting);
		}
		{
			// 军舰绿炮
			Setting setting = new Setting();
			// 绿军舰 has the highest hp, range, power and score of the six types, with a 4 s attack
			// delay.
			setting.aniData = AnimationData.loadAnimation((short) 5);
			setting.aniData.creatBuff(Tools.scalex, Tools.scaley);
			setting.type = TYPE_绿军舰;
			setting.ani_move = 0;
			setting.ani_act = 1;
			setting.ani_dead = 2;
			setting.speed = 10.0f * Tools.scalex;
			setting.hp = 560;
			setting.attack_Range = 500 * Tools.scalex;
			setting.attack_power = 400;
			setting.attack_delay = 4;
			setting.score = 520;

			CallFunR onAction = CallFunR.action(new CallFunR.Run() {

				@Override
				public void start(YKNode node) {
					final Enemy enemy = (Enemy) node;
					enemy.addChangeListener(new ChangeListener() {

						@Override
						public void changeFrameType(int type) {

						}

						@Override
						public void changeFrameIndex(int type, int index) {
							if (type == enemy.setting.ani_act && index == 0) {
								if (GamePlay.isOver) {
									return;
								}
								YKSoundManage.sharedScheduler().play((short) 6);

								// 只是攻击已开始而已。
								enemy.attack();
								// 发射子弹
								float angle = enemy.getRotation() + 250;
								float rad = (float) Math.toRadians(angle);
								float ox = (float) (Math.cos(rad) * Tools
										.scaleSzieX(0));
								float oy = (float) (Math.sin(rad) * Tools
										.scaleSzieX(0));
								float x = enemy.getPositionX() + ox;
								float y = enemy.getPositionY() + oy;

								YKSprite sprite = YKSprite.getSSprite(29);
								sprite.setPosition(x, y);
								sprite.setRotation(enemy.getRotation());
								sprite.runAction(Sequence
										.actions(MoveTo.action(
												0.5f,
												GamePlay.bg.getPositionX()
														+ GamePlay.bg
																.getWidth()
														/ 2.0f,
												GamePlay.bg.getPositionY()
														+ GamePlay.bg
																.getHeight()
														/ 2.0f), DelNode
												.action(true)));
								enemy.getParent().addChild(sprite, 3.0f);

								YKSoundManage.sharedScheduler().play((short) 11);
							}
						}
					});
				}
			});
			setting.attackAction = Sequence.actions(onAction, RepeatForever
					.action(Spawn.actions(AniAction.action(setting.ani_act, 0),
							DelayTime.action(setting.attack_delay))));
			setting.deadAction = Sequence.actions(CallFunR
					.action(new CallFunR.Run() {

						@Override
						public void start(YKNode aTarget) {
							YKAnimation ani_effect = new YKAnimation(effect_blood);
							ani_effect.setPosition(aTarget.getPositionX(),aTarget.getPositionY());
							ani_effect.runAction(Sequence.actions(AniAction.action(0,0), DelNode.action(true)));
							aTarget.getParent().addChild(ani_effect, 3.0f);
						}
					}), DelayTime.action(1.5f), AniAction.action(setting.ani_dead,
					0), FadeOut.action(1), DelNode.action(true));
			enemySettingMap.put(setting.type, setting);
		}
		{
			// 飞机黄飞机
			Setting setting = new Setting();
			setting.aniData = AnimationData.loadAnimation((short) 10);
			setting.aniData.creatBuff(Tools.scalex, Tools.scaley);
			setting.type = TYPE_黄飞机;
			setting.ani_move = 0;
			// For this plane the attack frame type is 2 and the dead frame type is 1, the reverse
			// of the warships.
			setting.ani_act = 2;
			setting.ani_dead = 1;
			setting.speed = 15.0f * Tools.scalex;
			setting.hp = 60;
			setting.attack_Range = 350 * Tools.scalex;
			setting.attack_power = 70;
			setting.attack_delay = 2;
			setting.score = 10;

			CallFunR onAction = CallFunR.action(new CallFunR.Run() {

				@Override
				public void start(YKNode node) {
					final Enemy enemy = (Enemy) node;
					enemy.addChangeListener(new ChangeListener() {

						@Override
						public void changeFrameType(int type) {

						}

						@Override
						public void changeFrameIndex(int type, int index) {
							if (type == enemy.setting.ani_act && index == 0) {
								if (GamePlay.isOver) {
									return;
								}
								YKSoundManage.sharedScheduler().play((short) 6);

								// 只是攻击已开始而已。
								enemy.attack();
								// 发射子弹
								float angle = enemy.getRotation() + 250;
								float rad = (float) Math.toRadians(angle);
								float ox = (float) (Math.cos(rad) * Tools
										.scaleSzieX(0));
								float oy = (float) (Math.sin(rad) * Tools
										.scaleSzieX(0));
								float x = enemy.getPositionX() + ox;
								float y = enemy.getPositionY() + oy;

								// 黄飞机 uses projectile sprite 39, whose flight takes 1.0 s instead
								// of the warships' 0.5 s.
								YKSprite sprite = YKSprite.getSSprite(39);
								sprite.setPosition(x, y);
								sprite.setRotation(enemy.getRotation());
								sprite.runAction(Sequence
										.actions(MoveTo.action(
												1.0f,
												GamePlay.bg.getPositionX()
														+ GamePlay.bg
																.getWidth()
														/ 2.0f,
												GamePlay.bg.getPositionY()
														+ GamePlay.bg
																.getHeight()
														/ 2.0f), DelNode
												.action(true)));
								enemy.getParent().addChild(sprite, 3.0f);
								// Unlike the warships, this fire sound is played with an extra -1
								// argument.
								YKSoundManage.sharedScheduler().play((short) 11, -1);
							}
						}
					});
				}
			});
			setting.attackAction = Sequence.actions(onAction, RepeatForever
					.action(Spawn.actions(AniAction.action(setting.ani_act, 0),
							DelayTime.action(setting.attack_delay))));
			// Plane deaths wait only 0.2 s before the dead animation.
			setting.deadAction = Sequence.actions(CallFunR
					.action(new CallFunR.Run() {

						@Override
						public void start(YKNode aTarget) {
							YKAnimation ani_effect = new YKAnimation(effect_blood);
							ani_effect.setPosition(aTarget.getPositionX(),aTarget.getPositionY());
							ani_effect.runAction(Sequence.actions(AniAction.action(0,0), DelNode.action(true)));
							// Here the blood effect is added as a child of the enemy itself, so
							// the final DelNode on the enemy takes it along.
							aTarget.addChild(ani_effect, 3.0f);
						}
					}), DelayTime.action(0.2f), AniAction.action(setting.ani_dead,
					0), FadeOut.action(1), DelNode.action(true));
			enemySettingMap.put(setting.type, setting);
		}
		{
			// 炸弹飞机灰色
			Setting setting = new Setting();
			setting.aniData = AnimationData.loadAnimation((short) 3);
			setting.aniData.creatBuff(Tools.scalex, Tools.scaley);
			setting.type = TYPE_灰灰机;
			// 灰灰机 swaps the usual order: frame type 1 is its move animation and type 0 its attack.
			setting.ani_move = 1;
			setting.ani_act = 0;
			setting.ani_dead = 2;
			setting.speed = 15.0f * Tools.scalex;
			setting.hp = 60;
			setting.attack_Range = 350 * Tools.scalex;
			setting.attack_power = 70;
			setting.attack_delay = 2;
			setting.score = 5;

			CallFunR onAction = CallFunR.action(new CallFunR.Run() {

				@Override
				public void start(YKNode node) {
					final Enemy enemy = (Enemy) node;
					enemy.addChangeListener(new ChangeListener() {

						@Override
						public void changeFrameType(int type) {

						}

						@Override
						public void changeFrameIndex(int type, int index) {
							if (type == enemy.setting.ani_act && index == 0) {
								if (GamePlay.isOver) {
									return;
								}
								YKSoundManage.sharedScheduler().play((short) 6);

								// 只是攻击已开始而已。
								enemy.attack();
								// 发射子弹
								float angle = enemy.getRotation() + 250;
								float rad = (float) Math.toRadians(angle);
								float ox = (float) (Math.cos(rad) * Tools
										.scaleSzieX(0));
								float oy = (float) (Math.sin(rad) * Tools
										.scaleSzieX(0));
								float x = enemy.getPositionX() + ox;
								float y = enemy.getPositionY() + oy;

								// This type launches sprite 28 and plays only the sound at the
								// start of the attack, with no second sound after launch.
								YKSprite sprite = YKSprite.getSSprite(28);
								sprite.setPosition(x, y);
								sprite.setRotation(enemy.getRotation());
								sprite.runAction(Sequence
										.actions(MoveTo.action(
												1.0f,
												GamePlay.bg.getPositionX()
														+ GamePlay.bg
																.getWidth()
														/ 2.0f,
												GamePlay.bg.getPositionY()
														+ GamePlay.bg
																.getHeight()
														/ 2.0f), DelNode
												.action(true)));
								enemy.getParent().addChild(sprite, 3.0f);
							}
						}
					});
				}
			});
			setting.attackAction = Sequence.actions(onAction, RepeatForever
					.action(Spawn.actions(AniAction.action(setting.ani_act, 0),
							DelayTime.action(setting.attack_delay))));
			setting.deadAction = Sequence.actions(CallFunR
					.action(new CallFunR.Run() {

						@Override
						public void start(YKNode aTarget) {
							YKAnimation ani_effect = new YKAnimation(effect_blood);
							ani_effect.setPosition(aTarget.getPositionX(),aTarget.getPositionY());
							ani_effect.runAction(Sequence.actions(AniAction.action(0,0), DelNode.action(true)));
							aTarget.addChild(ani_effect, 3.0f);
						}
					}), DelayTime.action(0.2f), AniAction.action(setting.ani_dead,
					0), FadeOut.action(1), DelNode.action(true));
			enemySettingMap.put(setting.type, setting);
		}
		{
			// 飞机绿色
			Setting setting = new Setting();
			setting.aniData = AnimationData.loadAnimation((short) 9);
			setting.aniData.creatBuff(Tools.scalex, Tools.scaley);
			setting.type = TYPE_绿飞机;
			setting.ani_move = 0;
			setting.ani_act = 1;
			setting.ani_dead = 2;
			// 绿飞机 is the fastest type (40 × scalex) and attacks every second.
			setting.speed = 40.0f * Tools.scalex;
			setting.hp = 60;
			setting.attack_Range = 300 * Tools.scalex;
			setting.attack_power = 170;
			setting.attack_delay = 1;
			setting.score = 20;

			CallFunR onAction = CallFunR.action(new CallFunR.Run() {

				@Override
				public void start(YKNode node) {
					final Enemy enemy = (Enemy) node;
					enemy.addChangeListener(new ChangeListener() {

						@Override
						public void changeFrameType(int type) {

						}

						@Override
						public void changeFrameIndex(int type, int index) {
							if (type == enemy.setting.ani_act && index == 0) {
								if (GamePlay.isOver) {
									return;
								}
								YKSoundManage.sharedScheduler().play((short) 2);

								// 只是攻击已开始而已。
								enemy.attack();
								// 发射子弹
								float angle = enemy.getRotation() + 295;
								float rad = (float) Math.toRadians(angle);
								float ox = (float) (Math.cos(rad) * Tools
										.scaleSzieX(15));
								float oy = (float) (Math.sin(rad) * Tools
										.scaleSzieX(15));
								float x = enemy.getPositionX() + ox;
								float y = enemy.getPositionY() + oy;

								// Instead of a flying projectile, this type plays frame type 3 of
								// the shared effect data once at the offset point, then removes
								// it.
								YKAnimation ani_effect = new YKAnimation(effect);
								ani_effect.setPosition(x, y);
								ani_effect.setRotation(enemy.getRotation());

								ani_effect.runAction(Sequence.actions(
										AniAction.action(3, 0), DelNode
												.action(true)));
								enemy.getParent().addChild(ani_effect, 3.0f);
							}
						}
					});
				}
			});
			setting.attackAction = Sequence.actions(onAction, RepeatForever
					.action(Spawn.actions(AniAction.action(setting.ani_act, 0),
							DelayTime.action(setting.attack_delay))));
			// This death action has no FadeOut, so the enemy is removed as soon as the dead
			// animation ends.
			setting.deadAction = Sequence.actions(CallFunR
					.action(new CallFunR.Run() {

						@Override
						public void start(YKNode aTarget) {
							YKAnimation ani_effect = new YKAnimation(effect_blood);
							ani_effect.setPosition(aTarget.getPositionX(),aTarget.getPositionY());
							ani_effect.runAction(Sequence.actions(AniAction.action(0,0), DelNode.action(true)));
							aTarget.addChild(ani_effect, 3.0f);
						}
					}), DelayTime.action(0.2f), AniAction.action(setting.ani_dead,
					0), DelNode.action(true));
			enemySettingMap.put(setting.type, setting);
		}

		// Hit feedback: each time it runs, a buff animation is added to the target's parent, plays
		// frame type 0 once and is then removed. No position is set on it.
		shoushangAction = Sequence.actions(CallFunR
				.action(new CallFunR.Run() {
					@Override
					public void start(YKNode aTarget) {
						YKAnimation ani_effect = new YKAnimation(buff);
						ani_effect.runAction(Sequence.actions(AniAction.action(
								0, 0), DelNode.action(true)));
						aTarget.getParent().addChild(ani_effect, 3.0f);
					}
				}));
	}

	/**
	 * Both listener lists are created on the first add. A null list means no listeners, and attack
	 * and dead check for that.
	 */
	private Vector<AttackListener> attackListeners;

	private Vector<DeadListener> deadListeners;

	int soundId;

	public Setting setting;

	/**
	 * hp changes through setOffHp. maxHp keeps the starting value.
	 */
	public float hp;
	public float maxHp;

	/**
	 * Builds the node from the type's animation data, copies the starting hp, and adds a health
	 * bar plus, for 绿飞机, a propeller.
	 */
	public Enemy(Setting setting) {
		super(setting.aniData);
		this.setting = setting;
		hp = setting.hp;
		maxHp = hp;
		// The node scale is fixed at 0.4 for every type, independent of the static scale field.
		setScale(0.4f);
		// 打飞机附带旋涡桨
		if (setting.type == Enemy.TYPE_绿飞机) {
			// The propeller sprite 37 sits at scaled (-30, 0) relative to the plane and turns 360
			// degrees every second forever.
			final YKSprite luoxuanjiang = YKSprite.getSSprite(37);
			this.addChild(luoxuanjiang);
			luoxuanjiang.setPosition(Tools.scaleSzieX(-30), Tools.scaleSzieY(0));
			luoxuanjiang.setAnchorPoint(0.5f, 0.5f);
			luoxuanjiang.runAction(RepeatForever.action(RotateBy.action(1.0f, 360f), -1));
		}
		// 血量
		YKSprite xue = YKSprite.getSSprite(38);
		// The bar's horizontal scale equals hp, so 灰军舰 starts at scaleX 260. setOffHp keeps it in
		// step, and non-positive hp is clamped to 0.
		if (hp > 0) {
			xue.setScaleX(hp);
		} else {
			xue.setScaleX(0);
		}
		// 血条相对敌人的高度偏移
		int Height = 60;
		// Vertical bar offset per type. The default of 60 applies only to a type outside the six
		// constants.
		switch (setting.type) {
		case TYPE_灰军舰:
			Height = 31;
			break;
		case TYPE_黄飞机:
			Height = 41;
			break;
		case TYPE_灰灰机:
			Height = 46;
			break;
		case TYPE_绿飞机:
			Height = 58;
			break;
		case TYPE_蓝军舰:
			Height = 42;
			break;
		case TYPE_绿军舰:
			Height = 43;
			break;

		default:
			break;
		}
		// x is half the scaled bar width. For a bar width w and hp 460 this is 230·w, and the bar
		// sits Height units below the enemy's origin.
		xue.setPosition(xue.getWidth() * xue.getScaleX() / 2.0f, -Height);
		// Tag 2 is how setOffHp finds the bar through getChild(2), so no other child of the enemy
		// may use that tag.
		addChild(xue, 2.0f, 2);
	}

	@Override
	public float getWidth() {
		// Returns fixed per-type sizes in unscaled units converted by Tools.scaleSzieX, not the
		// size of the current frame or the 0.4 node scale. 120 applies only to unknown types.
		int width = 120;
		switch (setting.type) {
		case TYPE_灰军舰:
			width = 141;
			break;
		case TYPE_黄飞机:
			width = 100;
			break;
		case TYPE_灰灰机:
			width = 117;
			break;
		case TYPE_绿飞机:
			width = 135;
			break;
		case TYPE_蓝军舰:
			width = 173;
			break;
		case TYPE_绿军舰:
			width = 189;
			break;

		default:
			break;
		}

		return Tools.scaleSzieX(width);
	}

	@Override
	public float getHeight() {
		// Uses the same table and the same X scaling as getWidth, so each type's bounds are
		// square.
		int Height = 120;
		switch (setting.type) {
		case TYPE_灰军舰:
			Height = 141;
			break;
		case TYPE_黄飞机:
			Height = 100;
			break;
		case TYPE_灰灰机:
			Height = 117;
			break;
		case TYPE_绿飞机:
			Height = 135;
			break;
		case TYPE_蓝军舰:
			Height = 173;
			break;
		case TYPE_绿军舰:
			Height = 189;
			break;

		default:
			break;
		}

		return Tools.scaleSzieX(Height);
	}

	/**
	 * Listeners are called in the order they were added. Adding the same listener twice makes it
	 * run twice.
	 */
	public final void addAttackListener(AttackListener attackListener) {
		if (attackListeners == null) {
			attackListeners = new Vector<AttackListener>();
		}
		attackListeners.add(attackListener);
	}

	public final void addDeadListener(DeadListener deadListener) {
		if (deadListeners == null) {
			deadListeners = new Vector<DeadListener>();
		}
		deadListeners.add(deadListener);
	}

	/**
	 * Called from the attack frame listener just before the projectile is created, once per attack
	 * cycle while the game is not over.
	 */
	final void attack() {
		if (attackListeners != null) {
			for (AttackListener attackListener : attackListeners) {
				attackListener.attack(this);
			}
		}
	}

	/**
	 * setOffHp calls this once, when hp first falls to zero or below.
	 */
	public void dead() {
		if (deadListeners != null) {
			for (DeadListener deadListener : deadListeners) {
				deadListener.dead(this);
			}
		}
	}

	/**
	 * Zero counts as dead, so an exact lethal hit is treated the same as overkill.
	 */
	public boolean isDead() {
		return hp <= 0;
	}

	// 攻击开始
	public void start(float sx, float sy, float ax, float ay) {
		// Example with range 300 and scalex 1: from (0,0) toward (0,500) the distance is 500, so
		// len is 200, rad is π/2, the displacement is about (0,200) and the rotation becomes 180
		// degrees.
		float len = (float) Math.hypot(ax - sx, ay - sy);
		// 计算攻击范围的点
		len -= setting.attack_Range;
		// The atan2(dy, dx) order gives the angle from the start point to the target. Adding 90
		// degrees turns that into the node rotation.
		float rad = (float) Math.atan2(ay - sy, ax - sx);
		float ex = (float) (Math.cos(rad) * len);
		float ey = (float) (Math.sin(rad) * len);
		// The enemy is placed at (sx, sy) regardless of any earlier position.
		this.setPosition(sx, sy);
		this.setRotation((float) (Math.toDegrees(rad) + 90));

		// The looping move animation, which the arrival callback stops.
		runAction(AniAction.action(setting.ani_move, -1), ACTTAG_移动);

		// Move, arrival, then attack. With speed 10, the example's 200 units take 20
		// time units before attacking begins.
		runAction(Sequence.actions(CallFunR.action(new CallFunR.Run() {
			// This first callback does nothing, so the sequence's effective work begins with the
			// move.
			@Override
			public void start(YKNode _pNode) {
			}
		}), MoveBy.action(len / setting.speed, ex, ey), CallFunR
				.action(new CallFunR.Run() {
					@Override
					public void start(YKNode _pNode) {
						// Stopping the move tag ends the looping move animation on arrival, so the
						// attack sequence that follows drives the frames.
						_pNode.stopAction(ACTTAG_移动);
					}
				}), setting.attackAction.copy()), ACTTAG_攻击);
	}

	/**
	 * _hp is added to hp, so damage is passed as a negative number. Example: 灰军舰 at 260 given -300
	 * reaches -40, its bar drops to 0, it plays sounds 4 and 14, and it dies. Any later call is
	 * ignored because isDead is already true.
	 */
	public void setOffHp(float _hp) {
		if (!isDead()) {
			// The hit effect runs on every hit taken while alive, including the killing one.
			runAction(shoushangAction);
			hp += _hp;
			if (hp > 0) {
				this.getChild(2).setScaleX(hp);
			} else {
				this.getChild(2).setScaleX(0);
				// Only the three warship types play sound 4 when the bar reaches zero.
				switch (setting.type) {
				case TYPE_灰军舰:
					YKSoundManage.sharedScheduler().play((short) 4);
					break;
				case TYPE_蓝军舰:
					YKSoundManage.sharedScheduler().play((short) 4);
					break;
				case TYPE_绿军舰:
					YKSoundManage.sharedScheduler().play((short) 4);
					break;

				default:
					break;
				}
			}

			// hp is checked again after the update, so only the hit that crosses zero runs the
			// death steps.
			if (isDead()) {
				switch (setting.type) {
				case TYPE_灰军舰:
					Log.i("OGG_城堡毁坏", "OGG_城堡毁坏");
					YKSoundManage.sharedScheduler().play((short) 14);
					break;
				case TYPE_蓝军舰:
					Log.i("OGG_城堡毁坏", "OGG_城堡毁坏");
					YKSoundManage.sharedScheduler().play((short) 14);
					break;
				case TYPE_绿军舰:
					Log.i("OGG_城堡毁坏", "OGG_城堡毁坏");
					YKSoundManage.sharedScheduler().play((short) 14);
					break;

				default:
					Log.i("OGG_城堡毁坏", "OGG_死亡2");
					YKSoundManage.sharedScheduler().play((short) 10);
					break;
				}

				// Listeners are notified before the death animation starts, while the enemy is
				// still in its parent. A dead enemy moves and fires no more.
				stopAction(ACTTAG_移动);
				stopAction(ACTTAG_攻击);
				dead();
				this.runAction(setting.deadAction.copy());
			}
		}
	}

	/**
	 * Implemented by callers and called through attack() once per attack cycle of the enemy it is
	 * registered on.
	 */
	static public interface AttackListener {
		void attack(Enemy enemy);
	}

	/**
	 * Called through dead() once when the enemy's hp first falls to zero or below, before its
	 * death animation starts.
	 */
	static public interface DeadListener {
		void dead(Enemy enemy);
	}
}
