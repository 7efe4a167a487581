/*
 * Customises what a Bukkit server shows when players join, leave or die, and colours names in the
 * player list by permission. onEnable prepares two YAML stores, the plugin's config.yml for
 * message templates and players.yml for per-player nick entries, then registers this class as the
 * listener for its own event handlers. The join, leave and death handlers read a template from
 * config.yml, turn & codes into colour codes and put the player's name in for [name]; the spconfig
 * branch of onCommand writes those same keys and saves them. Two login handlers run in priority
 * order: one seeds a players.yml entry, the other picks a list-name colour. players.yml is read
 * once when the plugin object is built and written back after every change.
 */
package me.SelroNix.SimplePlayDisplay;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acts as both the plugin main class and its event listener, so onEnable passes the same instance
 * as both arguments of registerEvents.
 */
public class Display extends JavaPlugin implements Listener {

	/**
	 * Logs through the logger named Minecraft, the server's shared log, rather than the plugin's
	 * own getLogger().
	 */
	public final Logger				logger		= Logger.getLogger("Minecraft");

	public static Display			plugin;
	/**
	 * Points at players.yml inside the plugin's data folder; the file may not exist yet when this
	 * runs, so onEnable creates it.
	 */
	File							playerYml	= new File(getDataFolder(), "players.yml");
	/**
	 * Loaded once, while the object is built and before onEnable can create the file, so on a
	 * first run it starts empty; nothing re-reads it afterwards, and each change is written back
	 * with save(playerYml).
	 */
	FileConfiguration				playerConfig	= YamlConfiguration.loadConfiguration(playerYml);

	public void onEnable() {

		this.logger.info(ChatColor.AQUA + "[] Has Been Enabled!");

		// Creates an empty players.yml on first start; mkdirs comes first because createNewFile
		// throws IOException when the parent folder is missing.
		if (!playerYml.exists()) {
			try {
				getDataFolder().mkdirs();
				playerYml.createNewFile();
			} catch (IOException e) {
				// A failure here is only logged; enabling carries on, and the in-memory
				// playerConfig keeps working until a save is tried.
				Bukkit.getServer().getLogger()
						.severe(ChatColor.RED
								+ "Could not make the players.yml in the SiplePlayDisplay folder!");
			}
		}

		File file = new File(getDataFolder(), "config.yml");
		// saveDefaultConfig copies the config.yml bundled in the plugin jar, and only when no
		// config.yml is on disk yet.
		if (!file.exists()) {
			saveDefaultConfig();
		}

		// BlockExplosion is the marker for all twenty death messages: if it is already set, none
		// of the defaults below are added, even when other DeathMessage keys are missing.
		if (!getConfig().isSet("DeathMessage.BlockExplosion")) {
			getConfig().addDefault("DeathMessage.BlockExplosion",
					"[name] exploded to death");
			getConfig().addDefault("DeathMessage.Cactus",
					"[name] tried to tickle a cactus");
			getConfig().addDefault("DeathMessage.Custom", "[name] customed");
			getConfig().addDefault("DeathMessage.Drowning",
					"[name] tried to be a fish, but failed");
			getConfig().addDefault("DeathMessage.MobAttack",
					"[name] was attacked until dead");
			getConfig().addDefault("DeathMessage.MobExplosion",
					"[name] exploded while trying to flirt with a creeper");
			getConfig().addDefault("DeathMessage.Fall",
					"[name] forgot his parachute");
			getConfig().addDefault("DeathMessage.FallingBlock",
					"[name] got squashed by a cube");
			getConfig().addDefault("DeathMessage.BurningInFlames",
					"[name] isn't immune to fire");
			getConfig().addDefault(
					"DeathMessage.BurningOutOfFlames",
					"[name] caught on fire and decided not to put himself out");
			getConfig().addDefault("DeathMessage.Lava",
					"[name] turned into magma");
			getConfig().addDefault("DeathMessage.Lightning",
					"[name] got Struck by Lightning to death");
			getConfig().addDefault("DeathMessage.Potions",
					"[name] got dead by potions");
			getConfig().addDefault("DeathMessage.Projectile",
					"[name] was brutally executed by arrow");
			getConfig().addDefault("DeathMessage.Food",
					"[name] tried to fast for too long");
			getConfig().addDefault("DeathMessage.Suffocation",
					"[name] tried to become a ghost and live in a wall");
			getConfig().addDefault("DeathMessage.Suicide",
					"[name] was rather depressed anyways");
			getConfig().addDefault("DeathMessage.ThornsEnchantment",
					"[name] got thorned");
			getConfig().addDefault("DeathMessage.TheVoid",
					"[name] dug a little to deep");
			getConfig().addDefault("DeathMessage.WitherEffects",
					"[name] got pooped on by a wither");

			// copyDefaults(true) turns the added defaults into real values while keeping any key
			// the file already holds, so saveConfig writes the full set to disk; without it the
			// defaults would be readable but never saved.
			getConfig().options().copyDefaults(true);
			saveConfig();
		}

		// Registered last, after both files exist and the messages are in place, so handlers only
		// start firing once setup is done.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
	}

