// Stand-in for the game server: loads plugin jars, then runs the lines typed on its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final Logger logger = Logger.getLogger("Server");
	private final File pluginsFolder;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	public final List<String> consoleMessages = new ArrayList<>();
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			consoleMessages.add(message);
			System.out.println("[Console] " + message);
		}

		@Override
		public boolean hasPermission(String node) {
			return true;
		}
	};

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		// Each new Server replaces the static one without complaint, whereas Bukkit.setServer
		// refuses once a server is set.
		Bukkit.server = this;
	}

	public Logger getLogger() {
		return logger;
	}

	/** The online player of that name, ignoring case, else null. */
	public Player getPlayer(String name) {
		// Only an exact name, in any case, matches here; Bukkit's getPlayer(String) also returns
		// an online player whose name starts with the given text.
		return players.get(name.toLowerCase());
	}

	/** Loads the plugin that the loader's plugin.yml names, registers its commands and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(ClassLoader loader) throws Exception {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(pluginsFolder, (String) description.get("name")));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		declared.forEach((name, entry) -> {
			Map<String, Object> details = entry == null ? Collections.emptyMap() : entry;
			Command command = new Command(name, (String) details.getOrDefault("usage", "/" + name), plugin);
			commands.put(name.toLowerCase(), command);
			for(String alias : (List<String>) details.getOrDefault("aliases", Collections.emptyList())) {
				commands.put(alias.toLowerCase(), command);
			}
		});
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	/** Runs one console line: "NAME /command args", "/command args", "op NAME" or "perm NAME NODE". */
	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		if(words[0].startsWith("/")) {
			dispatch(console, words, 0);
		} else if(words.length > 1 && words[1].startsWith("/")) {
			dispatch(player(words[0]), words, 1);
		} else if(words.length == 2 && words[0].equals("op")) {
			player(words[1]).op = true;
		} else if(words.length == 3 && words[0].equals("perm")) {
			player(words[1]).permissions.add(words[2]);
		}
	}

	/** A player joins on first use. */
	private Player player(String name) {
		return players.computeIfAbsent(name.toLowerCase(), key -> new Player(name));
	}

	private void dispatch(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		Command command = commands.get(label.toLowerCase());
		if(command == null) {
			sender.sendMessage("Unknown command: /" + label);
		} else {
			command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
		}
	}

	public void disable() {
		plugins.forEach(JavaPlugin::onDisable);
	}

	/** Loads each plugin jar named, then reads console lines until "stop" or the end of input. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		for(String jar : args) {
			server.load(new URLClassLoader(new URL[] { new File(jar).toURI().toURL() }, Server.class.getClassLoader()));
		}
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = console.readLine()) != null && !line.trim().equals("stop");) {
			server.run(line);
		}
		server.disable();
	}
}
