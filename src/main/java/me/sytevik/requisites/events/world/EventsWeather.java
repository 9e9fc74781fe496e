package me.sytevik.requisites.events.world;

import me.sytevik.requisites.Main;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.weather.ThunderChangeEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.plugin.Plugin;

public class EventsWeather implements Listener {
	
	Plugin pl;
	
	/*
	 * Weather-disabler: When weather is disabled in the config,
	 * rain and thunder are cancelled as they start.
	 * 
	 * alwaysDay: Repeatedly resets the time of every world to day
	 * 			  when enabled in the config.
	 */
	
	@EventHandler
	public void onWeatherChange(WeatherChangeEvent e) {
		pl = Main.getPlugin();
		boolean w = pl.getConfig().getBoolean("world.disable-weather");
		
		if (w == false) {
			return;
		} else {
			// Only the start of rain is cancelled, so existing rain can still stop.
			boolean r = e.toWeatherState();
			if (r == true) {
				e.setCancelled(true);
			}
		}
		
	}
	
	@EventHandler
	public void onThunderChange(ThunderChangeEvent e) {
		pl = Main.getPlugin();
		boolean w = pl.getConfig().getBoolean("world.disable-weather");
		
		if (w == false) {
			return;
		} else {
			// Only the start of thunder is cancelled, so existing thunder can still stop.
			boolean t = e.toThunderState();
			if (t == true) {
				e.setCancelled(true);
			}
		}
		
	}
	
	/**
	 * Not an event handler, so it runs only when called. Each call schedules another repeating
	 * task.
	 */
	public void alwaysDay() {
		pl = Main.getPlugin();
		boolean d = pl.getConfig().getBoolean("world.always-day");
		
			// The flag is read once per call, so turning it off later does not stop a task already
			// scheduled.
			if (d == false ) {
				return;
			} else {
				// Every 10000 ticks each world is set to time 0. Night begins around tick 13000 of
				// the 24000-tick day, so the reset always comes first.
				Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(pl, new Runnable() {

					@Override
					public void run() {
						for (World w : Bukkit.getServer().getWorlds()) {
							w.setTime(0L);
						}
					}					
				}, 0L, 10000L);
			}		
	}

	
}
