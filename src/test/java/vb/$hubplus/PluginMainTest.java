/*
 * Tests the HubPlus plug-in end to end by starting the Server class on the compiled classes folder
 * and feeding it console lines. Each test types lines through type(), which clears the shared
 * output buffer and returns what the server printed for them. It then checks that text for
 * messages, broadcasts, teleports, world times and sounds. Config changes go through set() into
 * the live plug-in's in-memory config, so they act without saving or reloading. An https handler,
 * installed once for the JVM, answers every https URL with servedVersion.
 */
package vb.$hubplus;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.nio.file.Path;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives the plug-in through the stand-in server: console lines in, what players and worlds get out. */
class PluginMainTest {
	/**
	 * Read by whichever thread opens the https connection; volatile so that the test's switch to
	 * 1.0.9 is seen there.
	 */
	private static volatile String servedVersion = "1.0.8";
	/**
	 * The plugins folder given to Server plus the plugin.yml name, which is where the plug-in's
	 * data folder lands.
	 */
	private final File config = new File("target/plugins/HubPlus/config.yml");
	/**
	 * Collects every line the server prints, including lines printed from other threads.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;

	@BeforeAll
	static void serveTheUpdateCheckLocally() {
		// The factory can be set only once per JVM, hence a static @BeforeAll; returning null for
		// other protocols leaves them to the default handlers.
		URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
			protected URLConnection openConnection(URL url) {
				return new URLConnection(url) {
					// Does nothing, so no connection leaves the machine.
					public void connect() {
					}

					// Each read yields a fresh stream over the current servedVersion.
					public InputStream getInputStream() {
						return new ByteArrayInputStream(servedVersion.getBytes(UTF_8));
					}
				};
			}
		});
	}

	@BeforeEach
	void start() throws Exception {
		// saveDefaultConfig keeps a file that already exists, so deleting first stops an earlier
		// test's edits from being read back.
		config.delete();
		// A new server per test; its constructor also points Bukkit.server at it and enables the
		// plug-in.
		server = new Server(new File("target/classes"), new File("target/plugins"), new PrintStream(output, true, UTF_8));
	}

	private String type(String... lines) {
		// Cleared first so the result holds only this call's lines.
		output.reset();
		for (String line : lines) server.handle(line);
		return output.toString(UTF_8);
	}

	private void set(String path, Object value) {
		// Changes memory only; a later reload from disk would drop it.
		PluginMain.getInstance().getConfig().set(path, value);
	}

	private boolean printsWithin(String expected) throws InterruptedException {
		// Polls up to 100 times at 50 ms, about five seconds, because the update check runs on its
		// own thread.
		for (int i = 0; i < 100 && !output.toString(UTF_8).contains(expected); i++) Thread.sleep(50);
		return output.toString(UTF_8).contains(expected);
	}

	@Test
	void enablingWritesTheDefaultConfig() throws IOException {
		// Byte-for-byte equality shows that the bundled config.yml is copied unchanged.
		assertEquals(Files.readString(Path.of("src/main/resources/config.yml")), Files.readString(config.toPath()));
	}

	@Test
	void dayAndNightSetTheTimeUnlessDisabled() {
		// Moving Steve to nether first shows that /day and /night set the time of the player's own
		// world.
		String said = type("join Steve", "tp Steve nether 0 0 0", "Steve /day", "Steve /night");
		assertTrue(said.contains("time of nether: 1000"));
		assertTrue(said.contains("time of nether: 13000"));
		set("Command.Day.Enabled", false);
		set("Command.Night.Enabled", false);
		said = type("Steve /day", "Steve /night");
		assertTrue(said.contains("message to Steve: /day is disabled"));
		assertTrue(said.contains("message to Steve: /night is disabled"));
	}

	@Test
	void helpNamesWorkingCommandsAndReloadReadsTheEditedConfig() throws IOException {
		String help = type("join Steve", "Steve /hubplus help");
		for (String command : new String[] {"/hubplus reload", "/hubplus sethub", "/hubplus setlobby", "/hubplus setspawn", "/day", "/night"})
			assertTrue(help.contains("\u00a7f" + command + "\n"), command);
		// Edits the file on disk, so only a real reload can make /day give 2000.
		Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("Time: 1000", "Time: 2000"));
		assertTrue(type("Steve /hubplus reload", "Steve /day").contains("time of world: 2000"));
	}

	@Test
	void setCommandsSaveAndAnnounceThePlayersPlace() {
		type("join Steve", "tp Steve nether 10 70 -5");
		for (String place : new String[] {"Hub", "Lobby", "Spawn"}) {
			String said = type("Steve /hubplus set" + place.toLowerCase());
			assertTrue(said.contains("message to Steve: \u00a77| \u00a79\u00a7lHUBPLUS \u00a77| \u00a72Successful set " + place));
			assertTrue(said.contains("broadcast: \u00a77| \u00a79\u00a7lHUBPLUS \u00a77| \u00a72Coords: 10.0, 70.0, -5.0"));
			assertTrue(said.contains("World: nether"));
			// Read afresh from disk, to prove that the set command saved the place and did not
			// only keep it in memory.
			FileConfiguration saved = new FileConfiguration(config);
			assertEquals("nether", saved.get(place + ".Local_World.World_Name"));
			assertEquals(-5.0, saved.get(place + ".Local_World.z"));
		}
	}

	@Test
	void hubLobbyAndSpawnTeleportOrConnectThroughBungeeOrSayTheyAreDisabled() {
		type("join Steve");
		for (String place : new String[] {"Hub", "Lobby", "Spawn"}) {
			String command = "Steve /" + place.toLowerCase();
			set(place + ".Local_World.World_Name", "nether");
			set(place + ".Local_World.x", 10);
			String said = type(command);
			assertTrue(said.contains("teleport Steve: nether 10.0 64.0 0.0"));
			assertTrue(said.contains("sound to Steve: ENTITY_ENDERMAN_TELEPORT volume 1.0 pitch 1.0"));
			set(place + ".Bungee.Enabled", true);
			// With Bungee on, a Connect message on the BungeeCord channel takes the place of the
			// teleport.
			said = type(command);
			assertTrue(said.contains("plugin message from Steve on BungeeCord: Connect " + place.toLowerCase()));
			assertFalse(said.contains("teleport"));
			set(place + ".Command.Enabled", false);
			assertTrue(type(command).contains("message to Steve: /" + place.toLowerCase() + " is disabled"));
		}
	}

	@Test
	void joinQuitAndRespawnDoWhatTheConfigSays() {
		set("JoinAktivities.Command.Command", "day");
		String said = type("join Steve");
		assertTrue(said.contains("broadcast: Steve joined the server"));
		assertTrue(said.contains("title to Steve: Welcome / Steve"));
		assertTrue(said.contains("ACTION_BAR to Steve: \u00a7fHave fun, Steve"));
		assertTrue(said.contains("time of world: 1000"));
		assertTrue(said.contains("sound to Steve: ENTITY_PLAYER_LEVELUP volume 1.0 pitch 1.0"));
		set("JoinAktivities.SetSpawn.World_Name", "nether");
		// The server teleports to the event's respawn location after the handlers run, so this
		// shows the handler changed it.
		assertTrue(type("respawn Steve").contains("teleport Steve: nether 0.0 64.0 0.0"));
		assertTrue(type("quit Steve").contains("broadcast: Steve left the server"));
	}

	@Test
	void disabledJoinActivitiesAndMessagesStayQuiet() {
		for (String path : new String[] {"JoinMessage", "QuitMessage", "JoinAktivities.SetSpawn", "JoinAktivities.SetTitle", "JoinAktivities.Command", "JoinAktivities.Sounds"})
			set(path + ".Enabled", false);
		set("JoinAktivities.SetSpawn.World_Name", "nether");
		String said = type("join Steve", "respawn Steve", "quit Steve");
		// No "nether" shows that a disabled SetSpawn ignores its World_Name.
		assertFalse(said.contains("broadcast") || said.contains("title") || said.contains("ACTION_BAR") || said.contains("sound") || said.contains("nether"));
		assertTrue(said.contains("teleport Steve: world 0.0 64.0 0.0"));
	}

	@Test
	void updateCheckComparesTheServedVersionWithPluginYml() throws InterruptedException {
		type("join Steve");
		assertTrue(printsWithin("There is not a new update available."));
		servedVersion = "1.0.9";
		// Quitting and joining again starts a second update check.
		type("quit Steve", "join Steve");
		assertTrue(printsWithin("There is a new update available."));
		// Put back because the field is static and later tests share it.
		servedVersion = "1.0.8";
	}

	@Test
	void hubplusWithNoOrAnUnknownArgumentChangesNothing() throws IOException {
		String before = Files.readString(config.toPath());
		String said = type("join Steve", "tp Steve nether 1 2 3", "Steve /hubplus", "Steve /hubplus sethome");
		// No prefixed reply, and the file below stays byte-for-byte the same.
		assertFalse(said.contains("HUBPLUS"));
		assertEquals(before, Files.readString(config.toPath()));
	}
}
