package app.hinting.contour;

/** A mark of an edge; UNIT edges are bundled with UNIT legs. */
public class EdgeMark {
	public static final EdgeMark UNIT = new EdgeMark(1);

	private final int value;

	private EdgeMark(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
