package me.SelroNix.SimplePlayDisplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Each test loads the plugin from the build's output into a stand-in server working in a temporary
 * folder, and drives it with console lines.
 */
class DisplayTest {

	@TempDir
	File folder;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server;

	@BeforeEach
	void start() throws Exception {
		// The stream flushes on each println and writes UTF-8, so a section sign in the output
		// reads back as one character through out.toString.
		server = new StandInServer(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
		// The plugin comes from the compiled classes folder, so target/classes must already hold
		// the main classes and plugin.yml; file() assumes that plugin.yml names the data folder
		// SimplePlayDisplay.
		server.load(new File("target/classes"));
	}

	/** What the server shows for one console line. */
	private String run(String line) {
		// Clearing first keeps the output of earlier lines out of the result.
		out.reset();
		server.run(line);
		return out.toString(StandardCharsets.UTF_8);
	}

	private File file(String name) {
		return new File(folder, "plugins/SimplePlayDisplay/" + name);
	}

	private FileConfiguration read(String name) {
		return YamlConfiguration.loadConfiguration(file(name));
	}

	/** Edits config.yml by hand and starts the server again. */
	private void edit(String path, String value) throws Exception {
		FileConfiguration config = read("config.yml");
		config.set(path, value);
		config.save(file("config.yml"));
		// Stopping disables the old plugin before a new server loads it again over the same
		// folder, so the edited file is what the next enable reads.
		server.stop();
		start();
	}

	@Test
	void enablingWritesTheDefaultsOnlyWhenBlockExplosionIsMissing() throws Exception {
		FileConfiguration config = read("config.yml");
		assertEquals("&e[name] joined the game", config.getString("JoinMessage"));
		assertEquals("&e[name] left the game", config.getString("LeaveMessage"));
		assertEquals("[name] forgot his parachute", config.getString("DeathMessage.Fall"));

		edit("DeathMessage.Fall", "[name] fell");
		// DeathMessage.BlockExplosion is still set, so by the rule in the test name this restart
		// must not restore the removed Cactus entry.
		edit("DeathMessage.Cactus", null);
		assertEquals("[name] fell", read("config.yml").getString("DeathMessage.Fall"));
		assertFalse(read("config.yml").isSet("DeathMessage.Cactus"));
	}

	@Test
	void joinShowsTheJoinMessageWithColoursAndName() throws Exception {
		edit("JoinMessage", "&aHi [name] &&a");
		assertEquals("\247aHi Alice &a\nTab list name: Alice\n", run("join Alice"));
	}

	@Test
	void quitShowsTheLeaveMessage() {
		run("join Alice");
		assertEquals("\247eAlice left the game\n", run("quit Alice"));
	}

	@Test
	void aFirstLoginIsRecordedOnce() {
		run("join Alice");
		assertEquals("Alice", read("players.yml").getString("Alice.nick"));
		// After the file is deleted, a second login under the same name must not write players.yml
		// again.
		assertTrue(file("players.yml").delete());
		run("quit Alice");
		run("join Alice");
		assertFalse(file("players.yml").exists());
	}

	@Test
	void theFirstColourPermissionHeldWins() {
		assertTrue(run("join Alice sp.gold sp.RED").endsWith("Tab list name: \247cAlice\n"));
	}

	@Test
	void deathShowsTheMessageForItsCauseOrKeepsTheServers() {
		run("join Alice");
		assertEquals("Alice forgot his parachute\n", run("die Alice FALL"));
		assertEquals("Alice died\n", run("die Alice"));
	}

	@Test
	void spconfigWithoutArgumentsSendsTheUsage() {
		assertEquals("\2475Not enough arguments!\n/spconfig <join|leave|death <cause>> <message>\n",
				run("spconfig"));
	}

	@Test
	void spconfigDeathWithAnUnknownCauseListsTheWaysToDie() {
		assertTrue(run("spconfig death falling [name] fell")
				.startsWith("\2475That is not one of the ways to die!"));
	}

	@Test
	void aSenderWithoutThePermissionGetsNoReply() {
		run("join Alice");
		// Alice holds no permissions; the empty output means a refusal with no message, and the
		// config check means nothing was written.
		assertEquals("", run("as Alice spconfig join Hi"));
		assertEquals("", run("as Alice nick Ally"));
		assertEquals("&e[name] joined the game", read("config.yml").getString("JoinMessage"));
	}

	@Test
	void nickStoresTheSendersNickThatALaterLoginLeaves() {
		run("join Alice sp.nick");
		// A quit and a second join must leave the stored nick in place rather than writing the
		// player name over it.
		assertEquals("Nick name set to: Ally\n", run("as Alice nick Ally"));
		run("quit Alice");
		run("join Alice");
		assertEquals("Ally", read("players.yml").getString("Alice.nick"));
	}

	@Test
	void spconfigJoinAndLeaveSetTheNextMessages() {
		assertEquals("Join message set to: Hi [name]\n", run("spconfig join Hi [name]"));
		assertTrue(run("join Alice").startsWith("Hi Alice\n"));
		run("spconfig leave Bye [name]");
		assertEquals("Bye Alice\n", run("quit Alice"));
	}

	@Test
	void spconfigDeathSetsTheMessageForACauseTypedAsTheListNamesIt() {
		run("join Alice sp.config");
		// Each pair is the word typed to spconfig and the cause name passed to die; for example,
		// burninginflames must set the FIRE message, so die Alice FIRE prints Alice was FIRE.
		String[][] causes = { { "projectile", "PROJECTILE" }, { "burninginflames", "FIRE" },
				{ "burningoutofflames", "FIRE_TICK" } };
		for (String[] cause : causes) {
			run("as Alice spconfig death " + cause[0] + " [name] was " + cause[1]);
			assertEquals("Alice was " + cause[1] + "\n", run("die Alice " + cause[1]));
		}
	}
}
