// Stand-in for the Bukkit API, which no registry here serves: see README.md.
package org.bukkit;

import java.util.Date;

public interface BanList {

	enum Type {
		NAME, IP
	}

	BanEntry addBan(String target, String reason, Date expires, String source);

	void pardon(String target);
}
