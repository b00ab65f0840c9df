// Stand-in for the Minecraft server, with its plug-in manager, messenger and scheduler: a console program
// that loads one plug-in jar as a server does, reads console lines (see README.md) and prints, one line
// each, what players and worlds get.
package org.bukkit;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final PrintStream out;
	private final JavaPlugin plugin;
	private final Map<?, ?> commands;
	private final CommandSender console = message -> print("message to console: " + message);
	private final List<Listener> listeners = new ArrayList<>();
	private final Set<String> channels = new HashSet<>();
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();

	/** Loads the plug-in in pluginFile (a jar or a classes folder) and enables it, with its data folder in pluginsFolder. */
	public Server(File pluginFile, File pluginsFolder, PrintStream out) throws Exception {
		this.out = out;
		Bukkit.server = this;
		ClassLoader loader = new URLClassLoader(new URL[] {pluginFile.toURI().toURL()}, Server.class.getClassLoader());
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		commands = description.getCommands();
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(pluginsFolder, description.getName()));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args[0]), new File("plugins"), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && server.handle(line);) ;
	}

	/** Carries out one console line; false once the server stops. */
	public boolean handle(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			switch (words[0]) {
				case "join" -> {
					players.put(words[1], new Player(words[1], spawn()));
					fire(new PlayerJoinEvent(player(words[1])));
				}
				case "quit" -> {
					fire(new PlayerQuitEvent(player(words[1])));
					players.remove(words[1]);
				}
				case "respawn" -> {
					PlayerRespawnEvent event = new PlayerRespawnEvent(player(words[1]), spawn());
					fire(event);
					event.getPlayer().teleport(event.getRespawnLocation());
				}
				case "tp" -> player(words[1]).teleport(new Location(getWorld(words[2]),
						Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5])));
				case "stop" -> {
					plugin.onDisable();
					return false;
				}
				case "" -> {
				}
				default -> {
					if (words[0].startsWith("/")) dispatch(console, line.trim().substring(1));
					else if (words.length > 1 && words[1].startsWith("/")) dispatch(player(words[0]), line.substring(line.indexOf('/') + 1));
					else print("unknown line: " + line);
				}
			}
		} catch (RuntimeException e) {
			print("error: " + e);
		}
		return true;
	}

	public boolean dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		if (!commands.containsKey(words[0])) {
			sender.sendMessage("Unknown command: " + words[0]);
			return false;
		}
		return plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	private void fire(Object event) {
		for (Listener listener : listeners)
			for (Method method : listener.getClass().getMethods())
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						print("error in " + method.getName() + ": " + e.getCause());
					}
				}
	}

	private Player player(String name) {
		if (!players.containsKey(name)) throw new IllegalArgumentException("no player " + name);
		return players.get(name);
	}

	private Location spawn() {
		return new Location(getWorld("world"), 0, 64, 0);
	}

	public void print(String line) {
		out.println(line);
	}

	/**
	 * Creates any named world on first use; Bukkit returns null for a world that is not loaded.
	 */
	public World getWorld(String name) {
		return worlds.computeIfAbsent(name, World::new);
	}

	public Server getPluginManager() {
		return this;
	}

	/**
	 * The plugin argument is ignored, so listeners are kept without an owner.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	/**
	 * Channels are kept for the whole server, not per plug-in as in Bukkit.
	 */
	public void registerOutgoingPluginChannel(JavaPlugin plugin, String channel) {
		channels.add(channel);
	}

	/**
	 * Starts a fresh thread on each call and returns nothing, where Bukkit's scheduler returns a
	 * task.
	 */
	public void runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
		new Thread(task).start();
	}

	public void sendPluginMessage(Player player, String channel, byte[] message) {
		if (!channels.contains(channel)) throw new IllegalArgumentException("channel not registered: " + channel);
		StringBuilder strings = new StringBuilder();
		try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(message))) {
			while (in.available() > 0) strings.append(' ').append(in.readUTF());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		print("plugin message from " + player.getName() + " on " + channel + ":" + strings);
	}
}