	public void onDisable() {
		logger.info("[Simple Play] Has Been Disabled!!");
		// reloadConfig re-reads config.yml from disk and drops any in-memory change not yet saved;
		// every set in onCommand is followed by saveConfig, so those changes survive.
		reloadConfig();

	}

	/**
	 * Runs at HIGH priority, so the quit message it sets comes after NORMAL-priority listeners.
	 * Its template is LeaveMessage, the key that /spconfig leave writes.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void onLeave(PlayerQuitEvent leave) {
		Player p = leave.getPlayer();
		String message = getConfig().getString("LeaveMessage");
		// Each & becomes the \247 section sign that starts a colour code, and the next step turns
		// a pair of them back into one &, so && prints a literal ampersand. For example, "&aBye
		// &&" becomes "§aBye §§" and then "§aBye &". Every template in this class goes through the
		// same steps.
		String message1 = message.replaceAll("&", "\247");
		String message2 = message1.replaceAll("\247\247", "&");
		// replace, not replaceAll, so the brackets of [name] are matched literally; every
		// occurrence is replaced.
		String message3 = message2.replace("[name]", p.getName());
		leave.setQuitMessage(message3);
	}

	/**
	 * NORMAL priority, so this runs before onLogin, which handles the same event at HIGH.
	 */
	@EventHandler(priority = EventPriority.NORMAL)
	public void login(PlayerLoginEvent login) {
		Player p = login.getPlayer();

		// isSet on the bare name checks for the player's whole section, so only a first login
		// creates it and seeds the nick with the player's own name. Keys are player names, so an
		// account that changes its name gets a new entry.
		if (!playerConfig.isSet(p.getName())) {
			playerConfig.set(p.getName() + ".nick", p.getName());
			try {
				// Saved at once so the entry survives a restart; if the save fails, the entry
				// stays in memory and the error is logged.
				playerConfig.save(playerYml);
			} catch (IOException e) {
				Bukkit.getServer()
						.getLogger()
						.severe(ChatColor.RED
								+ "Could not save the players.yml in the SiplePlayDisplay folder!");
			}
		}
	}

