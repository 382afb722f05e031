// Stand-in for an online player: keeps what the plugins do to it and prints each change on one line.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements CommandSender {

	private final String name;
	private final Location location = new Location();
	public boolean op;
	public final Set<String> permissions = new HashSet<>();
	public double health = 20;
	public int foodLevel = 20;
	public final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
	public final List<String> messages = new ArrayList<>(), sounds = new ArrayList<>();

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		show("message " + message);
	}

	@Override
	public boolean hasPermission(String node) {
		return op || permissions.contains(node);
	}

	/**
	 * No bounds check here; Bukkit throws IllegalArgumentException for health below 0 or above the
	 * maximum.
	 */
	public void setHealth(double health) {
		this.health = health;
		show("health " + health);
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
		show("food " + foodLevel);
	}

	/** Like the game, a new effect replaces one of the same type. */
	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.type, effect);
		show("effect " + effect);
		return true;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		String played = sound + " " + volume + " " + pitch;
		sounds.add(played);
		show("sound " + played);
	}

	private void show(String line) {
		System.out.println("[" + name + "] " + line);
	}
}
