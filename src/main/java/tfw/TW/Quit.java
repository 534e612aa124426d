/*
 * Handles a player leaving. Outside a running game it replaces the server's quit message with the
 * configured text; during a game it removes the player from their team's alive list and ends the
 * game once that list is empty. Team and alive lists are the static collections on Game.
 */
package tfw.TW;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class Quit implements Listener {

	
	@EventHandler
	public void onQuit(PlayerQuitEvent e){
		
		// While INGAME the server's own quit message is left as it is.
		if(Game.getStage() == GameStage.BETWEEN_ROUNDS || Game.getStage() == GameStage.WAITING){
			String quitMessage = Main.Messages.getConfig().getString("quit_message").replace("{PLAYERNAME}", e.getPlayer().getName());
			String message = ChatColor.translateAlternateColorCodes('&', quitMessage);
			
			e.setQuitMessage(Main.getPrefix()+" "+message);
		}
		if(Game.getStage() == GameStage.INGAME){
			if(Game.red.contains(e.getPlayer().getUniqueId())){
				// An already eliminated player is not in redAlive, so their leaving skips the size
				// check and cannot end the game a second time.
				if(Game.redAlive.contains(e.getPlayer().getUniqueId())){
					Game.redAlive.remove(e.getPlayer().getUniqueId());
					
					if(Game.redAlive.size() ==0){
						//blue won since red has been killed off
						Game.endGame();
					}
				}
			}
			else if(Game.blue.contains(e.getPlayer().getUniqueId())){
				if(Game.blueAlive.contains(e.getPlayer().getUniqueId())){
					Game.blueAlive.remove(e.getPlayer().getUniqueId());
					if(Game.blueAlive.size() ==0){
						//red won since everyone on blue have been killed off
						Game.endGame();
					}
				}
			}
		}
		
		
	}
	
}
