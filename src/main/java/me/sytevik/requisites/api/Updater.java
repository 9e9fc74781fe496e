package me.sytevik.requisites.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.Plugin;

/**
 * Asks SpigotMC's resource API for the newest version of a resource. The system property
 * requisites.update-url replaces the API address; "?resource=<id>" is added to either.
 */
public class Updater {
	
	private Plugin pl;
	private int id;
	private String latestVersion;
	
	public Updater(Plugin pl, int id){
		this.pl = pl;
		this.id = id;
	}
	
	/**
	 * Reads the newest version as plain text and answers whether it differs from plugin.yml's.
	 */
	public boolean checkForUpdates() throws IOException {
		String address = System.getProperty("requisites.update-url", "https://api.spigotmc.org/legacy/update.php");
		URLConnection con = new URL(address + "?resource=" + id).openConnection();
		con.setConnectTimeout(5000);
		con.setReadTimeout(5000);
		
		try(BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8))){
			latestVersion = reader.readLine().trim();
		}
		
		return !latestVersion.equals(pl.getDescription().getVersion());
	}
	
	public String getLatestVersion(){
		return latestVersion;
	}
	
	public String getResourceURL(){
		return "https://www.spigotmc.org/resources/" + id + "/";
	}

}
