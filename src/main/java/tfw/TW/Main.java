/*
 * Plugin entry point: on enable it opens three YAML config files, writes defaults for any missing
 * keys, registers the event listeners and puts the game in its WAITING stage, and on disable it
 * rolls the game world back. The static config handles and plugin reference are shared with other
 * classes such as Quit, which read them through Main, so onEnable must have run before they are
 * used. The /tw command lets a holder of tntwars.admin reload configs, set spawn and lobby points
 * from where they stand, force a start or refresh the world.
 */
package tfw.TW;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

	public static ArrayList<UUID> spectating = new ArrayList<UUID>();
	
	/**
	 * Assigned in onEnable, so getPlugin returns null if called before the plugin is enabled.
	 */
	private static Plugin plugin;
	static ConfigAccesor Messages;
	static ConfigAccesor Settings;
	static ConfigAccesor Locate;
	String ver = "1.6.2";
	
	@Override
	public void onEnable(){
		plugin = this;
		
		Locate = new ConfigAccesor(this, "locations.yml");
		
		Settings = new ConfigAccesor(this, "Settings.yml");
		
		// Each default is written only when its key is absent, so values an admin has edited
		// survive restarts; saving after each write stores the default in the file at once.
		if(!Settings.getConfig().contains("pvp_enabled")){
			Settings.getConfig().set("pvp_enabled", false);
			Settings.saveConfig();
		}
		
		if(!Settings.getConfig().contains("lives")){
			Settings.getConfig().set("lives", 1);
			Settings.saveConfig();
		}
		
		if(!Settings.getConfig().contains("minplayers")){
			Settings.getConfig().set("minplayers", 2);
			Settings.saveConfig();
		}
		
		if(!Settings.getConfig().contains("seconds_between_rounds")){
			Settings.getConfig().set("seconds_between_rounds", 30);
			Settings.saveConfig();
		}
		
		
		
		
		
		if(!Settings.getConfig().contains("spectators_can_chat")){
			Settings.getConfig().set("spectators_can_chat", true);
			Settings.saveConfig();
		}
		
		if(!Settings.getConfig().contains("bungee_mode")){
			Settings.getConfig().set("bungee_mode", false);
			Settings.saveConfig();
		}
		
		if(!Settings.getConfig().contains("game_world")){
			Settings.getConfig().set("game_world", "game");
			Settings.saveConfig();
		}
		
		if(!Settings.getConfig().contains("template_world")){
			Settings.getConfig().set("template_world", "temp");
			Settings.saveConfig();
		}
		
		
		Messages = new ConfigAccesor(this, "Messages.yml");
		
		if(!Messages.getConfig().contains("prefix")){
			Messages.getConfig().set("prefix", "&9[&6TNT Wars&9]");
			Messages.saveConfig();
		}
		
		// The three stage texts are written only when the whole motd section is missing; if motd
		// exists but lacks one stage key, that key is not filled in.
		if(!Messages.getConfig().contains("motd")){
			Messages.getConfig().set("motd.WAITING","&aWAITING FOR MORE PLAYERS");
			Messages.getConfig().set("motd.INGAME","&cIN GAME");
			Messages.getConfig().set("motd.BETWEEN_ROUNDS","&aBETWEEN ROUNDS");
			Messages.saveConfig();
		}
		
		if(!Messages.getConfig().contains("starting")){
			Messages.getConfig().set("starting", "&aThe game is starting!");
			Messages.saveConfig();
		}
		
		if(!Messages.getConfig().contains("welcome")){
			Messages.getConfig().set("welcome", "&aWelcome {PLAYERNAME} to the game!");
			Messages.saveConfig();
		}
		
		if(!Messages.getConfig().contains("quit_message")){
			Messages.getConfig().set("quit_message", "&a{PLAYERNAME} has left tnt wars!");
			Messages.saveConfig();
		}
		
		if(!Messages.getConfig().contains("death_message")){
			Messages.getConfig().set("death_message", "&a{PLAYERNAME} has been elimated!");
			Messages.saveConfig();
		}
		
		if(!Messages.getConfig().contains("chest_name")){
			Messages.getConfig().set("chest_name", "&6&lEQUIPMENT");
			Messages.saveConfig();
		}
		
		if(!Messages.getConfig().contains("not_enough_players")){
			Messages.getConfig().set("not_enough_players", "&aThere are not enough players to start the game!");
			Messages.saveConfig();
		}
		
		if(!Messages.getConfig().contains("timer_message")){
			Messages.getConfig().set("timer_message", "&6The next round will begin in {SECONDS} seconds!");
			Messages.saveConfig();
		}
		
		if(!Messages.getConfig().contains("winning_message")){
			Messages.getConfig().set("winning_message", "&6{TEAM} has won the game!");
			Messages.saveConfig();
		}
		
		if(!Messages.getConfig().contains("late_join")){
			Messages.getConfig().set("late_join", "&cYou must wait for the next round to begin!");
			Messages.saveConfig();
		}
		
		if(!Messages.getConfig().contains("Spectator_Chat_Message")){
			Messages.getConfig().set("Spectator_Chat_Message", "&cSpectators are not allowed to chat on this server!");
			Messages.saveConfig();
		}
		
		if(!Messages.getConfig().contains("Join_Red_Team")){
			Messages.getConfig().set("Join_Red_Team", "&fYou have joined the &cred &fteam!");
			Messages.saveConfig();
		}
		
		if(!Messages.getConfig().contains("Join_Blue_Team")){
			Messages.getConfig().set("Join_Blue_Team", "&fYou have joined the &9blue &fteam!");
			Messages.saveConfig();
		}
		
		// Each listener is registered with this plugin as owner, so Bukkit drops them when the
		// plugin is disabled.
		registerEvents(this, new Listener[]{ new Inv(), new Death(), new MOTD(), new Quit(), new Join(), new Chat()});
		
		// Every enable begins in WAITING, whatever stage the game was in before a reload.
		Game.setStage(GameStage.WAITING);
		

	}
	
	/**
	 * The world name is read at disable time, so a changed game_world picked up by /tw reload is
	 * the one rolled back.
	 */
	@Override
	public void onDisable(){
		//try to restore world
		
		Locations.rollback(Settings.getConfig().getString("game_world"));
		
		
	}
	
	/**
	 * The prefix is read on each call, so a reload takes effect at once; & codes become colours,
	 * e.g. "&9[&6TNT Wars&9]" shows blue brackets around gold text.
	 */
	public static String getPrefix(){
		String prefix = Messages.getConfig().getString("prefix");
		return ChatColor.translateAlternateColorCodes('&', prefix);
	}
	
	public static void registerEvents(Plugin plugin, Listener[] listeners) {
		for (Listener listener : listeners) {
		Bukkit.getServer().getPluginManager().registerEvents(listener, plugin);
		}
		}
	
	public static Plugin getPlugin(){
		return plugin;
	}
	
	/**
	 * True for any text Integer.parseInt accepts, such as "-5" or "+7"; false for "", null, "3.0"
	 * or "2147483648", which is past the int range.
	 */
	public static boolean isInt(String s){
	    try{
	        Integer.parseInt(s);
	        return true;
	    }catch(NumberFormatException ex){
	        return false;
	    }
	}
	
	/**
	 * Only lists the setup commands; start and test are handled by onCommand but are not shown
	 * here.
	 */
	public void sendHelp(Player p){
		p.sendMessage(getPrefix()+ChatColor.BLUE+" Here is a list of commands:");
		p.sendMessage(getPrefix()+ChatColor.BLUE+" /tw "+ChatColor.GRAY+"(Shows the tnt wars help)");
		p.sendMessage(getPrefix()+ChatColor.BLUE+" /tw info "+ChatColor.GRAY+"(Gives info about tnt wars)");
		p.sendMessage(getPrefix()+ChatColor.BLUE+" /tw reload "+ChatColor.GRAY+"(Reloads the configs)");
		p.sendMessage(getPrefix()+ChatColor.BLUE+" /tw setred "+ChatColor.GRAY+"(Sets the red spawn)");
		p.sendMessage(getPrefix()+ChatColor.BLUE+" /tw setblue "+ChatColor.GRAY+"(Sets the blue spawn)");
		p.sendMessage(getPrefix()+ChatColor.BLUE+" /tw setlobby "+ChatColor.GRAY+"(Sets the lobby location)");
	}
	
	/**
	 * Only players are handled, so console input does nothing; every path returns false, which
	 * Bukkit treats as a failed command and answers with the command's usage text, if one is set.
	 */
	public boolean onCommand(CommandSender s, Command cmd, String c, String[] args){
		
		if(s instanceof Player){
			Player p = (Player) s;
			
			// c is the label the sender typed, so an alias other than tw will not match here.
			if(c.equalsIgnoreCase("tw")){
				if(p.hasPermission("tntwars.admin")){
					// No arguments shows help, and so do two or more arguments, via the final
					// else.
					if(args.length ==0){
						sendHelp(p);
					}
					
					else if(args.length ==1){
						// Re-reads the three files from disk; the defaults from onEnable are not
						// re-applied, so a key deleted from a file stays missing until the next
						// enable.
						if(args[0].equalsIgnoreCase("reload")){
							Messages.reloadConfig();
							Settings.reloadConfig();
							Locate.reloadConfig();
							p.sendMessage(getPrefix()+ChatColor.GREEN+" Configs were reloaded!");
						}
						
						else if(args[0].equalsIgnoreCase("start")){
							// Between rounds the countdown is set straight to -10 instead of
							// calling forceStart; while INGAME, start does nothing.
							if(Game.getStage() ==GameStage.BETWEEN_ROUNDS){
								Game.countdown = -10;
							}
							else if(Game.getStage() == GameStage.WAITING){
								Game.forceStart();
							}
						}
						
						else if(args[0].equalsIgnoreCase("setred")){
							
							// Uses the admin's current position as the red spawn, so they must
							// stand on the spot first.
							Locations.setRed(p.getLocation());
							p.sendMessage(getPrefix()+ChatColor.GREEN+" You set the red spawn!");
						}
						
						else if(args[0].equalsIgnoreCase("info")){
							
							p.sendMessage(getPrefix()+ChatColor.WHITE+" You are playing version: "+ChatColor.GREEN + ver +ChatColor.WHITE +" made by: "+ChatColor.GREEN+"PluginMaker");
						}
						
						else if(args[0].equalsIgnoreCase("setblue")){
							
							Locations.setBlue(p.getLocation());
							p.sendMessage(getPrefix()+ChatColor.GREEN+" You set the blue spawn!");
						}
						
						else if(args[0].equalsIgnoreCase("setlobby")){
							
							Locations.setLobby(p.getLocation());
							p.sendMessage(getPrefix()+ChatColor.GREEN+" You set the lobby!");
						}
						
						else if(args[0].equalsIgnoreCase("test")){
							
							// Refreshes the world at once and confirms without the usual prefix.
							RefreshWorld.now();
							
							p.sendMessage(ChatColor.GREEN + "Refreshed the world!");
						}
						
						else{
							sendHelp(p);
						}
					}
					else{
						sendHelp(p);
					}
				}
				else{
					p.sendMessage(getPrefix()+ChatColor.RED+" You do not have permission to do this command!");
				}
			}
		}
		
		return false;
	}

	
}
