// Part of the stand-in server that loads the plug-in here, in place of a Bukkit server: see README.md.
package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;

/** A world's time, weather and the blocks that players placed in it: signs, with their four lines. */
public class StandinWorld implements World {

	private final String name;
	long time;
	boolean storm;
	boolean thundering;
	final Map<String, String[]> signs = new HashMap<String, String[]>();

	StandinWorld(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setTime(long time) {
		this.time = time;
	}

	/** The block at x y z: its state is a Sign while a sign stands there. */
	Block getBlockAt(final String position) {
		return new Block() {
			@Override
			public BlockState getState() {
				final String[] lines = signs.get(position);
				if (lines == null) {
					return new BlockState() {
					};
				}
				return new Sign() {
					@Override
					public String getLine(int index) {
						return lines[index];
					}
				};
			}
		};
	}
}
