package app.hinting.contour;

import app.base.CellList;

/** A layer of nodes; its index is its current position in the {@link TierList}. */
public class Tier {
	/** 0 for a layer of the layout, 2 for source groups, 3 for target groups. */
	final byte type;
	int index;
	private final CellList nodes = new CellList();

	Tier(byte type, int index) {
		this.type = type;
		this.index = index;
	}

	public CellList getNodes() {
		return nodes;
	}

	public int getIndex() {
		return index;
	}
}
