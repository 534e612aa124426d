/*
 * Phases of the round cycle: waiting for players, a running match, or the countdown between
 * matches.
 */
package tfw.TW;

public enum GameStage {
	WAITING, INGAME, BETWEEN_ROUNDS;
}
