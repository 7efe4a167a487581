// Stand-in of a game server: the host's part and no more. It loads plugin jars as a server does and
// drives them from typed console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

/**
 * Loads plugins and turns typed console lines into login, join, quit and death events or commands.
 * Every event message is printed on out instead of being broadcast, and a joining player holds
 * exactly the permissions typed after its name.
 */
public class StandInServer implements Server {

	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Player> players = new HashMap<>();

	/** The console holds every permission. */
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			out.println(message);
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};

	/** Plugins keep their data in plugins/ under the working folder; all that is shown goes to out. */
	public StandInServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.setServer(this);
	}

	public Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Loads the plugin jar (or classes folder) and enables the plugin. */
	public void load(File jar) throws Exception {
		JavaPlugin plugin = JavaPluginLoader.loadPlugin(jar, new File(folder, "plugins"));
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	/** Runs one console line: join, quit, die, as, or a command of the console's. */
	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		String name = words.length > 1 ? words[1] : "";
		Player player = players.get(name);
		if (words[0].isEmpty()) {
			return;
		} else if (words[0].equals("join") && words.length > 1) {
			player = new Player(name, Arrays.asList(words).subList(2, words.length), out);
			players.put(name, player);
			pluginManager.callEvent(new PlayerLoginEvent(player));
			PlayerJoinEvent join = new PlayerJoinEvent(player, name + " joined the game");
			pluginManager.callEvent(join);
			out.println(join.getJoinMessage());
			out.println("Tab list name: " + player.getPlayerListName());
		} else if (player == null && Arrays.asList("quit", "die", "as").contains(words[0])) {
			out.println(name + " is not online");
		} else if (words[0].equals("quit")) {
			players.remove(name);
			PlayerQuitEvent quit = new PlayerQuitEvent(player, name + " left the game");
			pluginManager.callEvent(quit);
			out.println(quit.getQuitMessage());
		} else if (words[0].equals("die")) {
			player.setLastDamageCause(words.length > 2
					? new EntityDamageEvent(DamageCause.valueOf(words[2].toUpperCase(Locale.ROOT))) : null);
			PlayerDeathEvent death = new PlayerDeathEvent(player, name + " died");
			pluginManager.callEvent(death);
			out.println(death.getDeathMessage());
		} else if (words[0].equals("as") && words.length > 2) {
			dispatch(player, Arrays.copyOfRange(words, 2, words.length));
		} else {
			dispatch(console, words);
		}
	}

	/** The plugin whose plugin.yml declares the command runs it; false sends the command's usage. */
	private void dispatch(CommandSender sender, String[] words) {
		for (JavaPlugin plugin : plugins) {
			Command command = plugin.getCommand(words[0]);
			if (command != null) {
				try {
					if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
						// The usage goes out exactly as plugin.yml gives it; Bukkit also replaces
						// <command> with the label, sends each line separately, and sends nothing
						// for an empty usage.
						sender.sendMessage(command.getUsage());
					}
				} catch (RuntimeException e) {
					sender.sendMessage("An internal error occurred while attempting to perform this command");
					getLogger().log(Level.SEVERE, "Internal error in /" + words[0], e);
				}
				return;
			}
		}
		out.println("Unknown command: " + words[0]);
	}

	/** java -jar standin-server.jar PLUGIN.jar, then console lines until stop or end of input. */
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
		StandInServer server = new StandInServer(new File("."), out);
		for (String jar : args) {
			server.load(new File(jar));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				server.run(line);
			} catch (IllegalArgumentException e) {
				out.println(e.getMessage());
			}
		}
		server.stop();
	}
}
