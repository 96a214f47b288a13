package app.hinting.contour;

/** Node info whose zone is set later, as for group nodes. */
class MutableNodeInfo extends NodeInfo {
	MutableNodeInfo(Tier tier) {
		super(tier, null);
	}

	void setZone(Zone zone) {
		this.zone = zone;
	}
}
