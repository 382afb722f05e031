/*
 * Implements a Bukkit plugin with a help command and a heal command, which restores health and
 * food for the caller or for a named online player. On enable it saves the config with defaults
 * copied in. Except for the help listing, every message comes from a config key with '&' color
 * codes translated. onCommand runs a fixed chain of guards in order: console rejection, base
 * permission, help output, self-heal, others permission and target lookup.
 */
package me.MiroRen.Mercy;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	@Override
	public void onEnable() {
		// Copying defaults before saving merges the default message keys into the saved config
		// file.
		getConfig().options().copyDefaults(true);
		saveConfig();
		Bukkit.getServer().getLogger().info("MERCY Enabled");
	}
	@Override
	public void onDisable() {
		Bukkit.getServer().getLogger().info("MERCY Disabled");
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
	// Console senders get only the console message and return early, which is what makes the
	// Player cast below valid.
	if (!(sender instanceof Player)) {
	    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("console-heal-message")));
	    return true;
	}
    Player player = (Player) sender;
    // mercy.heal gates every command handled here, the help listing included.
    if (!sender.hasPermission("mercy.heal")) {
    	sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("no-permission")));
    	player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_NO, 100, 1);
    return true;
    }
    // The help check comes before any heal logic, so the mercy command shows help whatever
    // arguments follow it.
    if(cmd.getName().equalsIgnoreCase("mercy")) {
        sender.sendMessage("" + ChatColor.DARK_GRAY + "---------------------------");
        sender.sendMessage("" + ChatColor.GOLD + "(M.E.R.C.Y)");
        sender.sendMessage("" + ChatColor.YELLOW + "Created by " + ChatColor.GOLD + "Alex Sample [SampleAlex]");
        sender.sendMessage("" + ChatColor.DARK_GRAY + "---------------------------");
        sender.sendMessage("" + ChatColor.BLUE + "/heal " + ChatColor.DARK_GRAY + ">>" + ChatColor.RESET + " Heal Yourself!");
        sender.sendMessage("" + ChatColor.BLUE + "/heal (playername) " + ChatColor.DARK_GRAY + ">>" + ChatColor.RESET + " Heal Others");
        sender.sendMessage("" + ChatColor.DARK_GRAY + "---------------------------");
        return true;
    }
    if(cmd.getName().equalsIgnoreCase("heal") && args.length == 0) {
    	// Health and food are set to a fixed 20 rather than read from the player.
    	player.setHealth(20.0d);
    	player.setFoodLevel(20);
    	player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("heal-message")));
    	player.playSound(player.getLocation(), Sound.ENTITY_ARROW_HIT_PLAYER, 100, 3);
    	player.playSound(player.getLocation(), Sound.BLOCK_NOTE_PLING, 10, 4);
    	return true;
    }
    // Reached for heal with one or more arguments; only the first argument is used as the target
    // name.
    if(!sender.hasPermission("mercy.heal.others")) {
    	sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("no-permission")));
    	player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_NO, 100, 1);
    	return true;
    }
    // A null result means no online player matched the name.
    Player target = Bukkit.getServer().getPlayer(args[0]);
    if(target == null) {
    	player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("error-message")));
    	player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_NO, 100, 1);
    	return true;
    }
    target.setHealth(20.0d);
    target.setFoodLevel(20);
    // The healer's name is appended in blue after the configured text.
    target.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("healed-by-other-message") + ChatColor.BLUE + player.getName()));
    target.playSound(player.getLocation(), Sound.ENTITY_ARROW_HIT_PLAYER, 100, 3);
    target.playSound(player.getLocation(), Sound.BLOCK_NOTE_PLING, 10, 4);
    target.playSound(player.getLocation(), Sound.ENTITY_ARROW_HIT_PLAYER, 80, 5);
    target.playSound(player.getLocation(), Sound.BLOCK_NOTE_PLING, 7, 2);
    // The healer gets a confirmation naming the target, plus the same two sounds a self-heal
    // plays.
    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("healed-other-message") + ChatColor.BLUE + target.getName()));
    player.playSound(player.getLocation(), Sound.ENTITY_ARROW_HIT_PLAYER, 100, 3);
    player.playSound(player.getLocation(), Sound.BLOCK_NOTE_PLING, 10, 4);
    return true;
	}
}
