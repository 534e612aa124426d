package tfw.TW;

/**
 * This type holds only the documentation below. Main.onEnable writes these keys with these
 * defaults whenever a key is missing.
 */
public class Settings {
	
	
	/*
	 *
	 * ---------------------- Settings.yml --------------------------------
	 * 
	 * pvp_enabled: false  --- Determines whether or not pvp is enabled for all games
	 * 
	 * lives:     1     --- Determines number of lives that each team has
	 * 
	 * minplayers: 2   -- Determines minimum number of players to start a game
	 * 
	 * seconds_between_rounds: 30 -- Number of seconds between rounds
	 * 
	 * 
	 * spectators_can_chat: true  -- Determines whether or not spectators are allowed to chat
	 * 
	 * bungee_mode: false   -- Determines whether or not this game is a bungee server
	 * 
	 * game_world: game   -- name of world to game will take place in
	 * 
	 * template_world: temp  -- name of world to reset the game world every round
	 * 
	 * --------------------- Messages.yml ----------------------------------
	 * 
	 * prefix: "&9[&6TNT Wars&9]"  -- Prefix for all game related messages
	 * 
	 * 
	 * ------------------- motd (in Messages.yml) ------------------------
	 * 
	 * WAITING: "&aWAITING FOR MORE PLAYERS"   |  Custom motds based on state of the game
	 * INGAME:  "&cIN GAME"					   |
	 * BETWEEN_ROUNDS: "&aBETWEEN ROUNDS"      |
	 * 
	 * 
	 * 
	 * 
	 */
	
	

	
}
