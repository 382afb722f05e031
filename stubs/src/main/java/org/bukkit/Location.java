// Stand-in for a place in a world: the stand-in server has no world, so a player's place holds nothing.
package org.bukkit;

public class Location {
}
