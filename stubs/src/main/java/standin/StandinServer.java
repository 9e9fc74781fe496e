// Part of the stand-in server that loads the plug-in here, in place of a Bukkit server: see README.md.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.BanEntry;
import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.weather.ThunderChangeEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * A plain stand-in for a Bukkit server: it loads one plug-in as a server does, then takes console
 * lines (see shared/standin-console.md) and prints every message that reaches a player or the
 * console as "[Name] text". It is its own plug-in manager, services manager and scheduler.
 */
public class StandinServer implements Server, PluginManager, ServicesManager, BukkitScheduler {

	private final File folder;
	private final PrintStream out;
	private final Logger logger = Logger.getAnonymousLogger();
	private final Map<String, StandinWorld> worlds = new LinkedHashMap<String, StandinWorld>();
	private final Map<String, StandinPlayer> players = new LinkedHashMap<String, StandinPlayer>();
	private final Set<String> joined = new HashSet<String>();
	private final Map<String, Set<String>> permissions = new HashMap<String, Set<String>>();
	private final Map<BanList.Type, Bans> banLists = new HashMap<BanList.Type, Bans>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();
	private final List<RegisteredServiceProvider<?>> services = new ArrayList<RegisteredServiceProvider<?>>();
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<Runnable, long[]>();
	private long currentTick;
	private JavaPlugin plugin;

	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			print("console", message);
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};

	/** A ban list: target, reason and source of each entry, by the target's name in lower case. */
	private static class Bans extends LinkedHashMap<String, String[]> implements BanList {
		@Override
		public BanEntry addBan(String target, String reason, Date expires, String source) {
			// The expiry date is ignored, so a ban here never lapses as a Bukkit ban with an
			// expiry would, and the returned entry carries none of the ban's data.
			put(target.toLowerCase(), new String[] { target, reason, source });
			return new BanEntry() {
			};
		}

		@Override
		public void pardon(String target) {
			remove(target.toLowerCase());
		}
	}

	public StandinServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		for (String name : new String[] { "world", "world_nether", "world_the_end" }) {
			worlds.put(name, new StandinWorld(name));
		}
		banLists.put(BanList.Type.NAME, new Bans());
		banLists.put(BanList.Type.IP, new Bans());
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				out.println("[" + record.getLevel() + "] " + record.getMessage() + (record.getThrown() == null ? "" : ": " + record.getThrown()));
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		Bukkit.setServer(this);
	}

	/** Usage: java -jar stubs-server.jar <plug-in jar or classes folder>; the current directory is the server's folder. */
	public static void main(String[] args) throws Exception {
		StandinServer server = new StandinServer(new File("."), System.out);
		server.enable(new File(args[0]));
		server.run(System.in);
	}

	/** Loads the plug-in from its jar or classes folder as a server does: plugin.yml, its main class, onEnable. */
	public void enable(File source) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { source.toURI().toURL() }, getClass().getClassLoader());
		PluginDescriptionFile description;
		try (InputStream stream = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(stream);
		}
		plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).newInstance();
		plugin.init(this, description, folder);
		logger.info("Enabling " + description.getName() + " v" + description.getVersion());
		// Bukkit calls onLoad before onEnable; no onLoad step exists here.
		plugin.onEnable();
	}

	/** Handles console lines until stop or the end of input, then disables the plug-in. */
	public void run(InputStream input) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
		String line;
		while ((line = reader.readLine()) != null && handle(line)) {
		}
		logger.info("Disabling " + plugin.getDescription().getName());
		plugin.onDisable();
	}

	/** Handles one console line; false for stop. */
	public boolean handle(String line) {
		line = line.trim();
		String[] w = line.split(" +");
		try {
			if (line.isEmpty() || line.startsWith("#")) {
				return true;
			} else if (line.startsWith("/")) {
				command(console, line.substring(1));
			} else if (w[0].endsWith(":")) {
				StandinPlayer player = online(w[0].substring(0, w[0].length() - 1));
				String text = line.substring(w[0].length()).trim();
				if (text.startsWith("/")) {
					command(player, text.substring(1));
				} else {
					AsyncPlayerChatEvent event = callEvent(new AsyncPlayerChatEvent(player));
					broadcastMessage(String.format(event.getFormat(), player.getDisplayName(), text));
				}
			} else if (w[0].equals("join")) {
				join(w[1]);
			} else if (w[0].equals("quit")) {
				quit(online(w[1]), null);
			} else if (w[0].equals("op") || w[0].equals("perm")) {
				Set<String> nodes = permissions.get(w[1].toLowerCase());
				if (nodes == null) {
					permissions.put(w[1].toLowerCase(), nodes = new HashSet<String>());
				}
				nodes.add(w[0].equals("op") ? "*" : w[2]);
			} else if (w[0].equals("move")) {
				online(w[1]).teleport(new Location(world(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5])));
			} else if (w[0].equals("damage")) {
				StandinPlayer player = online(w[1]);
				if (!callEvent(new EntityDamageEvent(player, Double.parseDouble(w[2]))).isCancelled()) {
					player.health = Math.max(0, player.health - Double.parseDouble(w[2]));
				}
			} else if (w[0].equals("hunger")) {
				StandinPlayer player = online(w[1]);
				player.foodLevel = Math.max(0, player.foodLevel - Integer.parseInt(w[2]));
			} else if (w[0].equals("status")) {
				out.println(online(w[1]));
			} else if (w[0].equals("sign") || w[0].equals("click") || w[0].equals("break")) {
				block(w[0], online(w[1]), w[2] + " " + w[3] + " " + w[4], line.split(" +", 6));
			} else if (w[0].equals("weather") || w[0].equals("thunder")) {
				weather(world(w[1]), w[0], w[2].equals("rain") || w[2].equals("on"));
			} else if (w[0].equals("tick")) {
				tick(Long.parseLong(w[1]));
			} else if (w[0].equals("time")) {
				out.println(w[1] + ": time " + world(w[1]).time);
			} else if (w[0].equals("bans")) {
				for (Map.Entry<BanList.Type, Bans> list : banLists.entrySet()) {
					for (String[] ban : list.getValue().values()) {
						out.println(list.getKey() + " ban: " + ban[0] + ", reason: " + ban[1] + ", source: " + ban[2]);
					}
				}
			} else if (w[0].equals("stop")) {
				return false;
			} else {
				out.println("Unknown line: " + line);
			}
		} catch (RuntimeException e) {
			out.println("Could not handle \"" + line + "\": " + e);
		}
		return true;
	}

	private void command(CommandSender sender, String text) {
		String[] words = text.split(" ");
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return;
		}
		try {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			logger.log(Level.SEVERE, "Unhandled exception executing /" + text, e);
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
	}

	private void join(String name) {
		String[] ban = banLists.get(BanList.Type.NAME).get(name.toLowerCase());
		if (ban == null) {
			ban = banLists.get(BanList.Type.IP).get(InetAddress.getLoopbackAddress().getHostAddress());
		}
		if (ban != null) {
			out.println(name + " may not join: " + ban[1]);
			return;
		}
		StandinPlayer player = new StandinPlayer(this, name, !joined.add(name.toLowerCase()));
		players.put(name.toLowerCase(), player);
		PlayerJoinEvent event = callEvent(new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game"));
		if (event.getJoinMessage() != null) {
			broadcastMessage(event.getJoinMessage());
		}
	}

	/** The player leaves; a kick reason, if any, is printed first. */
	void quit(StandinPlayer player, String kickReason) {
		// The player is dropped from the online list before PlayerQuitEvent, so its handlers no
		// longer see them online and the quit message does not reach them, whereas Bukkit still
		// lists the player during that event.
		players.remove(player.getName().toLowerCase());
		if (kickReason != null) {
			out.println(player.getName() + " was kicked: " + kickReason);
		}
		PlayerQuitEvent event = callEvent(new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game"));
		if (event.getQuitMessage() != null) {
			broadcastMessage(event.getQuitMessage());
		}
	}

	/** sign, click or break at a position of the player's world. */
	private void block(String action, StandinPlayer player, String position, String[] words) {
		StandinWorld world = (StandinWorld) player.getLocation().getWorld();
		if (action.equals("sign")) {
			String[] lines = Arrays.copyOf((words.length > 5 ? words[5] : "").split("\\|", 4), 4);
			for (int i = 0; i < 4; i++) {
				lines[i] = lines[i] == null ? "" : lines[i];
			}
			if (!callEvent(new SignChangeEvent(world.getBlockAt(position), player, lines)).isCancelled()) {
				world.signs.put(position, lines);
			}
		} else if (action.equals("click")) {
			callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, world.getBlockAt(position)));
		} else if (!callEvent(new BlockBreakEvent(world.getBlockAt(position), player)).isCancelled()) {
			world.signs.remove(position);
		}
	}

	private void weather(StandinWorld world, String kind, boolean to) {
		boolean rain = kind.equals("weather");
		Cancellable event = callEvent(rain ? new WeatherChangeEvent(world, to) : new ThunderChangeEvent(world, to));
		if (!event.isCancelled()) {
			if (rain) {
				world.storm = to;
			} else {
				world.thundering = to;
			}
		}
		out.println(world.getName() + ": " + kind + (event.isCancelled() ? " change cancelled" : " changed"));
	}

	/** Each tick every world's time grows by one, then the tasks that are due run. */
	private void tick(long ticks) {
		for (long i = 0; i < ticks; i++) {
			currentTick++;
			for (StandinWorld world : worlds.values()) {
				world.time++;
			}
			for (Map.Entry<Runnable, long[]> task : new ArrayList<Map.Entry<Runnable, long[]>>(tasks.entrySet())) {
				if (task.getValue()[0] <= currentTick) {
					task.getValue()[0] = currentTick + task.getValue()[1];
					task.getKey().run();
				}
			}
		}
	}

	private StandinPlayer online(String name) {
		StandinPlayer player = players.get(name.toLowerCase());
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private StandinWorld world(String name) {
		StandinWorld world = worlds.get(name);
		if (world == null) {
			throw new IllegalArgumentException("no world " + name);
		}
		return world;
	}

	void print(String name, String message) {
		out.println("[" + name + "] " + message);
	}

	/**
	 * Unlike Bukkit, plugin.yml permission defaults play no part: a player holds only the nodes
	 * given by perm lines, and op grants every node, even ones whose Bukkit default is false.
	 */
	boolean hasPermission(String name, String node) {
		Set<String> nodes = permissions.get(name.toLowerCase());
		return nodes != null && (nodes.contains("*") || nodes.contains(node));
	}

	/** Hands the event to every handler of its type: by priority, then in registration order. */
	public <T extends Event> T callEvent(T event) {
		// A handler declared for a supertype gets every subtype's events here, since matching is
		// by isInstance, while Bukkit binds each handler to the handler list of one event class;
		// Bukkit's callEvent also returns nothing.
		for (Object[] handler : handlers) {
			Method method = (Method) handler[2];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[1], event);
				} catch (InvocationTargetException | IllegalAccessException e) {
					logger.log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + method, e.getCause());
				}
			}
		}
		return event;
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are found, so non-public handlers declared in the listener's own
		// class are skipped, which Bukkit registers too; a method with a wrong parameter count is
		// passed over silently, where Bukkit logs an error.
		for (Method method : listener.getClass().getMethods()) {
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if (annotation != null && method.getParameterTypes().length == 1) {
				int at = handlers.size();
				while (at > 0 && ((EventHandler) handlers.get(at - 1)[0]).priority().compareTo(annotation.priority()) > 0) {
					at--;
				}
				handlers.add(at, new Object[] { annotation, listener, method });
			}
		}
	}

	@Override
	public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
		services.add(new RegisteredServiceProvider<T>(service, provider, priority, plugin));
	}

	@Override
	public void unregister(Class<?> service, Object provider) {
		for (Iterator<RegisteredServiceProvider<?>> i = services.iterator(); i.hasNext();) {
			RegisteredServiceProvider<?> registration = i.next();
			if (registration.getService() == service && registration.getProvider() == provider) {
				i.remove();
			}
		}
	}

	/** The provider of the highest priority; the first registered among equals. */
	@Override
	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		RegisteredServiceProvider<T> best = null;
		for (RegisteredServiceProvider<?> registration : services) {
			if (registration.getService() == service && (best == null || registration.getPriority().compareTo(best.getPriority()) > 0)) {
				best = (RegisteredServiceProvider<T>) registration;
			}
		}
		return best;
	}

	/** The task first runs at the tick after delay ticks have passed, then every period ticks. */
	@Override
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		// Bukkit gives each task its own id; here the id is the count of scheduled tasks, and
		// scheduling the same Runnable again replaces its timing.
		tasks.put(task, new long[] { currentTick + delay, period });
		return tasks.size();
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public ServicesManager getServicesManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	@Override
	public List<World> getWorlds() {
		return new ArrayList<World>(worlds.values());
	}

	@Override
	public World getWorld(String name) {
		return worlds.get(name);
	}

	/** The online player whose name starts with the given one, the closest in length first. */
	@Override
	public Player getPlayer(String name) {
		Player found = null;
		for (StandinPlayer player : players.values()) {
			if (player.getName().toLowerCase().startsWith(name.toLowerCase())
					&& (found == null || player.getName().length() < found.getName().length())) {
				found = player;
			}
		}
		return found;
	}

	@Override
	public OfflinePlayer getOfflinePlayer(String name) {
		StandinPlayer player = players.get(name.toLowerCase());
		return player != null ? player : new StandinPlayer(this, name, joined.contains(name.toLowerCase()));
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<StandinPlayer>(players.values());
	}

	@Override
	public BanList getBanList(BanList.Type type) {
		return banLists.get(type);
	}

	@Override
	public int broadcastMessage(String message) {
		return broadcast(message, null);
	}

	/** To every online player holding the permission (any, for null), and the console. */
	@Override
	public int broadcast(String message, String permission) {
		int count = 1;
		for (Player player : getOnlinePlayers()) {
			if (permission == null || player.hasPermission(permission)) {
				player.sendMessage(message);
				count++;
			}
		}
		console.sendMessage(message);
		return count;
	}
}