	/**
	 * Default NORMAL priority. Maps the last damage cause to one DeathMessage key and replaces the
	 * death message; causes with no branch below keep the server's own message.
	 */
	@EventHandler
	public void onDeath(PlayerDeathEvent die) {
		Player p = die.getEntity();
		EntityDamageEvent de = p.getLastDamageCause();
		// No recorded damage cause: keep the default death message
		if (de == null) {
			return;
		}
		DamageCause cause = de.getCause();

		// Every branch uses the same & and [name] steps as onLeave; only the config key differs.
		// Several keys are named unlike the cause: CONTACT reads Cactus, ENTITY_ATTACK MobAttack,
		// MAGIC Potions, STARVATION Food, THORNS ThornsEnchantment, VOID TheVoid and WITHER
		// WitherEffects.
		if (cause == DamageCause.BLOCK_EXPLOSION) {
			String message = getConfig().getString(
					"DeathMessage.BlockExplosion");
			String message1 = message.replaceAll("&", "\247");
			String message2 = message1.replaceAll("\247\247", "&");
			String message3 = message2.replace("[name]", p.getName());
			die.setDeathMessage(message3);
		} else if (cause == DamageCause.CONTACT) {
			String message = getConfig().getString("DeathMessage.Cactus");
			String message1 = message.replaceAll("&", "\247");
			String message2 = message1.replaceAll("\247\247", "&");
			String message3 = message2.replace("[name]", p.getName());
			die.setDeathMessage(message3);
		} else if (cause == DamageCause.CUSTOM) {
			String message = getConfig().getString("DeathMessage.Custom");
			String message1 = message.replaceAll("&", "\247");
			String message2 = message1.replaceAll("\247\247", "&");
			String message3 = message2.replace("[name]", p.getName());
			die.setDeathMessage(message3);
		} else if (cause == DamageCause.DROWNING) {
			String message = getConfig().getString("DeathMessage.Drowning");
			String message1 = message.replaceAll("&", "\247");
			String message2 = message1.replaceAll("\247\247", "&");
			String message3 = message2.replace("[name]", p.getName());
			die.setDeathMessage(message3);
		} else if (cause == DamageCause.ENTITY_ATTACK) {
			String message = getConfig().getString("DeathMessage.MobAttack");
			String message1 = message.replaceAll("&", "\247");
			String message2 = message1.replaceAll("\247\247", "&");
			String message3 = message2.replace("[name]", p.getName());
			die.setDeathMessage(message3);
		} else if (cause == DamageCause.ENTITY_EXPLOSION) {
			String message = getConfig().getString("DeathMessage.MobExplosion");
			String message1 = message.replaceAll("&", "\247");
			String message2 = message1.replaceAll("\247\247", "&");
			String message3 = message2.replace("[name]", p.getName());
			die.setDeathMessage(message3);
		} else if (cause == DamageCause.FALL) {
			String message = getConfig().getString("DeathMessage.Fall");
			String message1 = message.replaceAll("&", "\247");
			String message2 = message1.replaceAll("\247\247", "&");
			String message3 = message2.replace("[name]", p.getName());
			die.setDeathMessage(message3);
		} else if (cause == DamageCause.FALLING_BLOCK) {
			String message = getConfig().getString("DeathMessage.FallingBlock");
			String message1 = message.replaceAll("&", "\247");
			String message2 = message1.replaceAll("\247\247", "&");
			String message3 = message2.replace("[name]", p.getName());
			die.setDeathMessage(message3);
		} else if (cause == DamageCause.FIRE) {
			// FIRE is damage taken while standing in fire and FIRE_TICK is the burning that
			// continues afterwards; each has its own key, BurningInFlames and BurningOutOfFlames.
			String message = getConfig().getString(
					"DeathMessage.BurningInFlames");
			String message1 = message.replaceAll("&", "\247");
			String message2 = message1.replaceAll("\247\247", "&");
			String message3 = message2.replace("[name]", p.getName());
			die.setDeathMessage(message3);
		} else if (cause == DamageCause.FIRE_TICK) {
			String message = getConfig().getString(
					"DeathMessage.BurningOutOfFlames");
			String message1 = message.replaceAll("&", "\247");
			String message2 = message1.replaceAll("\247\247", "&");
			String message3 = message2.replace("[name]", p.getName());
			die.setDeathMessage(message3);
		} else if (cause == DamageCause.LAVA) {
			String message = getConfig().getString("DeathMessage.Lava");
			String message1 = message.replaceAll("&", "\247");
			String message2 = message1.replaceAll("\247\247", "&");
			String message3 = message2.replace("[name]", p.getName());
			die.setDeathMessage(message3);
		} else if (cause == DamageCause.LIGHTNING) {
			String message = getConfig().getString("DeathMessage.Lightning");
			String message1 = message.replaceAll("&", "\247");
			String message2 = message1.replaceAll("\247\247", "&");
			String message3 = message2.replace("[name]", p.getName());
			die.setDeathMessage(message3);
		} else if (cause == DamageCause.MAGIC) {
			String message = getConfig().getString("DeathMessage.Potions");
			String message1 = message.replaceAll("&", "\247");
			String message2 = message1.replaceAll("\247\247", "&");
			String message3 = message2.replace("[name]", p.getName());
			die.setDeathMessage(message3);
		} else if (cause == DamageCause.PROJECTILE) {
			String message = getConfig().getString("DeathMessage.Projectile");
			String message1 = message.replaceAll("&", "\247");
			String message2 = message1.replaceAll("\247\247", "&");
			String message3 = message2.replace("[name]", p.getName());
			die.setDeathMessage(message3);
		} else if (cause == DamageCause.STARVATION) {
			String message = getConfig().getString("DeathMessage.Food");
			String message1 = message.replaceAll("&", "\247");
			String message2 = message1.replaceAll("\247\247", "&");
			String message3 = message2.replace("[name]", p.getName());
			die.setDeathMessage(message3);
		} else if (cause == DamageCause.SUFFOCATION) {
			String message = getConfig().getString("DeathMessage.Suffocation");
			String message1 = message.replaceAll("&", "\247");
			String message2 = message1.replaceAll("\247\247", "&");
			String message3 = message2.replace("[name]", p.getName());
			die.setDeathMessage(message3);
		} else if (cause == DamageCause.SUICIDE) {
			String message = getConfig().getString("DeathMessage.Suicide");
			String message1 = message.replaceAll("&", "\247");
			String message2 = message1.replaceAll("\247\247", "&");
			String message3 = message2.replace("[name]", p.getName());
			die.setDeathMessage(message3);
		} else if (cause == DamageCause.THORNS) {
			String message = getConfig().getString(
					"DeathMessage.ThornsEnchantment");
			String message1 = message.replaceAll("&", "\247");
			String message2 = message1.replaceAll("\247\247", "&");
			String message3 = message2.replace("[name]", p.getName());
			die.setDeathMessage(message3);
		} else if (cause == DamageCause.VOID) {
			String message = getConfig().getString("DeathMessage.TheVoid");
			String message1 = message.replaceAll("&", "\247");
			String message2 = message1.replaceAll("\247\247", "&");
			String message3 = message2.replace("[name]", p.getName());
			die.setDeathMessage(message3);
		} else if (cause == DamageCause.WITHER) {
			// WITHER is damage from the wither effect; /spconfig death wither sets this key.
			String message = getConfig()
					.getString("DeathMessage.WitherEffects");
			String message1 = message.replaceAll("&", "\247");
			String message2 = message1.replaceAll("\247\247", "&");
			String message3 = message2.replace("[name]", p.getName());
			die.setDeathMessage(message3);
		}
	}

