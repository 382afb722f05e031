/*
 * Loads the Mercy plugin on a fresh org.bukkit Server over a temporary plugins folder before each
 * test, then drives it with console lines through run and checks what the named player recorded.
 * These tests cover the saved config, the console reply, the permission needed for /mercy and
 * healing another player.
 */
package me.MiroRen.Mercy;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

class MainTest {

	@TempDir
	File plugins;
	Server server;
	JavaPlugin plugin;

	@BeforeEach
	void start() throws Exception {
		server = new Server(plugins);
		plugin = server.load(getClass().getClassLoader());
	}

	Player run(String name, String... lines) {
		for(String line : lines) {
			server.run(line);
		}
		return server.getPlayer(name);
	}

	String message(String key) {
		return ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString(key));
	}

	@Test
	void enableWritesEveryKey() throws Exception {
		// Comparing parsed maps ignores key order and quoting; equality means enabling saved every
		// bundled key with its default value.
		Object bundled = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
		assertEquals(bundled, new Yaml().load(Files.newInputStream(new File(plugins, "Mercy/config.yml").toPath())));
	}

	@Test
	void consoleGetsOnlyTheConsoleMessage() {
		// No player is involved, so the console gets console-heal-message exactly once.
		run("Steve", "/mercy");
		assertEquals(singletonList(message("console-heal-message")), server.consoleMessages);
	}

	@Test
	void mercyShowsHelpOnlyWithHealPermission() {
		Player alex = run("Alex", "Alex /mercy");
		assertEquals(singletonList(message("no-permission")), alex.messages);
		run("Alex", "perm Alex mercy.heal", "Alex /mercy");
		// The 8 lines include the earlier no-permission reply, so the help itself is 7 lines and
		// index 2 is its second line, the gold title.
		assertEquals(8, alex.messages.size());
		assertEquals(ChatColor.GOLD + "(M.E.R.C.Y)", alex.messages.get(2));
	}

	@Test
	void healHealsTheSender() {
		Player steve = run("Steve", "op Steve");
		steve.health = 3;
		steve.foodLevel = 2;
		run("Steve", "Steve /heal");
		assertEquals(20, steve.health);
		assertEquals(20, steve.foodLevel);
		assertEquals(singletonList(message("heal-message")), steve.messages);
		assertEquals(2, steve.sounds.size());
	}

	@Test
	void healPlayerNeedsHealOthers() {
		// Both hold only mercy.heal; Steve is refused, and Alex keeps health 3 and gets no
		// message.
		Player alex = run("Alex", "perm Alex mercy.heal", "perm Steve mercy.heal");
		alex.health = 3;
		Player steve = run("Steve", "Steve /heal Alex");
		assertEquals(singletonList(message("no-permission")), steve.messages);
		assertEquals(3, alex.health);
		assertTrue(alex.messages.isEmpty());
	}

	@Test
	void healPlayerHealsTheOtherAndTellsBoth() {
		Player alex = run("Alex", "op Steve", "perm Alex mercy.heal");
		alex.health = 3;
		alex.foodLevel = 2;
		// The lower-case alex still finds Alex, because players are keyed by lower-case name.
		Player steve = run("Steve", "Steve /heal alex");
		assertEquals(20, alex.health);
		assertEquals(20, alex.foodLevel);
		assertEquals(singletonList(message("healed-by-other-message") + ChatColor.BLUE + "Steve"), alex.messages);
		assertEquals(4, alex.sounds.size());
		assertEquals(singletonList(message("healed-other-message") + ChatColor.BLUE + "Alex"), steve.messages);
		assertEquals(2, steve.sounds.size());
		// An unknown name gives error-message as Steve's second message.
		run("Steve", "Steve /heal Nobody");
		assertEquals(message("error-message"), steve.messages.get(1));
	}
}
