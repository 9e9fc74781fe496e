// Stand-in for the Bukkit API, which no registry here serves: see README.md.
package org.bukkit.command;

public abstract class Command {

	private final String name;

	protected String usageMessage = "";

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Command setUsage(String usage) {
		usageMessage = usage == null ? "" : usage;
		return this;
	}

	/** Host: runs the command for the sender. */
	public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
