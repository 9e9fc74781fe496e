// Stand-in for the Bukkit API, which no registry here serves: see README.md.
package org.bukkit.block;

public interface Block {

	BlockState getState();
}
