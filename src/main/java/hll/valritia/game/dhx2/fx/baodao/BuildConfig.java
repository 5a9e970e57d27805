package hll.valritia.game.dhx2.fx.baodao;

/** 
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
	public final static boolean DEBUG = true;
}
