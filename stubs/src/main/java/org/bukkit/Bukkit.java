// Stand-in for Bukkit's static entry point: it hands on to the one running stand-in server.
package org.bukkit;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static Server getMessenger() {
		return server;
	}

	public static Server getScheduler() {
		return server;
	}

	public static void broadcastMessage(String message) {
		server.print("broadcast: " + message);
	}
}
