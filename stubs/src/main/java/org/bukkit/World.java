// Stand-in for Bukkit's World: a named world whose time can be set.
package org.bukkit;

public class World {
	private final String name;

	World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setTime(long time) {
		Bukkit.server.print("time of " + name + ": " + time);
	}
}