	/**
	 * Serves both commands and tells them apart by command name. Returning false makes Bukkit
	 * print the command's usage text. Every other path returns true, including the path for a
	 * sender who lacks the permission, who gets no reply.
	 */
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		if (sender.hasPermission("sp.nick")
				&& command.getName().equalsIgnoreCase("nick")) {

			// With no argument the command is refused. With two or more arguments neither branch
			// runs, so nothing is stored and true is returned.
			if (args.length <= 0) {
				sender.sendMessage(ChatColor.DARK_PURPLE
						+ "Not enough arguments!");
				return false;
			} else if (args.length == 1) {
				String nick = args[0];
				// The nick is stored under the sender's name, so /nick Steve sent by Alex stores
				// Alex.nick: Steve. Any CommandSender, the console included, is keyed by its
				// getName().
				playerConfig.set(sender.getName() + ".nick", nick);
				sender.sendMessage("Nick name set to: " + nick);
				try {
					// Saved right after the set; players.yml on disk changes only here and in
					// login.
					playerConfig.save(playerYml);
				} catch (IOException e) {
					Bukkit.getServer()
							.getLogger()
							.severe(ChatColor.RED
									+ "Could not save the players.yml in the SiplePlayDisplay folder!");
				}
			}
			return true;
		}

		// The permission node sp.Config is checked with its capital C, exactly as written.
		if (sender.hasPermission("sp.Config")
				&& command.getName().equalsIgnoreCase("spconfig")) {

			// At least two words are needed: the target (join, leave or death) and some text.
			// args[0] is matched case-sensitively, so /spconfig Join matches no branch and falls
			// through to return true.
			if (args.length <= 1) {
				sender.sendMessage(ChatColor.DARK_PURPLE
						+ "Not enough arguments!");
				return false;
			} else if (args[0].equals("join")) {
				// This joins every word after "join" with a space between each two. For example,
				// "/spconfig join Hi [name]" stores "Hi [name]".
				StringBuilder message = new StringBuilder();
				for (int i = 1; i < args.length; i++) {
					message.append(args[i]);
					if (i < args.length - 1)
						message.append(" ");
				}
				// Stored raw, with & codes and [name] left as typed; onJoin converts them each
				// time a player joins.
				getConfig().set("JoinMessage", message.toString());
				sender.sendMessage("Join message set to: " + message.toString());
				saveConfig();
				return true;

			}

			else if (args[0].equals("leave")) {
				StringBuilder message = new StringBuilder();
				for (int i = 1; i < args.length; i++) {
					message.append(args[i]);
					if (i < args.length - 1)
						message.append(" ");
				}
				// Joined the same way as in the join branch; the text becomes LeaveMessage, which
				// onLeave reads.
				getConfig().set("LeaveMessage", message.toString());
				sender.sendMessage("Leave message set to "
						+ message.toString());
				saveConfig();
				return true;
			} else if (args[0].equals("death")) {
				// death needs three words: death, the cause name, and at least one word of text,
				// so /spconfig death fall on its own is refused.
				if (args.length <= 2) {
					sender.sendMessage(ChatColor.DARK_PURPLE
							+ "Not enough arguments!");
					return false;
				}
				// Cause names are lowercase and matched exactly. Each branch joins the words from
				// index 2 onward, so /spconfig death fall [name] fell stores "[name] fell" under
				// DeathMessage.Fall.
				if (args[1].equals("blockexplosion")) {
					StringBuilder message = new StringBuilder();
					for (int i = 2; i < args.length; i++) {
						message.append(args[i]);
						if (i < args.length - 1)
							message.append(" ");
					}
					getConfig().set("DeathMessage.BlockExplosion",
							message.toString());
					sender.sendMessage("Death message set to "
							+ message.toString());
					saveConfig();
					return true;

				} else if (args[1].equals("cactus")) {
					StringBuilder message = new StringBuilder();
					for (int i = 2; i < args.length; i++) {
						message.append(args[i]);
						if (i < args.length - 1)
							message.append(" ");
					}
					getConfig().set("DeathMessage.Cactus", message.toString());
					sender.sendMessage("Death message set to "
							+ message.toString());

					saveConfig();
					return true;
				} else if (args[1].equals("custom")) {
					StringBuilder message = new StringBuilder();
					for (int i = 2; i < args.length; i++) {
						message.append(args[i]);
						if (i < args.length - 1)
							message.append(" ");
					}
					getConfig().set("DeathMessage.Custom", message.toString());
					sender.sendMessage("Death message set to "
							+ message.toString());
					saveConfig();
					return true;
				} else if (args[1].equals("drowning")) {
					StringBuilder message = new StringBuilder();
					for (int i = 2; i < args.length; i++) {
						message.append(args[i]);
						if (i < args.length - 1)
							message.append(" ");
					}
					getConfig()
							.set("DeathMessage.Drowning", message.toString());
					sender.sendMessage("Death message set to "
							+ message.toString());
					saveConfig();
					return true;
				} else if (args[1].equals("mobattack")) {
					StringBuilder message = new StringBuilder();
					for (int i = 2; i < args.length; i++) {
						message.append(args[i]);
						if (i < args.length - 1)
							message.append(" ");
					}

					getConfig().set("DeathMessage.MobAttack",
							message.toString());
					sender.sendMessage("Death message set to "
							+ message.toString());
					saveConfig();
					return true;
				} else if (args[1].equals("mobexplosion")) {
					StringBuilder message = new StringBuilder();
					for (int i = 2; i < args.length; i++) {
						message.append(args[i]);
						if (i < args.length - 1)
							message.append(" ");
					}
					getConfig().set("DeathMessage.MobExplosion",
							message.toString());
					sender.sendMessage("Death message set to "
							+ message.toString());
					saveConfig();
					return true;
				} else if (args[1].equals("fall")) {
					StringBuilder message = new StringBuilder();
					for (int i = 2; i < args.length; i++) {
						message.append(args[i]);
						if (i < args.length - 1)
							message.append(" ");
					}
					getConfig().set("DeathMessage.Fall", message.toString());
					sender.sendMessage("Death message set to "
							+ message.toString());
					saveConfig();
					return true;
				} else if (args[1].equals("fallingblock")) {
					StringBuilder message = new StringBuilder();
					for (int i = 2; i < args.length; i++) {
						message.append(args[i]);
						if (i < args.length - 1)
							message.append(" ");
					}
					getConfig().set("DeathMessage.FallingBlock",
							message.toString());
					sender.sendMessage("Death message set to "
							+ message.toString());
					saveConfig();
					return true;
				} else if (args[1].equals("burninginflames")) {
					// burninginflames and burningoutofflames write the keys that onDeath uses for
					// FIRE and FIRE_TICK deaths.
					StringBuilder message = new StringBuilder();
					for (int i = 2; i < args.length; i++) {
						message.append(args[i]);
						if (i < args.length - 1)
							message.append(" ");
					}
					getConfig().set("DeathMessage.BurningInFlames",
							message.toString());
					sender.sendMessage("Death message set to "
							+ message.toString());
					saveConfig();
					return true;
				} else if (args[1].equals("burningoutofflames")) {
					StringBuilder message = new StringBuilder();
					for (int i = 2; i < args.length; i++) {
						message.append(args[i]);
						if (i < args.length - 1)
							message.append(" ");
					}
					getConfig().set("DeathMessage.BurningOutOfFlames",
							message.toString());
					sender.sendMessage("Death message set to "
							+ message.toString());
					saveConfig();
					return true;
				} else if (args[1].equals("lava")) {
					StringBuilder message = new StringBuilder();
					for (int i = 2; i < args.length; i++) {
						message.append(args[i]);
						if (i < args.length - 1)
							message.append(" ");
					}
					getConfig().set("DeathMessage.Lava", message.toString());
					sender.sendMessage("Death message set to "
							+ message.toString());
					saveConfig();
					return true;
				} else if (args[1].equals("lightning")) {
					StringBuilder message = new StringBuilder();
					for (int i = 2; i < args.length; i++) {
						message.append(args[i]);
						if (i < args.length - 1)
							message.append(" ");
					}
					getConfig().set("DeathMessage.Lightning",
							message.toString());
					sender.sendMessage("Death message set to "
							+ message.toString());
					saveConfig();
					return true;
				} else if (args[1].equals("potions")) {
					// potions writes DeathMessage.Potions, which onDeath uses for MAGIC damage.
					StringBuilder message = new StringBuilder();
					for (int i = 2; i < args.length; i++) {
						message.append(args[i]);
						if (i < args.length - 1)
							message.append(" ");
					}
					getConfig()
							.set("DeathMessage.Potions", message.toString());
					sender.sendMessage("Death message set to "
							+ message.toString());
					saveConfig();
					return true;
				} else if (args[1].equals("projectile")) {
					StringBuilder message = new StringBuilder();
					for (int i = 2; i < args.length; i++) {
						message.append(args[i]);
						if (i < args.length - 1)
							message.append(" ");
					}
					getConfig().set("DeathMessage.Projectile",
							message.toString());
					sender.sendMessage("Death message set to "
							+ message.toString());
					saveConfig();
					return true;
				} else if (args[1].equals("food")) {
					// food writes DeathMessage.Food, which onDeath uses for STARVATION deaths.
					StringBuilder message = new StringBuilder();
					for (int i = 2; i < args.length; i++) {
						message.append(args[i]);
						if (i < args.length - 1)
							message.append(" ");
					}
					getConfig().set("DeathMessage.Food", message.toString());
					sender.sendMessage("Death message set to "
							+ message.toString());
					saveConfig();
					return true;
				} else if (args[1].equals("suffocation")) {
					StringBuilder message = new StringBuilder();
					for (int i = 2; i < args.length; i++) {
						message.append(args[i]);
						if (i < args.length - 1)
							message.append(" ");
					}
					getConfig().set("DeathMessage.Suffocation",
							message.toString());
					sender.sendMessage("Death message set to "
							+ message.toString());
					saveConfig();
					return true;
				} else if (args[1].equals("suicide")) {
					StringBuilder message = new StringBuilder();
					for (int i = 2; i < args.length; i++) {
						message.append(args[i]);
						if (i < args.length - 1)
							message.append(" ");
					}
					getConfig().set("DeathMessage.Suicide", message.toString());
					sender.sendMessage("Death message set to "
							+ message.toString());
					saveConfig();
					return true;
				} else if (args[1].equals("thorns")) {
					StringBuilder message = new StringBuilder();
					for (int i = 2; i < args.length; i++) {
						message.append(args[i]);
						if (i < args.length - 1)
							message.append(" ");
					}
					getConfig().set("DeathMessage.ThornsEnchantment",
							message.toString());
					sender.sendMessage("Death message set to "
							+ message.toString());
					saveConfig();
					return true;
				} else if (args[1].equals("void")) {
					StringBuilder message = new StringBuilder();
					for (int i = 2; i < args.length; i++) {
						message.append(args[i]);
						if (i < args.length - 1)
							message.append(" ");
					}
					getConfig()
							.set("DeathMessage.TheVoid", message.toString());
					sender.sendMessage("Death message set to "
							+ message.toString());
					saveConfig();
					return true;
				} else if (args[1].equals("wither")) {
					StringBuilder message = new StringBuilder();
					for (int i = 2; i < args.length; i++) {
						message.append(args[i]);
						if (i < args.length - 1)
							message.append(" ");
					}
					getConfig().set("DeathMessage.WitherEffects",
							message.toString());
					sender.sendMessage("Death message set to "
							+ message.toString());
					saveConfig();
					return true;
				}

				// Reached only when no cause name matched. The list printed here mirrors the
				// branches above and has to be kept in step with them.
				sender.sendMessage(ChatColor.DARK_PURPLE
						+ "That is not one of the ways to die! these are the acceptable ways to die:");
				sender.sendMessage(ChatColor.DARK_PURPLE
						+ " blockexplosion, cactus, custom, drowning, mobattack, mobexplosion, fall, fallingblock, burninginflames, burningoutofflames, lava, lightning, potions, projectile, food, suffocation, suicide, thorns, void, wither");
			}
			// Reached after an unmatched cause name or when args[0] is not join, leave or death;
			// returning true suppresses the usage text.
			return true;
		}

