// Stand-in for Bukkit's Player: a player on the stand-in server; what the player gets is printed.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Player implements Entity, CommandSender, OfflinePlayer {
	private final String name;
	private Location location;

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	public boolean teleport(Location location) {
		this.location = location;
		Bukkit.getServer().print("teleport " + name + ": " + location);
		return true;
	}

	public void sendMessage(String message) {
		Bukkit.getServer().print("message to " + name + ": " + message);
	}

	/**
	 * Ignores location and only prints; Bukkit plays the sound at that location.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		Bukkit.getServer().print("sound to " + name + ": " + sound + " volume " + volume + " pitch " + pitch);
	}

	public void sendTitle(String title, String subtitle) {
		Bukkit.getServer().print("title to " + name + ": " + title + " / " + subtitle);
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public boolean performCommand(String command) {
		return Bukkit.getServer().dispatch(this, command);
	}

	public void sendPluginMessage(JavaPlugin source, String channel, byte[] message) {
		Bukkit.getServer().sendPluginMessage(this, channel, message);
	}

	public class Spigot {
		public void sendMessage(ChatMessageType position, BaseComponent... components) {
			Bukkit.getServer().print(position + " to " + name + ": " + TextComponent.toLegacyText(components));
		}
	}
}
