/*
 * Drives the Mercy plugin through the org.bukkit Server class. start loads the plugin on a fresh
 * server over a temporary plugins folder. run feeds console lines such as "op NAME", "perm NAME
 * NODE" and "NAME /command args", then returns that player. The tests check the messages, sounds,
 * health, food and effects recorded on the player, and the expected chat text comes from the
 * loaded config through message.
 */
package me.MiroRen.Mercy;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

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
		// A new Server also replaces Bukkit's static server, so calling start again mid-test acts
		// as a restart that re-reads the saved config.yml from the same folder.
		server = new Server(plugins);
		plugin = server.load(getClass().getClassLoader());
	}

	/**
	 * Players persist between calls on one server, so later calls see earlier changes; the result
	 * is null if no line has named the player yet.
	 */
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
	void enableWritesEveryKeyAndAnEditedMessageIsSentAfterReload() throws Exception {
		Path saved = new File(plugins, "Mercy/config.yml").toPath();
		// Comparing parsed maps ignores key order and quoting; equality means enabling saved every
		// bundled key with its default value.
		Object bundled = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
		assertEquals(bundled, new Yaml().load(Files.newInputStream(saved)));
		String text = new String(Files.readAllBytes(saved), "UTF-8");
		// With (?m), ^ matches each line start, so only the top-level heal-message line changes;
		// this needs one top-level key per line, as block-style YAML writes it.
		Files.write(saved, text.replaceAll("(?m)^heal-message: .*", "heal-message: '&eRested'").getBytes("UTF-8"));
		start();
		assertEquals(singletonList(ChatColor.YELLOW + "Rested"), run("Steve", "op Steve", "Steve /heal").messages);
	}

	@Test
	void consoleGetsOnlyTheConsoleMessage() {
		// Both lines come from the console, so Steve never joins and run returns null, while each
		// command sends the console text once.
		run("Steve", "/heal", "/mercy");
		assertEquals(asList(message("console-heal-message"), message("console-heal-message")), server.consoleMessages);
	}

	@Test
	void mercyShowsHelpWithoutPermission() {
		Player alex = run("Alex", "Alex /mercy");
		assertEquals(9, alex.messages.size());
		assertEquals(ChatColor.RED + "(M.E.R.C.Y)", alex.messages.get(1));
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
	void healPlayerHealsTheOtherAndTellsBoth() {
		// The lower-case alex below still finds Alex, because players are keyed by lower-case
		// name.
		Player alex = run("Alex", "op Steve", "perm Alex mercy.heal");
		alex.health = 3;
		alex.foodLevel = 2;
		Player steve = run("Steve", "Steve /heal alex");
		assertEquals(20, alex.health);
		assertEquals(20, alex.foodLevel);
		assertEquals(singletonList(message("healed-by-other-message") + ChatColor.BLUE + "Steve"), alex.messages);
		assertEquals(4, alex.sounds.size());
		assertEquals(singletonList(message("healed-other-message") + ChatColor.BLUE + "Alex"), steve.messages);
		assertEquals(2, steve.sounds.size());
		run("Steve", "Steve /heal Nobody");
		assertEquals(message("error-message"), steve.messages.get(1));
	}

	@Test
	void fortifyGivesResistance() {
		Player steve = run("Steve", "op Steve", "Steve /fortify");
		// Effects print as type, duration in ticks and amplifier: 200 ticks at amplifier 1 here.
		assertEquals("[DAMAGE_RESISTANCE 200 1]", steve.effects.values().toString());
		assertEquals(singletonList(message("fortify-message")), steve.messages);
	}

	@Test
	void boostGivesStrength() {
		Player steve = run("Steve", "op Steve", "Steve /boost");
		assertEquals("[INCREASE_DAMAGE 300 2]", steve.effects.values().toString());
		assertEquals(singletonList(message("boosted-message")), steve.messages);
	}

	@Test
	void transcendenceGivesThreeEffectsAndHealth() {
		Player steve = run("Steve", "op Steve");
		steve.health = 3;
		run("Steve", "Steve /transcendence");
		assertEquals("[DAMAGE_RESISTANCE 300 2, REGENERATION 300 2, ABSORPTION 300 2]", steve.effects.values().toString());
		assertEquals(20, steve.health);
		assertEquals(singletonList(message("transcendence-message")), steve.messages);
	}

	@Test
	void eachCommandNeedsEveryPermissionCheckedBeforeIt() {
		Player bob = run("Bob", "perm Bob mercy.heal", "Bob /fortify");
		assertEquals(singletonList(message("no-permission")), bob.messages);
		assertEquals(singletonList("ENTITY_VILLAGER_NO 100.0 1.0"), bob.sounds);
		// Carl's two later commands are both refused, and Dan, holding all four nodes, still may
		// not heal another player.
		Player carl = run("Carl", "perm Carl mercy.heal", "perm Carl mercy.fortify", "Carl /damageboost", "Carl /transcendence");
		assertEquals(asList(message("no-permission"), message("no-permission")), carl.messages);
		Player dan = run("Dan", "perm Dan mercy.heal", "perm Dan mercy.fortify", "perm Dan mercy.damageboost",
				"perm Dan mercy.transcendence", "Dan /heal Carl");
		assertEquals(singletonList(message("no-permission")), dan.messages);
		assertTrue(carl.effects.isEmpty() && bob.effects.isEmpty());
	}

	@Test
	void argumentsStopTheEffects() {
		// A trailing argument makes the plugin return false, so Command.execute sends the usage,
		// here just the slash and label, and gives no effect.
		Player steve = run("Steve", "op Steve", "Steve /fortify x", "Steve /transcendence x");
		assertTrue(steve.effects.isEmpty());
		assertEquals(asList("/fortify", "/transcendence"), steve.messages);
	}
}
