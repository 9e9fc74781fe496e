/*
 * Base for every test class here. Before each test a StandinServer is built in a JUnit temporary
 * folder and enabled, and after the test it is shut down; one HTTP server per class answers the
 * update check. Tests pass console lines to run, match the printed text with assertSaid, and read
 * config.yml or player data files from the folder.
 */
package me.sytevik.requisites;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import standin.StandinServer;

/**
 * Starts the plug-in from target/classes on the stand-in server, in a fresh folder, and drives it
 * through the console's line handler. A local server answers the update check: the path names the
 * version it answers, and "broken" fails.
 */
abstract class StandinRun {

	static final String P = "§4[§3Requisites§4]§f ";
	static HttpServer updates;

	@TempDir
	File folder;
	final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	StandinServer server;

	@BeforeAll
	static void serveVersions() throws IOException {
		// Port 0 lets the system pick a free port, which start reads back through getAddress.
		updates = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		updates.createContext("/", exchange -> {
			// The answered version is the path without its leading slash, so /2.0 gives 2.0.
			byte[] version = exchange.getRequestURI().getPath().substring(1).getBytes(StandardCharsets.UTF_8);
			// Only a query of resource=58432 on a path other than /broken gets 200; anything else
			// gets 404 with the same body.
			boolean asked = "resource=58432".equals(exchange.getRequestURI().getQuery()) && !exchange.getRequestURI().getPath().equals("/broken");
			exchange.sendResponseHeaders(asked ? 200 : 404, version.length);
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(version);
			}
		});
		updates.start();
	}

	@AfterAll
	static void stopServing() {
		updates.stop(0);
	}

	@BeforeEach
	void start() throws Exception {
		start("1.0");
	}

	void start(String latestVersion) throws Exception {
		// Updater appends ?resource=<id> to this property, so the request becomes
		// /<latestVersion>?resource=<id> on the local server.
		System.setProperty("requisites.update-url", "http://localhost:" + updates.getAddress().getPort() + "/" + latestVersion);
		server = new StandinServer(folder, new PrintStream(printed, true, "UTF-8"));
		// The plugin is loaded from the compiled main classes.
		server.enable(new File("target/classes"));
	}

	@AfterEach
	void stop() throws Exception {
		// Shutting down means running the server on empty input, which PluginTest relies on to
		// disable the plugin; it is skipped while Main.getPlugin is null.
		if (Main.getPlugin() != null) {
			server.run(new ByteArrayInputStream(new byte[0]));
		}
	}

	/** Handles the lines and returns all that was printed since the last call. */
	String run(String... lines) {
		for (String line : lines) {
			server.handle(line);
		}
		// The buffer is reset after reading, so each call returns only its own output and the next
		// call starts empty.
		String out = new String(printed.toByteArray(), StandardCharsets.UTF_8);
		printed.reset();
		return out;
	}

	/** As run, on a server whose default locale writes decimals with a comma. */
	String runInGerman(String... lines) {
		// The default locale is changed only for this run and restored in finally, so an exception
		// from run cannot leave it set.
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			return run(lines);
		} finally {
			Locale.setDefault(locale);
		}
	}

	/** Each expected text is printed, in this order. */
	static void assertSaid(String out, String... expected) {
		// Each search starts after the previous match, so the texts must appear in order, and an
		// expected text listed twice must be printed twice.
		int from = 0;
		for (String text : expected) {
			int at = out.indexOf(text, from);
			assertTrue(at >= 0, "missing, in order: " + text + "\nprinted:\n" + out);
			from = at + text.length();
		}
	}

	static void config(String path, Object value) {
		// Only the loaded config in memory changes, not config.yml; tests that need the file use
		// editConfigFile and then restart or reload.
		Main.getPlugin().getConfig().set(path, value);
	}

	File configFile() {
		return new File(folder, "plugins/Requisites/config.yml");
	}

	void editConfigFile(String path, Object value) throws IOException {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile());
		config.set(path, value);
		config.save(configFile());
	}

	File dataFile(String name) {
		// Data files are named by the unique id that getOfflinePlayer gives for the name.
		return new File(folder, "plugins/Requisites/data/playerData/" + Bukkit.getServer().getOfflinePlayer(name).getUniqueId() + ".yml");
	}

	FileConfiguration data(String name) {
		return YamlConfiguration.loadConfiguration(dataFile(name));
	}
}
