// Stand-in for Bukkit's Sound: only the sounds that config.yml names.
package org.bukkit;

public enum Sound {
	ENTITY_ENDERMAN_TELEPORT, ENTITY_PLAYER_LEVELUP
}
