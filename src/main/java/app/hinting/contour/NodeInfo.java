package app.hinting.contour;

/** The tier and zone of a node. */
public class NodeInfo {
	private final Tier tier;
	Zone zone;

	public NodeInfo(Tier tier, Zone zone) {
		this.tier = tier;
		this.zone = zone;
	}

	/** The current index of the node's tier. */
	public int getLevel() {
		return tier.getIndex();
	}

	public Zone getZone() {
		return zone;
	}
}
