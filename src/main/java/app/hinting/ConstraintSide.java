package app.hinting;

/** The end of an edge a constraint applies to; ANY is neither end. */
public enum ConstraintSide {
	SOURCE, TARGET, ANY;

	public boolean isAtSource() {
		return this == SOURCE;
	}

	public boolean isAtTarget() {
		return this == TARGET;
	}
}
