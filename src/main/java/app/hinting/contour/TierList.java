package app.hinting.contour;

import java.util.ArrayList;
import java.util.List;

/** The tiers from top to bottom. */
public class TierList {
	private final List<Tier> tiers = new ArrayList<>();

	public int count() {
		return tiers.size();
	}

	public Tier get(int i) {
		return tiers.get(i);
	}

	/** Adds an empty tier at pos; the later tiers move down and are renumbered. */
	public Tier insert(byte type, int pos) {
		Tier t = new Tier(type, pos);
		tiers.add(pos, t);
		for (int i = pos + 1; i < tiers.size(); i++)
			tiers.get(i).index = i;
		return t;
	}
}
