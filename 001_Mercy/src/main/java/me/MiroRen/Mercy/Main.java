/*
 * Implements a Bukkit plugin whose single command handler serves a help listing and the heal,
 * fortify, damageboost and transcendence commands, with reply text read from the plugin config.
 * onEnable merges the bundled defaults into the config file. onCommand then runs a fixed chain of
 * checks from top to bottom and stops at the first branch that applies. Permission checks sit
 * between the command branches, so reaching a later command also requires every permission checked
 * above it.
 */
package me.MiroRen.Mercy;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Main extends JavaPlugin {
	
	@Override
	public void onEnable() {
		// Copies the default values into the live config and then writes it to disk, so that the
		// message keys read in onCommand are present in the saved file.
		this.getConfig().options().copyDefaults(true);
		saveConfig();
		Bukkit.getServer().getLogger().info("MERCY Enabled");
	}
	
	@Override
	public void onDisable() {
		Bukkit.getServer().getLogger().info("MERCY Disabled");
		
	}

	/**
	 * Returns true whenever it has answered the sender itself. It returns false only when the
	 * heal-others branch is reached for a command other than heal, which makes Bukkit show that
	 * command's usage text.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
	
		// Every command from a non-player, /mercy included, gets the console-heal-message reply.
		// This check must come before the Player cast further down.
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
					this.getConfig().getString("console-heal-message")));
			return true;
		}	//Check to see if command was executed by a player.
		// The help listing comes before any permission check, so every player can see it.
		if(cmd.getName().equalsIgnoreCase("mercy")) {
			sender.sendMessage("" + ChatColor.DARK_GRAY + "---------------------------");
			sender.sendMessage("" + ChatColor.RED + "(M.E.R.C.Y)");
			sender.sendMessage("" + ChatColor.WHITE + "Created by " + ChatColor.LIGHT_PURPLE + "ExampleDev");
			sender.sendMessage("" + ChatColor.DARK_GRAY + "---------------------------");
			sender.sendMessage("" + ChatColor.BLUE + "/heal " + ChatColor.DARK_GRAY + ">>" + ChatColor.RESET + " Heal Yourself!");
			sender.sendMessage("" + ChatColor.BLUE + "/fortify " + ChatColor.DARK_GRAY + ">>" + ChatColor.RESET + " Fortify Yourself!");
			sender.sendMessage("" + ChatColor.BLUE + "/boost " + ChatColor.DARK_GRAY + ">>" + ChatColor.RESET + " Boost Yourself!");
			sender.sendMessage("" + ChatColor.BLUE + "/transcendence " + ChatColor.DARK_GRAY + ">>" + ChatColor.RESET + " Put Yourself Into A Transcendence");
			sender.sendMessage("" + ChatColor.DARK_GRAY + "---------------------------");
			return true;
		}
		//If player executed command...
		Player player = (Player) sender;
		// Without mercy.heal a player is refused every command below, not only heal.
		if(!sender.hasPermission("mercy.heal")) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
					this.getConfig().getString("no-permission")));
			player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_NO, 100, 1);
			return true;
		}
		// Heal applies to the caller only when no argument is given. With a player name it falls
		// through the later checks to the heal-others branch.
		if(cmd.getName().equalsIgnoreCase("heal") && args.length == 0) {
			player.setHealth(20);
			player.setFoodLevel(20);
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',
					this.getConfig().getString("heal-message")));
			player.playSound(player.getLocation(), Sound.ENTITY_ARROW_HIT_PLAYER, 100, 3);
			player.playSound(player.getLocation(), Sound.BLOCK_NOTE_PLING, 10, 4);
			return true;
		}
		if(!sender.hasPermission("mercy.fortify")) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',
					this.getConfig().getString("no-permission")));
			player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_NO, 100, 1);
			return true;
		}
		// With arguments, fortify skips this branch and continues through the later checks.
		if(cmd.getName().equalsIgnoreCase("fortify")) { //If player does /fortify then add this potion effect
			if(args.length == 0) {
				// Lasts 200 ticks, which is 10 seconds at 20 ticks per second. Amplifier 1 gives
				// Resistance II.
				player.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 200, 1));
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',
						this.getConfig().getString("fortify-message")));
				player.playSound(player.getLocation(), Sound.ENTITY_ARROW_HIT_PLAYER, 100, 3);
				player.playSound(player.getLocation(), Sound.BLOCK_NOTE_PLING, 10, 4);
				return true;
			}
		}
		if(!sender.hasPermission("mercy.damageboost")) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',
					this.getConfig().getString("no-permission")));
			player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_NO, 100, 1);
			return true;
		}
		if(cmd.getName().equalsIgnoreCase("damageboost")) { //If player does /damageboost then add this potion effect
			if(args.length == 0) {
				// Lasts 300 ticks (15 seconds). Amplifier 2 gives Strength III.
				player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 300, 2));
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',
						this.getConfig().getString("boosted-message")));
				player.playSound(player.getLocation(), Sound.ENTITY_ARROW_HIT_PLAYER, 100, 3);
				player.playSound(player.getLocation(), Sound.BLOCK_NOTE_PLING, 10, 4);
				return true;
			}
		}
		if(!sender.hasPermission("mercy.transcendence")) {
			player.sendMessage(ChatColor.translateAlternateColorCodes('&',
					this.getConfig().getString("no-permission")));
			player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_NO, 100, 1);
			return true;
		}
		if(cmd.getName().equalsIgnoreCase("transcendence")) { //If player does /transcendence then add this potion effect
			if(args.length == 0) {
				// Each of the three effects lasts 15 seconds at level III, and health is also set
				// back to 20.
				player.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 300, 2));
				player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 300, 2));
				player.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 300, 2));
				player.setHealth(20);
				player.sendMessage(ChatColor.translateAlternateColorCodes('&',
						this.getConfig().getString("transcendence-message")));
				player.playSound(player.getLocation(), Sound.ENTITY_ARROW_HIT_PLAYER, 100, 3);
				player.playSound(player.getLocation(), Sound.BLOCK_NOTE_PLING, 10, 4);
				return true;
			}
		}
			// Looks up an online player by the first argument. A null result, meaning no match, is
			// handled in the heal branch below.
			Player target = Bukkit.getServer().getPlayer(args[0]);
			// This check runs before the command name is tested, so it applies to every command
			// that reaches this point.
			if(!sender.hasPermission("mercy.heal.others")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						this.getConfig().getString("no-permission")));
				player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_NO, 100, 1);
				return true;
			}
			if(cmd.getName().equalsIgnoreCase("heal")) {
				if(target == null) {
					player.sendMessage(ChatColor.translateAlternateColorCodes('&',
							this.getConfig().getString("error-message")));
					player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_NO, 100, 1);
					return true;
				}
				// Restores the target to 20 health and a full food bar. The target is told who
				// healed them, with the healer's name appended in blue.
				target.setHealth(20);
				target.setFoodLevel(20);
				target.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("healed-by-other-message") 
						+ ChatColor.BLUE + player.getName()));
				target.playSound(player.getLocation(), Sound.ENTITY_ARROW_HIT_PLAYER, 100, 3);
				target.playSound(player.getLocation(), Sound.BLOCK_NOTE_PLING, 10, 4);
				target.playSound(player.getLocation(), Sound.ENTITY_ARROW_HIT_PLAYER, 80, 5);
				target.playSound(player.getLocation(), Sound.BLOCK_NOTE_PLING, 7, 2);
				// The healer gets a confirmation that ends with the target's name and plays the
				// same two sounds as a self-heal.
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("healed-other-message") 
						+ ChatColor.BLUE + target.getName()));
				player.playSound(player.getLocation(), Sound.ENTITY_ARROW_HIT_PLAYER, 100, 3);
				player.playSound(player.getLocation(), Sound.BLOCK_NOTE_PLING, 10, 4);
				
				return true;
			}
			return false;
	}
		
}
