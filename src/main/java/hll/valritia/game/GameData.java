/*
 * Holds the game's saved progress and shop upgrade levels as one shared instance, and turns those
 * levels into prices and in-game stats. get() creates the instance once and reloads it from the
 * "game" preferences on every call, so fields changed but not yet passed to save() are replaced by
 * stored values. save() and load() must read and write the same keys, and the achievement array
 * must have the same order in both. The per-level lock flags are static, so they are shared no
 * matter which instance loads or saves them.
 */
package hll.valritia.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import hll.kxyfyh.screen.AchData;

import java.util.Vector;

import valritia.yk.YKDirector;

/**
 * 主要用来读取以及保存游戏数据。
 */
public class GameData 
{
	private static GameData data = null;
	private static final byte ACH_获得分数 = 1;
	/**
	 * 商店中的游戏参数
	 */
	public int attack;
	public int attackRange;
	public int speed;
	public int rotateSpeed;
	public int defend;
	public int cityAttack;
	public int bombNum;

	/**
	 * 各个关卡是否上锁。
	 */
	public static boolean[] rankLock = new boolean[7];

	/**
	 * 主角最高分
	 */
	public int maxscore;

	// 当前到达得关卡
	public int rank;



	/**
	 * 购物车里得分数.
	 */
	public int buyscore;
	
	/**
	 * 该游戏是否被购买了。
	 */
	public boolean isbuy;
	
	public AchData[] achDatas;
	
	/**
	 * Creates the shared instance on first use, then calls load() each time.
	 */
	public static GameData get()
	{
		if (data == null)
		{
			data = new GameData();
		}
		data.load();
		return data;
	}

	/**
	 * 创建游戏数据的初始状态。
	 */
	public GameData()
	{
		// Each entry's first argument is the list size before it is added, so the seven
		// achievements get consecutive indexes 0 to 6.
		Vector< AchData > adList = new Vector<AchData>();
		adList.add( new AchData
				( adList.size(), ACH_获得分数, 0, 117 ) );
		adList.add( new AchData
				( adList.size(), ACH_获得分数, 1, 122 ) );
		adList.add( new AchData
				( adList.size(), ACH_获得分数, 2, 121 ) );
		adList.add( new AchData
				( adList.size(), ACH_获得分数, 3, 124 ) );
		adList.add( new AchData
				( adList.size(), ACH_获得分数, 4, 126 ) );
		adList.add( new AchData
				( adList.size(), ACH_获得分数, 5, 130 ) );
		adList.add( new AchData
				( adList.size(), ACH_获得分数, 6, 123 ) );
		
		achDatas = new AchData[adList.size()];
		// The array is only filled here, so it keeps this order for every later save and load.
		achDatas = adList.toArray( achDatas );
	}

	public void save()
	{
		// save and load must use the same file name, "game".
		SharedPreferences pref = 
				YKDirector.sharedDirector().getActivity().getSharedPreferences( "game", Context.MODE_PRIVATE );
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt( "score", maxscore );
		editor.putInt( "buyscore", buyscore );
		editor.putInt( "attack", attack );
		editor.putInt( "attackRange", attackRange );
		editor.putInt( "speed", speed );
		editor.putInt( "rotateSpeed", rotateSpeed );
		editor.putInt( "defend", defend );
		editor.putInt( "cityAttack", cityAttack );
		editor.putInt( "bombNum", bombNum );
		for ( int i = 0; i < rankLock.length; i++ )
		{
			// Keys run "lock0" to "lock6", matching the loop in load().
			editor.putBoolean( "lock" + i, rankLock[i] );
			Log.i( "lock", "save:" + i + " " + rankLock[i] );
		}
		for ( AchData ach : achDatas )
		{
			ach.save( editor );
		}
		editor.putBoolean( "isbuy", isbuy );
		// commit() writes the preferences synchronously before returning.
		editor.commit();
	}

	public void load()
	{
		SharedPreferences pref = 
				YKDirector.sharedDirector().getActivity().getSharedPreferences( "game", Context.MODE_PRIVATE );
		// Each missing key reads as 0 or false, so a first run starts with zero upgrade levels and
		// gold.
		maxscore = pref.getInt( "score", 0 );
		buyscore = pref.getInt( "buyscore", 0 );

		attack = pref.getInt( "attack", 0 );
		attackRange = pref.getInt( "attackRange", 0 );
		speed = pref.getInt( "speed", 0 );
		rotateSpeed = pref.getInt( "rotateSpeed", 0 );
		defend = pref.getInt( "defend", 0 );
		cityAttack = pref.getInt( "cityAttack", 0 );
		bombNum = pref.getInt( "bombNum", 0 );
		isbuy = pref.getBoolean( "isbuy", false );
		for ( int i = 0; i < rankLock.length; i++ )
		{
			rankLock[i] = pref.getBoolean( "lock" + i, false );
			Log.i( "lock", "load:" + i + " " + rankLock[i] );
		}
		for ( AchData ach : achDatas )
		{
			ach.load( pref );
		}
		// Set after the loop so entry 0 ends up true even when the stored value is false.
		rankLock[0] = true;
	}

// 属性获取方法============================================ //

	public int getAttackGold()
	{
		// Price of the next attack upgrade, 5000 per level on top of 5000; level 2 costs
		// 2*5000+5000 = 15000.
		return this.attack * 5000 + 5000;
	}

	public int getARGold()
	{
		return this.attackRange * 5000 + 55000;
	}

	public int getSpeedGold()
	{
		return this.speed * 5000 + 25000;
	}

	public int getRSGold()
	{
		return this.rotateSpeed * 5000 + 25000;
	}

	public int getDefendGold()
	{
		return this.defend * 5000 + 4500000;
	}

	public int getCAGold()
	{
		return this.cityAttack * 5000 + 5000;
	}

	public int getGold()
	{
		return buyscore;
	}

	public void addGold( int num )
	{
		buyscore += num;
	}

	public int getAttack()
	{
		// Attack stat from its upgrade level; level 0 gives 40 and level 2 gives 50.
		return this.attack * 5 + 40;
	}

	public int getAR()
	{
		return this.attackRange * 15 + 55;
	}

	public int getSpeed()
	{
		return this.speed * 10 + 150;
	}

	public int getRS()
	{
		return 300;
	}

	public int getDefend()
	{
		// Level 0 gives 10000 and level 1 gives 20000.
		return this.defend * 10000 + 10000;
	}

	public int getCA()
	{
		return this.cityAttack * 5 + 10;
	}

	public int getBomb()
	{
		return this.bombNum;
	}

	public boolean isIsbuy() {
		return isbuy;
	}

	public void setIsbuy(boolean isbuy) {
		this.isbuy = isbuy;
	}
}
