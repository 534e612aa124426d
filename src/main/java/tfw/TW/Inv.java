/*
 * Enforces game rules by stage and hands out building supplies. Most handlers read
 * Game.getStage(). Before the game (WAITING or BETWEEN_ROUNDS), non-op players cannot drop items,
 * place blocks or break blocks. During INGAME, players for whom Game.isSpectating is true are
 * blocked instead. Holding a chest and placing it or right-clicking opens the shared menu.
 * Clicking an item in that menu opens a full inventory of that material through openFilled. Hunger
 * changes are cancelled for everyone in every stage.
 */
package tfw.TW;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCreativeEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Inv implements Listener{
	/**
	 * The menu title comes from the Messages config key chest_name, with & colour codes
	 * translated. onClick and onDrag compare inventory names against it to recognise the menu.
	 */
	static String title = ChatColor.translateAlternateColorCodes('&', Main.Messages.getConfig().getString("chest_name"));
    /**
     * One 18-slot inventory (two rows of nine) with no holder, shared by every player who opens
     * it. Clicks and drags in it are cancelled below, so its contents stay as set in the static
     * block.
     */
    public static Inventory menu = Bukkit.createInventory(null, 18, title);
    
    static{
    	// Static initialisers run in textual order, so menu already exists here. Each of slots 0
    	// to 17 gets one stack, and the stack's material is what a click in that slot hands out.
    	ItemStack sb = new ItemStack(Material.SMOOTH_BRICK,64);
    	ItemStack sbStair = new ItemStack(Material.SMOOTH_STAIRS,64);
    	ItemStack slab = new ItemStack(Material.STEP,64);
    	ItemStack ladder = new ItemStack(Material.LADDER,64);
    	ItemStack fence = new ItemStack(Material.NETHER_FENCE,64);
    	ItemStack water = new ItemStack(Material.WATER_BUCKET,64);
    	ItemStack dpick = new ItemStack(Material.DIAMOND_PICKAXE,1);
    	ItemStack plate = new ItemStack(Material.STONE_PLATE,64);
    	ItemStack tnt = new ItemStack(Material.TNT,64);
    	ItemStack button = new ItemStack(Material.STONE_BUTTON,64);
    	ItemStack lever = new ItemStack(Material.LEVER,64);
    	ItemStack hopper = new ItemStack(Material.HOPPER,64);
    	ItemStack disp = new ItemStack(Material.DISPENSER,64);
    	ItemStack comp = new ItemStack(Material.REDSTONE_COMPARATOR,64);
    	ItemStack rep = new ItemStack(Material.DIODE,64);
    	ItemStack blok = new ItemStack(Material.REDSTONE_BLOCK,64);
    	ItemStack torch = new ItemStack(Material.REDSTONE_TORCH_ON,64);
    	ItemStack redstone = new ItemStack(Material.REDSTONE,64);
    	
    	menu.setItem(0, sb);
    	menu.setItem(1, sbStair);
    	menu.setItem(2, slab);
    	menu.setItem(3, ladder);
    	menu.setItem(4, fence);
    	menu.setItem(5, water);
    	menu.setItem(6, dpick);
    	menu.setItem(7, plate);
    	menu.setItem(8, tnt);
    	menu.setItem(9, button);
    	menu.setItem(10, lever);
    	menu.setItem(11, hopper);
    	menu.setItem(12, disp);
    	menu.setItem(13, comp);
    	menu.setItem(14, rep);
    	menu.setItem(15, blok);
    	menu.setItem(16, torch);
    	menu.setItem(17, redstone);
    }
    
    /**
     * In INGAME the chest is blocked from dropping because it is the item that opens the menu in
     * onPlace and onInteract.
     */
    @EventHandler
    public void onDrop(PlayerDropItemEvent event){
    	if(Game.getStage() == GameStage.BETWEEN_ROUNDS || Game.getStage() == GameStage.WAITING){
    		if(event.getPlayer().isOp()) return;
    		event.setCancelled(true);
    	}else if(Game.getStage() == GameStage.INGAME){
    		if(Game.isSpectating(event.getPlayer())){
        		event.setCancelled(true);
        		return;
        	}
        	if(event.getItemDrop().getItemStack().getType() == Material.CHEST){
        		event.getPlayer().sendMessage(Main.getPrefix() + ChatColor.RED + " You can not drop your equipment!");
        		event.setCancelled(true);
        	}
    	}
    }
    
    @EventHandler
    public static void onPlace(BlockPlaceEvent event){
    	// In WAITING or BETWEEN_ROUNDS, operators return early and keep normal placing. Everyone
    	// else is cancelled.
    	if(Game.getStage() == GameStage.BETWEEN_ROUNDS || Game.getStage() == GameStage.WAITING){
    		if(event.getPlayer().isOp()) return;
    		event.setCancelled(true);
    	}else if(Game.getStage() == GameStage.INGAME){
    		if(Game.isSpectating(event.getPlayer())){
        		event.setCancelled(true);
        		return;
        	}
        	// The cancel keeps the chest block out of the world, so placing it only opens the
        	// menu.
        	if(event.getBlock().getType() == Material.CHEST){
        		event.getPlayer().openInventory(menu);
        		event.setCancelled(true);
        	}
    	}
    }
    
    @EventHandler
    public void onInteract(PlayerInteractEvent event){
    	// This returns without cancelling, so interaction before the game is left untouched even
    	// for spectators.
    	if(Game.getStage() == GameStage.BETWEEN_ROUNDS || Game.getStage() == GameStage.WAITING) return;
    	 if(Game.isSpectating(event.getPlayer())) {
         	event.setCancelled(true);
             return;
         }
         // Both air and block right-clicks count, so the menu opens wherever the player aims.
         if(event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK){
         	if(event.getPlayer().getItemInHand().getType() == Material.CHEST){
         		event.getPlayer().openInventory(menu);
         		event.setCancelled(true);
         	}
         }
    }
    
    @EventHandler
    public void onBreak(BlockBreakEvent event){
    	// During INGAME only spectators are stopped from breaking blocks. In every other stage,
    	// only operators may break blocks.
    	if(Game.getStage() == GameStage.INGAME){
    		if(Game.isSpectating(event.getPlayer())) event.setCancelled(true);
    	}else{
    		if(event.getPlayer().isOp()) return;
    		event.setCancelled(true);
    	}
    }
    
    /**
     * Blocks creative-inventory actions by spectators in any stage. Join.setSpectating puts
     * spectators into creative mode.
     */
    @EventHandler
    public void onCmode(InventoryCreativeEvent event){
    	if(event.getWhoClicked() instanceof Player){
    		Player player = (Player) event.getWhoClicked();
    		if(Game.isSpectating(player))
    			event.setCancelled(true);
    	}
    }
    
    @EventHandler
    public void onClick(InventoryClickEvent event){
    	if(!(event.getWhoClicked() instanceof Player)) return;
    	Player player = (Player)event.getWhoClicked();
    	
    	// The menu is matched by title alone. Cancelling keeps the clicked stack inside the shared
    	// menu, and the menu is closed before the filled inventory opens.
    	if(event.getInventory().getName().equals(menu.getName())){
    		event.setCancelled(true);
    		player.closeInventory();
    		openFilled(player, event.getCurrentItem().getType());
    	}else if(event.getSlotType().equals(InventoryType.SlotType.ARMOR))
    		event.setCancelled(true);
    }
    
    @EventHandler
    public void onDrag(InventoryDragEvent event){
    	if(!(event.getWhoClicked() instanceof Player)) return;
    	if(event.getInventory().getName().equals(menu.getName())){
    		event.setCancelled(true);
    	}
    }
    
    /**
     * Cancelling every food change keeps each player's hunger level fixed.
     */
    @EventHandler
    public void onFood(FoodLevelChangeEvent event){
	 event.setCancelled(true);
    }
    
    /**
     * Builds a new 54-slot inventory on each call, titled with the material's enum name in gold
     * bold, for example SMOOTH_BRICK. Its title differs from the menu title, so onClick does not
     * cancel clicks in it and players can take the items.
     */
    public static void openFilled(Player player, Material material){
    	
    	Inventory temp = Bukkit.createInventory(null, 54, ChatColor.GOLD + "" + ChatColor.BOLD + material.toString());
    	ItemStack filler = new ItemStack(material,64);
    	for(int i = 0; i < 54; i++){
    		temp.setItem(i, filler);
    	}
    	// Every slot is first filled with 64 of the material. For a diamond pickaxe, all 54 slots
    	// are then overwritten with a single pickaxe each.
    	if(material == Material.DIAMOND_PICKAXE){
    		ItemStack tem = new ItemStack(material,1);
    		for(int i = 0; i < 54; i++) temp.setItem(i, tem);
    	}
    	player.openInventory(temp);
    }
    
}
