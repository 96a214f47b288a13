package app.hinting.contour;

/** The groups, direction and style of an edge; a null group means none. */
public class EdgeInfo {
	private final Object sourceGroup;
	private final Object targetGroup;
	private final boolean reversed;
	private final EdgeStyle style;

	public EdgeInfo(Object sourceGroup, Object targetGroup, boolean reversed, EdgeStyle style) {
		this.sourceGroup = sourceGroup;
		this.targetGroup = targetGroup;
		this.reversed = reversed;
		this.style = style;
	}

	public Object getSourceGroup() {
		return sourceGroup;
	}

	public Object getTargetGroup() {
		return targetGroup;
	}

	public boolean isReversed() {
		return reversed;
	}

	public EdgeStyle getStyle() {
		return style;
	}
}
