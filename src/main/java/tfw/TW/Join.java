/*
 * Greets and places each joining player. It resets the player, hides current spectators from them,
 * and then routes them by stage: WAITING and BETWEEN_ROUNDS send them to the lobby as a normal
 * player, while INGAME sends them to the red spawn as a spectator. setSpectating switches
 * spectator state, which is kept as UUIDs in Main.spectating.
 */
package tfw.TW;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Join implements Listener{	
	@EventHandler
	public void onJoin(PlayerJoinEvent event){
		String og = Main.Messages.getConfig().getString("welcome");
		// The {PLAYERNAME} placeholder is replaced before colour codes are translated.
		og = og.replace("{PLAYERNAME}", event.getPlayer().getName());
		String s = ChatColor.translateAlternateColorCodes('&', og);
		Game.clear(event.getPlayer());
		event.getPlayer().setLevel(0);
		for(Player p : Bukkit.getOnlinePlayers()){
			if(Game.isSpectating(p))
				event.getPlayer().hidePlayer(p);
		}
		event.setJoinMessage(Main.getPrefix() + " " + s);
		
		if(Game.getStage() == GameStage.WAITING){
			setSpectating(event.getPlayer(), false);
			event.getPlayer().teleport(Locations.getLobby());
			// The online count already includes the joining player. The check runs on every join
			// while the stage is WAITING, once minplayers is reached.
			if(Bukkit.getOnlinePlayers().size() >= Main.Settings.getConfig().getInt("minplayers")) Game.startBetween();
		}else if(Game.getStage() == GameStage.INGAME){
			event.getPlayer().teleport(Locations.getRed());
			setSpectating(event.getPlayer(), true);
			
			String r = ChatColor.translateAlternateColorCodes('&', Main.Messages.getConfig().getString("late_join"));
			event.getPlayer().sendMessage(Main.getPrefix() + " " + r);
		}else if(Game.getStage() == GameStage.BETWEEN_ROUNDS){
			setSpectating(event.getPlayer(), false);
			event.getPlayer().teleport(Locations.getLobby());
		}
	}
	
	public static void setSpectating(Player player, Boolean bool){
		// A player is added to the set at most once. Hiding only covers players online now; onJoin
		// hides spectators from later arrivals.
		if(bool){
			Game.clear(player);
			player.setGameMode(GameMode.CREATIVE);
			for(Player p : Bukkit.getOnlinePlayers())
				p.hidePlayer(player);
			if(!Main.spectating.contains(player.getUniqueId())) Main.spectating.add(player.getUniqueId());
		}else{
			// Un-spectating a player who is not in the set does nothing, not even a clear.
			if(!Main.spectating.contains(player.getUniqueId()))
				return;
			Game.clear(player);
			for(Player p : Bukkit.getOnlinePlayers())
				p.showPlayer(player);
			Main.spectating.remove(player.getUniqueId());
		}
	}
}
