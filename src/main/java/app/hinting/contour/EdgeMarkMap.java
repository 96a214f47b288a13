package app.hinting.contour;

import java.util.HashMap;

import app.base.Edge;

/** The marks of edges; get answers what setMark stored. */
public class EdgeMarkMap extends HashMap<Object, Object> {
	public void setMark(Edge e, EdgeMark mark) {
		put(e, mark);
	}
}
