/*
 * Runs a hub-style Bukkit plugin from one class: it handles the teleport, time and admin commands
 * and reacts to players joining, quitting and respawning, with every behaviour driven by keys in
 * the plugin's config. All paths reach that config through the static instance that onEnable
 * stores, so nothing works until the plugin is enabled. The sethub, setlobby and setspawn
 * subcommands write coordinates that the hub, lobby and spawn commands later read back to build
 * teleport targets. When a destination is configured for BungeeCord, the player is sent through
 * the proxy channel registered at startup instead.
 */
package vb.$hubplus;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import me.clip.placeholderapi.PlaceholderAPI;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginMain extends JavaPlugin implements Listener {
	/**
	 * Set once in onEnable and read by every command branch, event handler and static helper, so
	 * any of them called before enabling would see null.
	 */
	private static PluginMain instance;
	
	/**
	 * The channel must be registered before any connectToServer call. Listeners are registered
	 * before saveDefaultConfig, but no event can fire inside this method, so the default config is
	 * in place before any handler reads it.
	 */
	public void onEnable() {
		// Without this outgoing registration, sendPluginMessage on the "BungeeCord" channel is
		// refused, so every Bungee-enabled hub, lobby or spawn command would fail.
		Bukkit.getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
		instance = this;
		getDataFolder().mkdir();
		getServer().getPluginManager().registerEvents(this, this);
		// Copies the bundled config.yml into the data folder only when no file exists there, so
		// edited settings survive restarts.
		this.saveDefaultConfig();
	}
	
	public void onDisable() {
	}
	
	/**
	 * Dispatches on the registered command name, compared ignoring case, and returns true on every
	 * path, so Bukkit never prints a usage message, even for names this method does not know.
	 */
	public boolean onCommand(CommandSender commandSender, Command command, String commandLabel, String[] commandArgs) {
		if (command.getName().equalsIgnoreCase("night")) {
			// Any exception from a missing config key, a failed cast or a bad value is printed as
			// a stack trace and swallowed. The command then reports success to Bukkit with no
			// feedback to the sender.
			try {
				// The cast unboxes a Boolean from the config, so a missing key throws here. The
				// time is read as any Number and widened to long, so both Integer and Long values
				// from YAML work, and it is applied to the world the sender stands in.
				if ((boolean) getInstance().getConfig().get("Command.Night.Enabled"))
					((Entity) commandSender).getLocation().getWorld().setTime(((Number) getInstance().getConfig().get("Command.Night.Time")).longValue());
				else commandSender.sendMessage(String.valueOf(getInstance().getConfig().get("Command.Night.Disabled_Message")));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		if (command.getName().equalsIgnoreCase("hubplus")) {
			try {
				// Subcommands are matched case-sensitively through checkEquals. With no arguments
				// the first argument becomes null and checkEquals returns false, so a bare
				// /hubplus prints nothing.
				if (PluginMain.checkEquals((((commandArgs.length > 0) ? commandArgs[0] : null)), "help")) {
					// Each line has its & codes turned into colours and then runs through
					// PlaceholderAPI for the sender. The sender must therefore be castable to
					// OfflinePlayer, or the catch below ends the listing.
					commandSender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer) commandSender, ChatColor.translateAlternateColorCodes('&', "&7| &9&lHUBPLUS &7| --------------------------------------")));
					commandSender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer) commandSender, ChatColor.translateAlternateColorCodes('&', "&7| &9&lHUBPLUS &7| &fMady by SampleMaker")));
					commandSender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer) commandSender, ChatColor.translateAlternateColorCodes('&', "&7| &9&lHUBPLUS &7| &fPlugin Version 1.0.8")));
					commandSender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer) commandSender, ChatColor.translateAlternateColorCodes('&', "&7| &9&lHUBPLUS &7| --------------------------------------")));
					commandSender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer) commandSender, ChatColor.translateAlternateColorCodes('&', "&7| &9&lHUBPLUS &7| &fCommands")));
					commandSender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer) commandSender, ChatColor.translateAlternateColorCodes('&', "&7| &9&lHUBPLUS &7| &f/hubplus help")));
					commandSender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer) commandSender, ChatColor.translateAlternateColorCodes('&', "&7| &9&lHUBPLUS &7| &f/hubplus reload")));
					commandSender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer) commandSender, ChatColor.translateAlternateColorCodes('&', "&7| &9&lHUBPLUS &7| &f/hubplus sethub")));
					commandSender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer) commandSender, ChatColor.translateAlternateColorCodes('&', "&7| &9&lHUBPLUS &7| &f/hubplus setlobby")));
					commandSender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer) commandSender, ChatColor.translateAlternateColorCodes('&', "&7| &9&lHUBPLUS &7| &f/hubplus setspawn")));
					commandSender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer) commandSender, ChatColor.translateAlternateColorCodes('&', "&7| &9&lHUBPLUS &7| &f/day")));
					commandSender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer) commandSender, ChatColor.translateAlternateColorCodes('&', "&7| &9&lHUBPLUS &7| &f/night")));
					commandSender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer) commandSender, ChatColor.translateAlternateColorCodes('&', "&7| &9&lHUBPLUS &7| --------------------------------------")));
				}
				// Rereads config.yml from disk, replacing the in-memory values every other branch
				// reads. Edits made in game but not yet saved would be lost.
				if (PluginMain.checkEquals((((commandArgs.length > 0) ? commandArgs[0] : null)), "reload")) {
					getInstance().reloadConfig();
					commandSender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer) commandSender, ChatColor.translateAlternateColorCodes('&', "&7| &9&lHUBPLUS &7| &2Successful reloaded config")));
				}
				if (PluginMain.checkEquals(((commandArgs.length > 0) ? commandArgs[0] : null), "sethub")) {
					// Only x, y, z and the world name are stored, and they are written as doubles.
					// Teleports rebuilt from them use yaw and pitch 0 because they go through the
					// four-argument Location constructor.
					getInstance().getConfig().set("Hub.Local_World.x", ((Entity) commandSender).getLocation().getX());
					getInstance().getConfig().set("Hub.Local_World.y", ((Entity) commandSender).getLocation().getY());
					getInstance().getConfig().set("Hub.Local_World.z", ((Entity) commandSender).getLocation().getZ());
					getInstance().getConfig().set("Hub.Local_World.World_Name", ((Entity) commandSender).getLocation().getWorld().getName());
					// Writes to disk before the broadcast, so the coordinates persist even if
					// building a message throws afterwards.
					getInstance().saveConfig();
					commandSender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer) commandSender, ChatColor.translateAlternateColorCodes('&', "&7| &9&lHUBPLUS &7| &2Successful set Hub")));
					// Sent to every online player, not just the sender. The numbers are read back
					// from the in-memory config and appended after colour translation, so they
					// show as raw doubles such as 12.5, 64.0, -3.25.
					Bukkit.broadcastMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer) commandSender, ChatColor.translateAlternateColorCodes('&', "&7| &9&lHUBPLUS &7| &2Coords: ")) + 
							String.valueOf(getInstance().getConfig().get("Hub.Local_World.x")) + ", " + 
							String.valueOf(getInstance().getConfig().get("Hub.Local_World.y")) + ", " + 
							String.valueOf(getInstance().getConfig().get("Hub.Local_World.z")));
					Bukkit.broadcastMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer) commandSender, ChatColor.translateAlternateColorCodes('&', "&7| &9&lHUBPLUS &7| &2World: ")) + 
							String.valueOf(getInstance().getConfig().get("Hub.Local_World.World_Name")));
				}
				// Same steps as sethub but under the Lobby.Local_World keys, which the lobby
				// command reads.
				if (PluginMain.checkEquals(((commandArgs.length > 0) ? commandArgs[0] : null), "setlobby")) {
					getInstance().getConfig().set("Lobby.Local_World.x", ((Entity) commandSender).getLocation().getX());
					getInstance().getConfig().set("Lobby.Local_World.y", ((Entity) commandSender).getLocation().getY());
					getInstance().getConfig().set("Lobby.Local_World.z", ((Entity) commandSender).getLocation().getZ());
					getInstance().getConfig().set("Lobby.Local_World.World_Name", ((Entity) commandSender).getLocation().getWorld().getName());
					getInstance().saveConfig();
					commandSender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer) commandSender, ChatColor.translateAlternateColorCodes('&', "&7| &9&lHUBPLUS &7| &2Successful set Lobby")));
					Bukkit.broadcastMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer) commandSender, ChatColor.translateAlternateColorCodes('&', "&7| &9&lHUBPLUS &7| &2Coords: ")) + 
							String.valueOf(getInstance().getConfig().get("Lobby.Local_World.x")) + ", " + 
							String.valueOf(getInstance().getConfig().get("Lobby.Local_World.y")) + ", " + 
							String.valueOf(getInstance().getConfig().get("Lobby.Local_World.z")));
					Bukkit.broadcastMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer) commandSender, ChatColor.translateAlternateColorCodes('&', "&7| &9&lHUBPLUS &7| &2World: ")) + 
							String.valueOf(getInstance().getConfig().get("Lobby.Local_World.World_Name")));
				}
				// Writes the Spawn.Local_World keys used by /spawn. Respawning players are placed
				// using the separate JoinAktivities.SetSpawn keys, which this branch does not
				// touch.
				if (PluginMain.checkEquals(((commandArgs.length > 0) ? commandArgs[0] : null), "setspawn")) {
					getInstance().getConfig().set("Spawn.Local_World.x", ((Entity) commandSender).getLocation().getX());
					getInstance().getConfig().set("Spawn.Local_World.y", ((Entity) commandSender).getLocation().getY());
					getInstance().getConfig().set("Spawn.Local_World.z", ((Entity) commandSender).getLocation().getZ());
					getInstance().getConfig().set("Spawn.Local_World.World_Name", ((Entity) commandSender).getLocation().getWorld().getName());
					getInstance().saveConfig();
					commandSender.sendMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer) commandSender, ChatColor.translateAlternateColorCodes('&', "&7| &9&lHUBPLUS &7| &2Successful set Spawn")));
					Bukkit.broadcastMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer) commandSender, ChatColor.translateAlternateColorCodes('&', "&7| &9&lHUBPLUS &7| &2Coords: ")) + 
							String.valueOf(getInstance().getConfig().get("Spawn.Local_World.x")) + ", " + 
							String.valueOf(getInstance().getConfig().get("Spawn.Local_World.y")) + ", " + 
							String.valueOf(getInstance().getConfig().get("Spawn.Local_World.z")));
					Bukkit.broadcastMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer) commandSender, ChatColor.translateAlternateColorCodes('&', "&7| &9&lHUBPLUS &7| &2World: ")) + 
							String.valueOf(getInstance().getConfig().get("Spawn.Local_World.World_Name")));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		// Each teleport command first checks its own Command.Enabled flag and then its
		// Bungee.Enabled flag. It either asks the proxy to switch servers or teleports within this
		// server.
		if (command.getName().equalsIgnoreCase("spawn")) {
			try {
				if ((boolean) getInstance().getConfig().get("Spawn.Command.Enabled")) {
					// The cast to Player is needed for the plugin message. With Bungee enabled, no
					// local teleport or sound happens.
					if ((boolean) getInstance().getConfig().get("Spawn.Bungee.Enabled"))
						connectToServer((Player) commandSender, String.valueOf(getInstance().getConfig().get("Spawn.Bungee.Server_Name")));
					else {
						((Entity) commandSender).teleport(new Location(PluginMain.getInstance().getServer().getWorld(String.valueOf(getInstance().getConfig().get("Spawn.Local_World.World_Name"))),
								((Number) getInstance().getConfig().get("Spawn.Local_World.x")).doubleValue(), 
								((Number) getInstance().getConfig().get("Spawn.Local_World.y")).doubleValue(), 
								((Number) getInstance().getConfig().get("Spawn.Local_World.z")).doubleValue()));
						((Player) commandSender).playSound(((Entity) commandSender).getLocation(), Sound.valueOf(String.valueOf(getInstance().getConfig().get("Spawn.Command.Sounds.Sound"))), ((Number) getInstance().getConfig().get("Spawn.Command.Sounds.Volume")).floatValue(), ((Number) getInstance().getConfig().get("Spawn.Command.Sounds.Pitch")).floatValue());
					}
				} else commandSender.sendMessage(String.valueOf(getInstance().getConfig().get("Spawn.Command.Disabled_Message")));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		// Mirrors the night branch but reads the Command.Day keys.
		if (command.getName().equalsIgnoreCase("day")) {
			try {
				if ((boolean) getInstance().getConfig().get("Command.Day.Enabled"))
					((Entity) commandSender).getLocation().getWorld().setTime(((Number) getInstance().getConfig().get("Command.Day.Time")).longValue());
				else commandSender.sendMessage(String.valueOf(getInstance().getConfig().get("Command.Day.Disabled_Message")));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		// Same flow as /spawn, reading the Hub keys written by /hubplus sethub.
		if (command.getName().equalsIgnoreCase("hub")) {
			try {
				if ((boolean) getInstance().getConfig().get("Hub.Command.Enabled")) {
					if ((boolean) getInstance().getConfig().get("Hub.Bungee.Enabled"))
						connectToServer((Player) commandSender, String.valueOf(getInstance().getConfig().get("Hub.Bungee.Server_Name")));
					else {
						((Entity) commandSender).teleport(new Location(PluginMain.getInstance().getServer().getWorld(String.valueOf(getInstance().getConfig().get("Hub.Local_World.World_Name"))),
								((Number) getInstance().getConfig().get("Hub.Local_World.x")).doubleValue(), 
								((Number) getInstance().getConfig().get("Hub.Local_World.y")).doubleValue(), 
								((Number) getInstance().getConfig().get("Hub.Local_World.z")).doubleValue()));
						((Player) commandSender).playSound(((Entity) commandSender).getLocation(), Sound.valueOf(String.valueOf(getInstance().getConfig().get("Hub.Command.Sounds.Sound"))), ((Number) getInstance().getConfig().get("Hub.Command.Sounds.Volume")).floatValue(), ((Number) getInstance().getConfig().get("Hub.Command.Sounds.Pitch")).floatValue());
					}
				} else commandSender.sendMessage(String.valueOf(getInstance().getConfig().get("Hub.Command.Disabled_Message")));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		// Same flow as /spawn, reading the Lobby keys written by /hubplus setlobby.
		if (command.getName().equalsIgnoreCase("lobby")) {
			try {
				if ((boolean) getInstance().getConfig().get("Lobby.Command.Enabled")) {
					if ((boolean) getInstance().getConfig().get("Lobby.Bungee.Enabled"))
						connectToServer((Player) commandSender, String.valueOf(getInstance().getConfig().get("Lobby.Bungee.Server_Name")));
					else {
						((Entity) commandSender).teleport(new Location(PluginMain.getInstance().getServer().getWorld(String.valueOf(getInstance().getConfig().get("Lobby.Local_World.World_Name"))),
								((Number) getInstance().getConfig().get("Lobby.Local_World.x")).doubleValue(), 
								((Number) getInstance().getConfig().get("Lobby.Local_World.y")).doubleValue(), 
								((Number) getInstance().getConfig().get("Lobby.Local_World.z")).doubleValue()));
						((Player) commandSender).playSound(((Entity) commandSender).getLocation(), Sound.valueOf(String.valueOf(getInstance().getConfig().get("Lobby.Command.Sounds.Sound"))), ((Number) getInstance().getConfig().get("Lobby.Command.Sounds.Volume")).floatValue(), ((Number) getInstance().getConfig().get("Lobby.Command.Sounds.Pitch")).floatValue());
					}
				} else commandSender.sendMessage(String.valueOf(getInstance().getConfig().get("Lobby.Command.Disabled_Message")));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		return true;
	}
	
	public static void procedure(String args, List lst) throws Exception {
	}
	
	public static Object function(String args, List lst) throws Exception {
		return null;
	}
	
	public static List createList(Object a) {
		List lst = new ArrayList();
		if (a.getClass().isArray()) {
			for (int i = 0, _size_0 = Array.getLength(a); i < _size_0; i++) {
				lst.add(Array.get(a, i));
			}
		} else if (a instanceof Collection) {
			lst.addAll((Collection) a);
		} else if (a instanceof Iterator) {
			((Iterator) a).forEachRemaining(lst::add);
		} else lst.add(a);
		return lst;
	}
	
	public static void createResourceFile(String fileName) {
		Path path = PluginMain.getInstance().getDataFolder().toPath().resolve(fileName);
		if (Files.notExists(path)) {
			try (InputStream in = PluginMain.class.getResourceAsStream("/" + fileName)) {
				Files.createDirectories(path.getParent());
				Files.copy(in, path);
			}catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns the instance stored by onEnable. The static helpers use it as the plugin handle for
	 * the config, the scheduler and plugin messages.
	 */
	public static PluginMain getInstance() {
		return instance;
	}
	
	/**
	 * Only when enabled, replaces the respawn point with the location under
	 * JoinAktivities.SetSpawn. Exceptions thrown here are not caught in this method and propagate
	 * out of the handler.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerRespawn(PlayerRespawnEvent event) throws Exception {
		if ((boolean) getInstance().getConfig().get("JoinAktivities.SetSpawn.Enabled")) {
			event.setRespawnLocation(new Location(PluginMain.getInstance().getServer().getWorld(String.valueOf(getInstance().getConfig().get("JoinAktivities.SetSpawn.World_Name"))),
					((Number) getInstance().getConfig().get("JoinAktivities.SetSpawn.x")).doubleValue(), 
					((Number) getInstance().getConfig().get("JoinAktivities.SetSpawn.y")).doubleValue(), 
					((Number) getInstance().getConfig().get("JoinAktivities.SetSpawn.z")).doubleValue()));
		}
	}
	
	/**
	 * The join actions run in a fixed order with no catch. If an earlier flag or value is missing
	 * or invalid, the later actions and the update check are skipped for that join.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerJoin(PlayerJoinEvent event) throws Exception {
		if ((boolean) getInstance().getConfig().get("JoinMessage.Enabled"))
			Bukkit.broadcastMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer) event.getPlayer(), String.valueOf(getInstance().getConfig().get("JoinMessage.Message"))));
		// The title, subtitle and action bar share one flag. Each text is resolved through
		// PlaceholderAPI for the joining player, and the action bar is built from legacy colour
		// codes via TextComponent.fromLegacyText.
		if ((boolean) getInstance().getConfig().get("JoinAktivities.SetTitle.Enabled")) {
			event.getPlayer().sendTitle(PlaceholderAPI.setPlaceholders((OfflinePlayer) event.getPlayer(), String.valueOf(getInstance().getConfig().get("JoinAktivities.SetTitle.Title"))), 
					PlaceholderAPI.setPlaceholders((OfflinePlayer) event.getPlayer(), String.valueOf(getInstance().getConfig().get("JoinAktivities.SetTitle.SubTitle"))));
			event.getPlayer().spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(PlaceholderAPI.setPlaceholders((OfflinePlayer) event.getPlayer(), String.valueOf(getInstance().getConfig().get("JoinAktivities.SetTitle.ActionBar")))));
		}
		// Runs the configured command as the joining player, so it succeeds only with that
		// player's own permissions.
		if ((boolean) getInstance().getConfig().get("JoinAktivities.Command.Enabled"))
			event.getPlayer().performCommand(String.valueOf(getInstance().getConfig().get("JoinAktivities.Command.Command")));
		// Played at the player's own position, so only the joining player hears it.
		if ((boolean) getInstance().getConfig().get("JoinAktivities.Sounds.Enabled")) {
			event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.valueOf(String.valueOf(getInstance().getConfig().get("JoinAktivities.Sounds.Sound"))), ((Number) getInstance().getConfig().get("JoinAktivities.Sounds.Volume")).floatValue(), ((Number) getInstance().getConfig().get("JoinAktivities.Sounds.Pitch")).floatValue());
		}
		// Compares the installed version with the latest one published on Spigot
		Bukkit.getScheduler().runTaskAsynchronously(getInstance(), () ->  {
			// Runs off the main server thread, so the network read cannot stall the server. It
			// repeats on every player join.
			try {
				
				// Both the stream and the Scanner are closed by try-with-resources. Only the first
				// whitespace-separated token of the reply is read, and an empty reply logs
				// nothing.
				try (InputStream inputStream = new URL("https://api.spigotmc.org/legacy/update.php?resource=92355").openStream(); Scanner scanner = new Scanner(inputStream)) {
					if (scanner.hasNext()) {
						// Compares that token with the version in the plugin description, ignoring
						// case. Any difference counts as an update, and the result is only logged.
						if ((getInstance().getDescription().getVersion()).equalsIgnoreCase(scanner.next())) {
							getInstance().getLogger().info("There is not a new update available.");
						} else
							getInstance().getLogger().info("There is a new update available.");
					}
				} 
			} catch (IOException exception) {
				// Network failures are logged as severe and do not affect the join itself.
				getInstance().getLogger().severe("Cannot look for updates: " + exception.getMessage());
			}
			
		});
		
	}
	
	/**
	 * Broadcasts the configured quit message to everyone online, with placeholders resolved for
	 * the leaving player.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerQuit(PlayerQuitEvent event) throws Exception {
		if ((boolean) getInstance().getConfig().get("QuitMessage.Enabled"))
			Bukkit.broadcastMessage(PlaceholderAPI.setPlaceholders((OfflinePlayer) event.getPlayer(), String.valueOf(getInstance().getConfig().get("QuitMessage.Message"))));
	}
	
	/**
	 * Returns false whenever either side is null. Two Numbers are compared by double value, so
	 * Integer 1 and Double 1.0 are equal.
	 */
	public static boolean checkEquals(Object o1, Object o2) {
		if (((o1 != null) && (o2 != null))) {
			if (((o1 instanceof Number) && (o2 instanceof Number))) {
				return (((Number) (o1)).doubleValue() == ((Number) (o2)).doubleValue());
			}
			// For non-numbers this defers to equals, so string matching is case-sensitive: "Help"
			// does not match "help".
			return o1.equals(o2);
		} else return false;
	}
	
	// Asks the BungeeCord proxy to move the player to the named server
	public static void connectToServer(Player player, String server) {
		// Builds the proxy request as two length-prefixed UTF strings, the "Connect" subchannel
		// followed by the target server name, in that order.
		ByteArrayDataOutput out = ByteStreams.newDataOutput();
		out.writeUTF("Connect");
		out.writeUTF(server);
		// Sent through the player's connection on the channel registered in onEnable. The proxy
		// performs the switch, and nothing here confirms that it happened.
		player.sendPluginMessage(getInstance(), "BungeeCord", out.toByteArray());
	}
}
