package app.hinting.contour;

/** The shape of an edge's bends; kinds 1 and 2 are rounded. */
public class EdgeShape {
	private final byte kind;

	public EdgeShape(byte kind) {
		this.kind = kind;
	}

	public byte getKind() {
		return kind;
	}
}
