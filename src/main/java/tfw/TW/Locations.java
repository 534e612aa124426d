package tfw.TW;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.WorldCreator;
import org.bukkit.entity.Player;

/**
 * Saves and reads three named spots: Lobby, Red and Blue. Each is stored in the Main.Locate config
 * under <Name>.World, X, Y, Z, Yaw and Pitch. Every setter writes the file at once. Every getter
 * rebuilds a Location from the stored values. The class also loads and unloads map worlds by name.
 */
public class Locations {
	public static void setLobby(Location loc){
		Main.Locate.getConfig().set("Lobby.World", loc.getWorld().getName());
		Main.Locate.getConfig().set("Lobby.X", loc.getX());
		Main.Locate.getConfig().set("Lobby.Y", loc.getY());
		Main.Locate.getConfig().set("Lobby.Z", loc.getZ());
		Main.Locate.getConfig().set("Lobby.Yaw", loc.getYaw());
		Main.Locate.getConfig().set("Lobby.Pitch", loc.getPitch());
		// Saving inside each setter means the spot survives a restart without a separate save
		// step.
		Main.Locate.saveConfig();
	}
	public static Location getLobby(){
		// Yaw and pitch are read back as doubles and narrowed to float. Absent numeric keys read
		// as 0.
		float yaw = (float) Main.Locate.getConfig().getDouble("Lobby.Yaw");
		float pitch = (float) Main.Locate.getConfig().getDouble("Lobby.Pitch");
		
		// The world is looked up by its stored name when this runs, so that world must already be
		// loaded.
		Location loc = new Location(Bukkit.getServer().getWorld(Main.Locate.getConfig().getString("Lobby.World")),
				Main.Locate.getConfig().getDouble("Lobby.X"), Main.Locate.getConfig().getDouble("Lobby.Y"),
				Main.Locate.getConfig().getDouble("Lobby.Z"), yaw, pitch);
		return loc;
	}
	public static void setRed(Location loc){
		Main.Locate.getConfig().set("Red.World", loc.getWorld().getName());
		Main.Locate.getConfig().set("Red.X", loc.getX());
		Main.Locate.getConfig().set("Red.Y", loc.getY());
		Main.Locate.getConfig().set("Red.Z", loc.getZ());
		Main.Locate.getConfig().set("Red.Yaw", loc.getYaw());
		Main.Locate.getConfig().set("Red.Pitch", loc.getPitch());
		Main.Locate.saveConfig();
	}
	public static Location getRed(){
		float yaw = (float) Main.Locate.getConfig().getDouble("Red.Yaw");
		float pitch = (float) Main.Locate.getConfig().getDouble("Red.Pitch");
		
		Location loc = new Location(Bukkit.getServer().getWorld(Main.Locate.getConfig().getString("Red.World")),
				Main.Locate.getConfig().getDouble("Red.X"), Main.Locate.getConfig().getDouble("Red.Y"),
				Main.Locate.getConfig().getDouble("Red.Z"), yaw, pitch);
		return loc;
	}
	public static void setBlue(Location loc){
		Main.Locate.getConfig().set("Blue.World", loc.getWorld().getName());
		Main.Locate.getConfig().set("Blue.X", loc.getX());
		Main.Locate.getConfig().set("Blue.Y", loc.getY());
		Main.Locate.getConfig().set("Blue.Z", loc.getZ());
		Main.Locate.getConfig().set("Blue.Yaw", loc.getYaw());
		Main.Locate.getConfig().set("Blue.Pitch", loc.getPitch());
		Main.Locate.saveConfig();
	}
	public static Location getBlue(){
		float yaw = (float) Main.Locate.getConfig().getDouble("Blue.Yaw");
		float pitch = (float) Main.Locate.getConfig().getDouble("Blue.Pitch");
		
		Location loc = new Location(Bukkit.getServer().getWorld(Main.Locate.getConfig().getString("Blue.World")),
				Main.Locate.getConfig().getDouble("Blue.X"), Main.Locate.getConfig().getDouble("Blue.Y"),
				Main.Locate.getConfig().getDouble("Blue.Z"), yaw, pitch);
		return loc;
	}
	
	public static void unloadMap(String mapname){
		// Players are moved to the lobby first, because Bukkit refuses to unload a world that
		// still has players in it.
		for(Player p : Bukkit.getOnlinePlayers())
			if(p.getLocation().getWorld().getName().equals(mapname))
				p.teleport(getLobby());
		// Passing false unloads without saving, so changes made in the map are not written to
		// disk. The return value decides which log line is written.
		if(Bukkit.getServer().unloadWorld(Bukkit.getServer().getWorld(mapname), false))
			Main.getPlugin().getLogger().info("Successfully unloaded " + mapname);
		else{
			Main.getPlugin().getLogger().severe("COULD NOT UNLOAD " + mapname);
			Main.getPlugin().getLogger().severe("");
		}
	}
	
	public static void loadMap(String mapname){
		// createWorld loads the named world if it exists on disk. Turning off autosave stops the
		// server from writing it periodically.
		Bukkit.getServer().createWorld(new WorldCreator(mapname));
		Bukkit.getServer().getWorld(mapname).setAutoSave(false);
	}

	public static void rollback(String mapname) {
		// mapname is ignored, and the work is delegated entirely to RefreshWorld.now().
		RefreshWorld.now();
	}
}
