package app.hinting;

/** A port constraint on one side of an edge. */
public class EdgeConstraint {
	private final ConstraintSide side;

	public EdgeConstraint(ConstraintSide side) {
		this.side = side;
	}

	public ConstraintSide getSide() {
		return side;
	}
}
