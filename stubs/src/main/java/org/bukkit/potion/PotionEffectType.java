// Stand-in for Bukkit's potion effect types: only those the plugins give.
package org.bukkit.potion;

public enum PotionEffectType {
	DAMAGE_RESISTANCE, INCREASE_DAMAGE, REGENERATION, ABSORPTION
}
