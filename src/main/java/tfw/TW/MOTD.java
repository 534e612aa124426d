/*
 * Sets the server-list MOTD to the Messages text at motd.WAITING, motd.BETWEEN_ROUNDS or
 * motd.INGAME, matching the current stage, with & colour codes translated. Any other stage leaves
 * the MOTD unchanged.
 */
package tfw.TW;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class MOTD implements Listener{
	@EventHandler
	public void onPing(ServerListPingEvent event){
		if(Game.getStage() == GameStage.WAITING){
			String s = Main.Messages.getConfig().getString("motd.WAITING");
			event.setMotd(ChatColor.translateAlternateColorCodes('&', s));
		}else if(Game.getStage() == GameStage.BETWEEN_ROUNDS){
			String s = Main.Messages.getConfig().getString("motd.BETWEEN_ROUNDS");
			event.setMotd(ChatColor.translateAlternateColorCodes('&', s));
		}else if(Game.getStage() == GameStage.INGAME){
			String s = Main.Messages.getConfig().getString("motd.INGAME");
			event.setMotd(ChatColor.translateAlternateColorCodes('&', s));
		}
	}
}
