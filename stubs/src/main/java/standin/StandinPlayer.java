// Part of the stand-in server that loads the plug-in here, in place of a Bukkit server: see README.md.
package standin;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/** An online player, or the offline record that getOfflinePlayer gives for a name. */
public class StandinPlayer implements Player {

	private final StandinServer server;
	private final String name;
	private final boolean playedBefore;
	private String displayName;
	Location location;
	double health = 20.0;
	int foodLevel = 20;

	StandinPlayer(StandinServer server, String name, boolean playedBefore) {
		this.server = server;
		this.name = name;
		this.playedBefore = playedBefore;
		displayName = name;
		location = new Location(server.getWorld("world"), 0, 64, 0);
	}

	@Override
	public String getName() {
		return name;
	}

	/** The offline-mode UUID, so a name's data files last across runs. */
	@Override
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	@Override
	public void sendMessage(String message) {
		server.print(name, message);
	}

	@Override
	public boolean hasPermission(String node) {
		return server.hasPermission(name, node);
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String name) {
		displayName = name == null ? this.name : name;
	}

	@Override
	public void kickPlayer(String message) {
		server.quit(this, message);
	}

	/** Every stand-in player connects from this machine. */
	@Override
	public InetSocketAddress getAddress() {
		return new InetSocketAddress(InetAddress.getLoopbackAddress(), 25565);
	}

	@Override
	public void setHealth(double health) {
		this.health = health;
	}

	@Override
	public void setFoodLevel(int value) {
		foodLevel = value;
	}

	@Override
	public Location getLocation() {
		return location;
	}

	@Override
	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	@Override
	public String toString() {
		return name + ": " + location.getWorld().getName() + " " + location.getX() + " " + location.getY() + " " + location.getZ()
				+ ", health " + health + ", food " + foodLevel + ", display name " + displayName;
	}
}
