package app.hinting.contour;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.base.CellList;
import app.base.Edge;
import app.base.Node2;

/** The edges of one group between two tiers and the group node they pass through. */
class Segment {
	final Object groupId;
	Node2 node;
	final CellList edges = new CellList();
	List openEdges = new ArrayList();
	Set openEdgeSet = new HashSet();
	/** Original edge to the leg that replaces it at this group node. */
	final Map replacements = new HashMap();
	Edge inLink;
	Edge outLink;
	Segment previous;
	Segment next;

	Segment(Object groupId) {
		this.groupId = groupId;
	}
}
