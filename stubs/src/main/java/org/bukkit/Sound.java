// Stand-in for Bukkit's sounds: only those the plugins play.
package org.bukkit;

public enum Sound {
	ENTITY_VILLAGER_NO, ENTITY_ARROW_HIT_PLAYER, BLOCK_NOTE_PLING
}