		return true;
	}

	/**
	 * HIGH priority, so its join message wins over NORMAL listeners. It reads JoinMessage, written
	 * by /spconfig join, and applies the same & and [name] handling as onLeave.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void onJoin(PlayerJoinEvent join) {
		Player p = join.getPlayer();
		String join1 = getConfig().getString("JoinMessage");
		String join2 = join1.replaceAll("&", "\247");
		String join3 = join2.replaceAll("\247\247", "&");
		String join4 = join3.replace("[name]", p.getName());
		join.setJoinMessage(join4);
	}

	/**
	 * Chooses the player-list colour from the first permission in the chain that the player holds,
	 * so a player with both sp.red and sp.green shows red. sp.darkgrey and sp.darkgray give the
	 * same colour, as do sp.grey and sp.gray.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void onLogin(PlayerLoginEvent login) {
		Player p = login.getPlayer();

		if (p.hasPermission("sp.red")) {
			// The list name is the colour code followed by the plain player name; a player with
			// none of these permissions keeps the default list name.
			p.setPlayerListName(ChatColor.RED + p.getName());
		} else if (p.hasPermission("sp.green")) {
			p.setPlayerListName(ChatColor.GREEN + p.getName());

		} else if (p.hasPermission("sp.aqua")) {
			p.setPlayerListName(ChatColor.AQUA + p.getName());
		} else if (p.hasPermission("sp.blue")) {
			p.setPlayerListName(ChatColor.BLUE + p.getName());
		} else if (p.hasPermission("sp.black")) {
			p.setPlayerListName(ChatColor.BLACK + p.getName());
		} else if (p.hasPermission("sp.darkaqua")) {
			p.setPlayerListName(ChatColor.DARK_AQUA + p.getName());
		} else if (p.hasPermission("sp.darkblue")) {
			p.setPlayerListName(ChatColor.DARK_BLUE + p.getName());
		} else if (p.hasPermission("sp.darkgrey")
				|| p.hasPermission("sp.darkgray")) {
			p.setPlayerListName(ChatColor.DARK_GRAY + p.getName());
		} else if (p.hasPermission("sp.darkgreen")) {
			p.setPlayerListName(ChatColor.DARK_GREEN + p.getName());
		} else if (p.hasPermission("sp.darkpurple")) {
			p.setPlayerListName(ChatColor.DARK_PURPLE + p.getName());
		} else if (p.hasPermission("sp.darkred")) {
			p.setPlayerListName(ChatColor.DARK_RED + p.getName());
		} else if (p.hasPermission("sp.gold")) {
			p.setPlayerListName(ChatColor.GOLD + p.getName());
		} else if (p.hasPermission("sp.grey") || p.hasPermission("sp.gray")) {
			p.setPlayerListName(ChatColor.GRAY + p.getName());
		} else if (p.hasPermission("sp.green")) {
			p.setPlayerListName(ChatColor.GREEN + p.getName());
		} else if (p.hasPermission("sp.lightpurple")) {
			p.setPlayerListName(ChatColor.LIGHT_PURPLE + p.getName());
		} else if (p.hasPermission("sp.red")) {
			p.setPlayerListName(ChatColor.RED + p.getName());
		} else if (p.hasPermission("sp.yellow")) {
			p.setPlayerListName(ChatColor.YELLOW + p.getName());
		}

	}

}
