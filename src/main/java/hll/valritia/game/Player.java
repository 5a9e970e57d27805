/*
 * Player sprite that shares one animation data set and two fixed side offsets across all
 * instances, and switches between an idle and an attack animation loop. Stats come in as upgrade
 * levels, with the range scaled by the screen factor.
 */
package hll.valritia.game;

import valritia.tool.Tools;
import valritia.yk.action.Action;
import valritia.yk.action.Speed;
import valritia.yk.node.AnimationData;
import valritia.yk.node.YKAnimation;
import valritia.yk.type.YKPointF;

public class Player extends YKAnimation
{
	/**
	 * 主角的动画数据。
	 */
	public static AnimationData data;

	public float attack;
	/**
	 * 主角的攻击范围
	 */
	public float range;
	/**
	 * 主角的移动速度
	 */
	public int speed;
	public static int attackAngle;
	/**
	 * 主角当前的攻击状态
	 */
	private boolean isattack;

	public static YKPointF p1;
	public static YKPointF p2;
	public static float p1_len;
	public static float p2_len;
	public static float p1_angle;
	public static float p2_angle;

	public static int temp;

	/**
	 * Runs once when the class loads, building the shared animation buffers at screen scale and
	 * storing each offset in polar form, a length and an angle in degrees.
	 */
	static
	{
		data = AnimationData.loadAnimation( (short) 8 );
		data.creatBuff( Tools.scalex, Tools.scaley );
		
		p1 = new YKPointF( Tools.scaleSzieX( -26 ), Tools.scaleSzieY( 0 ) );
		p2 = new YKPointF( Tools.scaleSzieX( 26 ), Tools.scaleSzieY( 0 ) );
		p1_len = (float)Math.hypot( p1.x, p1.y );
		p2_len = (float)Math.hypot( p2.x, p2.y );
		p1_angle = (float)Math.toDegrees(Math.atan2( p1.y, p1.x ));
		p2_angle = (float)Math.toDegrees(Math.atan2( p2.y, p2.x ));
		
	}

	public Player( int attack, int attackRange, int speed, int rotate )
	{
		super( data );
		this.attack = attack;
		this.range = attackRange * Tools.scalex;
		this.speed = speed;
		// Static, so each new Player overwrites the value for every Player.
		Player.attackAngle = rotate;
		isattack = false;
		this.scale( 0.5f );
		Action action = Speed.action
				( YKAnimation.AniAction.action( 0, -1 ), 2 );
		runAction( action, 111 );
		// The animation flag starts false, so this call finds no change and leaves the idle loop
		// started above running.
		setAttack( false );
	}

	/**
	 * 设置是否为攻击状态
	 * 
	 * @param atk 是否攻击
	 */
	public void setAttack( boolean atk )
	{
		// Only acts on a change, so repeated calls with the same value keep the current loop
		// running.
		if ( isattack != atk )
		{
			isattack = atk;
			// Tag 111 is stopped before the new loop starts under it, so only one loop runs at a
			// time; attack uses animation 2 and idle uses 0, both at speed 2.
			stopAction( 111 );
			if ( isattack )
			{
				Action action = YKAnimation.AniAction.action
						( 2, -1 );
				action = Speed.action( action, 2 );
				runAction( action, 111 );
			}
			else
			{
				Action action = YKAnimation.AniAction.action
						( 0, -1 );
				action = Speed.action( action, 2 );
				runAction( action, 111 );
			}
		}
	}
}
