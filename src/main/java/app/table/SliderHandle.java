package app.table;

/**
 * A slider segment made from a side handle: the ratio along it, its style, whether it may be
 * moved, its coordinate and the segment before it, if any.
 */
class SliderHandle implements SliderModel {
	final SideHandle side;
	final double ratio;
	final LabelHandle style;
	final boolean relocatable;
	final double coordinate;
	final SliderHandle previous;

	SliderHandle(SideHandle side, double ratio, LabelHandle style, boolean relocatable, double coordinate, SliderHandle previous) {
		this.side = side;
		this.ratio = ratio;
		this.style = style;
		this.relocatable = relocatable;
		this.coordinate = coordinate;
		this.previous = previous;
	}
}
