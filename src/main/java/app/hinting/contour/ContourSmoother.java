/*
 * Reroutes grouped edges through inserted group nodes, rebuilds the original edges' paths from
 * those pieces, and rounds the resulting steps. smoothContours runs first: for each pair of
 * neighbouring tiers it bundles downward edges by source group into a new tier below the upper
 * tier, and by target group into a new tier above the lower tier. It then removes the original
 * edges. The four fields entriesByStart, entriesByEnd, topChain and bottomChain record the
 * segments it built, and interpolatePoints reads them to reinsert each original edge, stitch
 * together the layouts of its pieces and delete the group nodes. processAllEdges with smoothEdge
 * then cuts the corners of the stitched paths, and reset drops the shared state.
 */
package app.hinting.contour;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.base.Cell;
import app.base.CellList;
import app.base.DataSource;
import app.base.Edge;
import app.base.EdgeIterator;
import app.base.EdgeMap;
import app.base.ListCursor;
import app.base.Node2;
import app.geom.Point;
import app.hinting.ConstraintSide;
import app.hinting.EdgeConstraint;
import app.hinting.EdgePath;
import app.hinting.LayoutKeys;
import app.hinting.RoutingGraph;
import app.util.DataMap;

/** Routes grouped edges through group nodes in inserted tiers and smooths the resulting paths. **/
class ContourSmoother {

	/**
	 * Divides the stem width to get the corner offset in smoothEdge; a stem width of 2.828 gives
	 * about 2.0 before dm converts it.
	 */
	private static final double SQRT_2 = Math.sqrt(2.0);
	/**
	 * Ratio limit for the near-vertical and near-horizontal tests: dx = 0.05 over dy = 100 gives
	 * 0.0005, which counts as vertical.
	 */
	private static final double EPSILON = 0.001;

	/**
	 * Maps each group node of a source-group tier to its Segment; findLeftNeighbor and
	 * findRightNeighbor use it to tell where a path piece continues.
	 */
	private Map entriesByStart;
	/**
	 * Maps each group node of a target-group tier to its Segment; only findRightNeighbor reads it.
	 */
	private Map entriesByEnd;
	/**
	 * Looked up by index when annotating group nodes with a zone; while it is null, smoothContours
	 * skips all zone work.
	 */
	private ZoneList zones;
	/**
	 * Source-group segments in creation order; interpolatePoints walks it for the top band and to
	 * delete their group nodes.
	 */
	private CellList topChain;
	/**
	 * Target-group segments in creation order, walked for the bottom band and node removal.
	 */
	private CellList bottomChain;

	public ContourSmoother() {
	}

	/**
	 * @return the zones
	 */
	ZoneList getZones() {
		return zones;
	}

	/**
	 * @param zones the zones to set
	 */
	void setZones(ZoneList zones) {
		this.zones = zones;
	}

	/**
	 * return true if every edge in the segment carries a mark whose value is 1
	 */
	private static boolean hasOnlyUnitEdges(Segment segment, EdgeMarkMap cxMap) {
		final boolean z = Config.ABORT;
		// A missing mark map means no edge can be proven to have value 1, and callers only call
		// cxMap.setMark when this returns true.
		if (cxMap == null) {
			return false;
		}
		// Stops at the first edge with no mark or a value other than 1; a segment with no edges
		// passes.
		for (ListCursor i = segment.edges.cursor(); i.ok(); i.next()) {
			EdgeMark cx = (EdgeMark) cxMap.get(i.current());
			if (cx == null || cx.getValue() != 1) {
				return false;
			}
			if (z) {
				break;
			}
		}
		return true;
	}

	/**
	 * Inserts tiers of group nodes between adjacent tiers and reroutes grouped
	 * edges through these nodes. The original edges are removed afterwards.
	 */
	public void smoothContours(RoutingGraph n, TierList zoneArray, LevelData levels, GroupFactory merger, EdgeMap endPoints, DataMap edgeConstraints, EdgeMarkMap cxMap) {
		final boolean z = Config.ABORT;
		DataSource zoneSource = n.getDataProvider(Config.ZONES_KEY);
		// Zone annotation needs ZONES_KEY data on the graph, enabled settings and a non-null zones
		// field, all three together.
		boolean abut = zoneSource != null && ((ZoneSettings) zoneSource.get(n)).isEnabled() && zones != null;

		EdgeFilter intersections = EdgeFilter.get(n);
		// With an active filter, excluded edges are left out of both grouping passes and keep
		// their own route.
		boolean cutout = intersections != null && intersections.isActive();

		n.getDataProvider(LayoutKeys.GROUP_KEY);
		// Rebuilt on each call, so only the segments of the latest call reach interpolatePoints.
		entriesByStart = new HashMap();
		entriesByEnd = new HashMap();
		// Every replaced original edge, in first-seen order; the set keeps an edge grouped at both
		// ends from being listed twice.
		ArrayList list = new ArrayList(255);
		Set set = new HashSet();

		topChain = new CellList();
		bottomChain = new CellList();
		// Source group id to the newest source segment that still has open edges (edges whose
		// target also has a group); it survives across tier pairs so a later tier can continue the
		// chain and the target pass can find where to join.
		Map leftEntryMap = new HashMap();
		// Target group id to the newest target segment, so target segments of one group are linked
		// via previous and next across tier pairs.
		Map leftUpperEntryMap = new HashMap();
		// Group id to segment for the current pass only; entries keeps the same segments in
		// first-seen order because HashMap order is undefined.
		Map rightEntryMap = new HashMap();
		ArrayList entries = new ArrayList(255);
		// Scratch lists for sorting an edge's constraints: assigned go to the source-side
		// connector, unassigned to the far side, pending to the group-to-target connector in the
		// second pass.
		List assignedEdges = new ArrayList();
		List unassignedEdges = new ArrayList();
		List pendingEdges = new ArrayList();
		List sharedEdges = new ArrayList();
		// count() is read again on each pass because inserts grow the list. With tiers A, B, the
		// two inserts give A, G2, G3, B and leave i at B's index, so B becomes the next upper
		// tier.
		for (int i = 0; i < (zoneArray.count() - 1); i++) {
			Tier upperZone = zoneArray.get(i);
			Tier lowerZone = zoneArray.get(i + 1);
			rightEntryMap.clear();
			entries.clear();
			// group the edges leaving the upper tier downwards by their source group
			for (Cell lyRefs = upperZone.getNodes().firstCell(); lyRefs != null; lyRefs = lyRefs.succ()) {
				for (Edge edge = ((Node2) lyRefs.getInfo()).firstOutEdge(); edge != null; edge = edge.nextOutEdge()) {
					// Only edges that go to a deeper level take part; same-level and upward edges
					// are left alone.
					if (levels.getNodeInfo(edge.target()).getLevel() > upperZone.getIndex()
							&& (!cutout || !intersections.isExcluded(edge))) {
						Object o2 = levels.getEdgeInfo(edge).getSourceGroup();
						if (o2 != null) {
							Segment segment = (Segment) rightEntryMap.get(o2);
							if (segment == null) {
								segment = new Segment(o2);
								rightEntryMap.put(o2, segment);
								entries.add(segment);
							}
							segment.edges.add(edge);
						}
					}
					if (z) {
						break;
					}
				}
			}
			// A tier is inserted only if at least one grouped edge was found, placed directly
			// below the upper tier.
			if (rightEntryMap.size() > 0) {
				i++;
				Tier groupTier = zoneArray.insert((byte) 2, i);
				for (int i2 = entries.size() - 1; i2 >= 0; i2--) {
					Segment segment = (Segment) entries.get(i2);
					// Decided from the original edges' marks before any rerouting; when true,
					// every new edge of this segment gets the UNIT mark.
					boolean smooth = hasOnlyUnitEdges(segment, cxMap);
					topChain.add(segment);
					Node2 endPoint = merger.createGroupNode(groupTier, segment.groupId);
					segment.node = endPoint;
					entriesByStart.put(endPoint, segment);
					Segment upperSegment = (Segment) leftEntryMap.get(segment.groupId);
					// An earlier source tier of the same group still had open edges. The two group
					// nodes are linked, and the open edges move to the new segment, so only the
					// newest segment in a chain holds them.
					if (upperSegment != null) {
						// continue the group of the previous tier and take over its open edges
						Edge lastEdge = upperSegment.openEdges.isEmpty() ? null : (Edge) upperSegment.openEdges.iterator().next();
						Edge formerEdge = merger.createEdge(upperSegment.node, endPoint, lastEdge);
						if (smooth) {
							cxMap.setMark(formerEdge, EdgeMark.UNIT);
						}
						segment.inLink = formerEdge;
						upperSegment.outLink = formerEdge;
						segment.previous = upperSegment;
						upperSegment.next = segment;
						for (Edge edge : (List<Edge>) upperSegment.openEdges) {
							if (segment.openEdgeSet.add(edge)) {
								segment.openEdges.add(edge);
							}
						}
						upperSegment.openEdges.clear();
						upperSegment.openEdges = null;
						upperSegment.openEdgeSet.clear();
						upperSegment.openEdgeSet = null;
					}
					Zone topLeftZone = null;
					Zone topRightZone = null;
					Zone bottomLeftZone = null;
					Zone bottomRightZone = null;
					Edge lastEdge = null;
					assignedEdges.clear();
					// Edges of one source node sit next to each other, because they were gathered
					// by walking each upper-tier node's out-edges, so comparing with the previous
					// source is enough to find distinct sources.
					for (Cell refs = segment.edges.firstCell(); refs != null; refs = refs.succ()) {
						Edge e = (Edge) refs.getInfo();
						boolean round = levels.getEdgeInfo(e).isReversed();
						unassignedEdges.clear();
						Node2 tail = e.source();
						// one edge from each distinct source to the group node
						if (lastEdge == null || tail != lastEdge.source()) {
							if (assignedEdges.size() > 0 && lastEdge != null) {
								endPoints.set(lastEdge, assignedEdges.toArray(new EdgeConstraint[assignedEdges.size()]));
								assignedEdges.clear();
							}
							lastEdge = merger.createEdge(tail, endPoint, e, true, false);
							if (smooth) {
								cxMap.setMark(lastEdge, EdgeMark.UNIT);
							}
							if (abut) {
								NodeInfo tailNode = levels.getNodeInfo(tail);
								if (tailNode != null) {
									final Zone zone = tailNode.getZone();
									if (zone != null) {
										final int y = zone.getIndex();
										// Tracks the lowest and highest zone index among the
										// sources of this segment.
										if (topLeftZone == null || topLeftZone.getIndex() > y) {
											topLeftZone = zone;
										}
										if (topRightZone == null || topRightZone.getIndex() < y) {
											topRightZone = zone;
										}
									}
								}
							}
						}
						if (endPoints != null) {
							EdgeConstraint[] segmentInstructions = (EdgeConstraint[]) edgeConstraints.get(e);
							if ((segmentInstructions != null) && (segmentInstructions.length > 0)) {
								for (int x = segmentInstructions.length - 1; x >= 0; x--) {
									// For a reversed edge the ends are swapped, so its target-side
									// constraints belong on the source connector; all others wait
									// for the far side.
									if ((!round && segmentInstructions[x].getSide().isAtSource())
											|| (round && segmentInstructions[x].getSide().isAtTarget())) {
										assignedEdges.add(segmentInstructions[x]);
									} else {
										unassignedEdges.add(segmentInstructions[x]);
									}
									if (z) {
										break;
									}
								}
							}
						}
						// Without a target group the edge ends here: a group-node-to-target
						// replacement inherits the original mark and the remaining constraints.
						// Otherwise the edge stays open to be joined in the target pass.
						if (levels.getEdgeInfo(e).getTargetGroup() == null) {
							Edge targetEdge = merger.createEdge(endPoint, e.target(), e, false, true);
							segment.replacements.put(e, targetEdge);
							if (cxMap != null) {
								cxMap.setMark(targetEdge, (EdgeMark) cxMap.get(e));
							}
							if (unassignedEdges.size() > 0) {
								endPoints.set(targetEdge, unassignedEdges.toArray(new EdgeConstraint[unassignedEdges.size()]));
							}
						} else if (segment.openEdgeSet.add(e)) {
							segment.openEdges.add(e);
						}
						if (abut) {
							NodeInfo headNode = levels.getNodeInfo(e.target());
							if (headNode != null) {
								final Zone zone = headNode.getZone();
								if (zone != null) {
									final int y = zone.getIndex();
									if (bottomLeftZone == null || bottomLeftZone.getIndex() > y) {
										bottomLeftZone = zone;
									}
									if (bottomRightZone == null || bottomRightZone.getIndex() < y) {
										bottomRightZone = zone;
									}
								}
							}
						}
						// The original is scheduled for removal at the end of the method.
						if (set.add(e)) {
							list.add(e);
						}
						if (z) {
							break;
						}
					}
					// Flushes the constraints of the last source, which the loop above only does
					// on a change of source.
					if (assignedEdges.size() > 0 && lastEdge != null) {
						endPoints.set(lastEdge, assignedEdges.toArray(new EdgeConstraint[assignedEdges.size()]));
						assignedEdges.clear();
					}
					// Only segments with open edges are kept for continuation by later tiers or
					// the target pass.
					if (!segment.openEdges.isEmpty()) {
						leftEntryMap.put(segment.groupId, segment);
					}
					if (abut) {
						//set zone annotations for endPoint
						int y;
						// Takes the middle of the target zone range, clamped into the source
						// range. Targets in zones 2..6 give 4; with sources in 5..7 it becomes 5.
						// With no target zones the lowest source zone is used, and with neither
						// there is no annotation.
						if (bottomLeftZone != null) {
							y = (bottomLeftZone.getIndex() + bottomRightZone.getIndex()) / 2;
							if (topLeftZone != null) {
								if (y < topLeftZone.getIndex()) {
									y = topLeftZone.getIndex();
								} else if (y > topRightZone.getIndex()) {
									y = topRightZone.getIndex();
								}
							}
						} else if (topLeftZone != null) {
							y = topLeftZone.getIndex();
						} else {
							y = -1;
						}
						if (y > -1) {
							final Zone zone = zones.getZone(y);
							if (zone != null) {
								((MutableNodeInfo) levels.getNodeInfo(endPoint)).setZone(zone);
							}
						}
					}
					if (z) {
						break;
					}
				}
			}

			rightEntryMap.clear();
			entries.clear();
			// group the edges entering the lower tier from above by their target group
			for (Cell lyRefs = lowerZone.getNodes().firstCell(); lyRefs != null; lyRefs = lyRefs.succ()) {
				for (Edge edge = ((Node2) lyRefs.getInfo()).firstInEdge(); edge != null; edge = edge.nextInEdge()) {
					// Mirrors the first pass from below: edges arriving from a shallower level,
					// bundled by target group.
					if (levels.getNodeInfo(edge.source()).getLevel() < lowerZone.getIndex()
							&& (!cutout || !intersections.isExcluded(edge))) {
						Object o2 = levels.getEdgeInfo(edge).getTargetGroup();
						if (o2 != null) {
							Segment segment = (Segment) rightEntryMap.get(o2);
							if (segment == null) {
								segment = new Segment(o2);
								rightEntryMap.put(o2, segment);
								entries.add(segment);
							}
							segment.edges.add(edge);
						}
					}
					if (z) {
						break;
					}
				}
			}
			if (rightEntryMap.size() > 0) {
				i++;
				// Inserted directly above the lower tier, which now sits at i + 1.
				Tier groupTier = zoneArray.insert((byte) 3, i);
				for (int i2 = entries.size() - 1; i2 >= 0; i2--) {
					Segment segment = (Segment) entries.get(i2);
					boolean smooth = hasOnlyUnitEdges(segment, cxMap);
					bottomChain.add(segment);
					Node2 endPoint = merger.createGroupNode(groupTier, segment.groupId);
					segment.node = endPoint;
					entriesByEnd.put(endPoint, segment);
					// Only links the segments; the edge between their nodes is created later, and
					// only when an edge climbs through it.
					Segment upperSegment = (Segment) leftUpperEntryMap.get(segment.groupId);
					if (upperSegment != null) {
						upperSegment.next = segment;
						segment.previous = upperSegment;
					}
					leftUpperEntryMap.put(segment.groupId, segment);

					Zone topLeftZone = null;
					Zone topRightZone = null;
					Zone bottomLeftZone = null;
					Zone bottomRightZone = null;
					Edge lastEdge = null;
					pendingEdges.clear();
					// Edges of one target node are adjacent because they were gathered per
					// lower-tier node, so one connector is made per distinct target.
					for (Cell refs = segment.edges.firstCell(); refs != null; refs = refs.succ()) {
						// Assigned and unassigned are reset for each edge, while pending collects
						// across all edges of the same target until the next flush.
						unassignedEdges.clear();
						assignedEdges.clear();
						Edge e = (Edge) refs.getInfo();
						boolean round = levels.getEdgeInfo(e).isReversed();
						Node2 head = e.target();
						// one edge from the group node to each distinct target
						if (lastEdge == null || head != lastEdge.target()) {
							if (pendingEdges.size() > 0 && lastEdge != null) {
								endPoints.set(lastEdge, pendingEdges.toArray(new EdgeConstraint[pendingEdges.size()]));
								pendingEdges.clear();
							}
							lastEdge = merger.createEdge(endPoint, head, e, false, true);
							if (smooth) {
								cxMap.setMark(lastEdge, EdgeMark.UNIT);
							}
							if (abut) {
								NodeInfo headNode = levels.getNodeInfo(head);
								if (headNode != null) {
									final Zone zone = headNode.getZone();
									if (zone != null) {
										final int y = zone.getIndex();
										if (bottomLeftZone == null || bottomLeftZone.getIndex() > y) {
											bottomLeftZone = zone;
										}
										if (bottomRightZone == null || bottomRightZone.getIndex() < y) {
											bottomRightZone = zone;
										}
									}
								}
							}
						}
						if (endPoints != null) {
							EdgeConstraint[] segmentInstructions = (EdgeConstraint[]) edgeConstraints.get(e);
							if ((segmentInstructions != null) && (segmentInstructions.length > 0)) {
								for (int x = segmentInstructions.length - 1; x >= 0; x--) {
									ConstraintSide side = segmentInstructions[x].getSide();
									// Target-end constraints (source-end if reversed) go to the
									// group-to-target connector; source-end ones to the source
									// side; the rest to the link.
									if ((!round && side.isAtTarget()) || (round && side.isAtSource())) {
										pendingEdges.add(segmentInstructions[x]);
									} else if ((!round && side.isAtSource()) || (round && side.isAtTarget())) {
										assignedEdges.add(segmentInstructions[x]);
									} else {
										unassignedEdges.add(segmentInstructions[x]);
									}
									if (z) {
										break;
									}
								}
							}
						}

						Object leftMask = levels.getEdgeInfo(e).getSourceGroup();
						Segment current = segment;
						// No source group: a direct source-to-group-node replacement inherits the
						// mark and gets the source and unassigned constraints combined.
						if (leftMask == null) {
							Edge sourceEdge = merger.createEdge(e.source(), current.node, e, true, false);
							if (cxMap != null) {
								cxMap.setMark(sourceEdge, (EdgeMark) cxMap.get(e));
							}
							current.replacements.put(e, sourceEdge);
							if (unassignedEdges.size() > 0) {
								if (assignedEdges.size() > 0) {
									assignedEdges.addAll(unassignedEdges);
									endPoints.set(sourceEdge, assignedEdges.toArray(new EdgeConstraint[assignedEdges.size()]));
								} else {
									endPoints.set(sourceEdge, unassignedEdges.toArray(new EdgeConstraint[unassignedEdges.size()]));
								}
							} else if (assignedEdges.size() > 0) {
								endPoints.set(sourceEdge, assignedEdges.toArray(new EdgeConstraint[assignedEdges.size()]));
							}
						} else {
							// The edge was left open in a source segment in the top pass; the
							// level of that segment's group node is how far up the chain may
							// climb.
							Segment upperLeftSegment = (Segment) leftEntryMap.get(leftMask);
							int endLevel = levels.getNodeInfo(upperLeftSegment.node).getLevel();
							// climb the chain of target groups up to the level of the source group
							while (current.previous != null) {
								int nextLevel = levels.getNodeInfo(current.previous.node).getLevel();
								if (nextLevel <= endLevel) {
									break;
								}
								if (current.inLink == null) {
									current.inLink = current.previous.outLink =
											merger.createEdge(current.previous.node, current.node, e);
									if (smooth) {
										cxMap.setMark(current.inLink, EdgeMark.UNIT);
									}
								}
								current = current.previous;
								if (z) {
									break;
								}
							}
							// One link per pair of group nodes; an existing link is reused and its
							// constraints are merged with the new ones.
							Edge formerEdge = upperLeftSegment.node.getEdgeTo(current.node);
							if (formerEdge == null) {
								formerEdge = merger.createEdge(upperLeftSegment.node, current.node, e);
								if (smooth) {
									cxMap.setMark(formerEdge, EdgeMark.UNIT);
								}
								if (unassignedEdges.size() > 0) {
									endPoints.set(formerEdge, unassignedEdges.toArray(new EdgeConstraint[unassignedEdges.size()]));
								}
							} else if (unassignedEdges.size() > 0) {
								// keep the constraints already set on the shared edge
								EdgeConstraint[] formerEdgeInstructions = (EdgeConstraint[]) endPoints.get(formerEdge);
								if (formerEdgeInstructions != null) {
									for (int formerEdgeInstructionIndex = formerEdgeInstructions.length - 1; formerEdgeInstructionIndex >= 0; formerEdgeInstructionIndex--) {
										unassignedEdges.add(formerEdgeInstructions[formerEdgeInstructionIndex]);
										if (z) {
											break;
										}
									}
								}
								endPoints.set(formerEdge, unassignedEdges.toArray(new EdgeConstraint[unassignedEdges.size()]));
							}
							// Both segments map the original edge to the link, so the path search
							// from either side continues across it.
							upperLeftSegment.replacements.put(e, formerEdge);
							current.replacements.put(e, formerEdge);
							upperLeftSegment.openEdges.remove(e);
							upperLeftSegment.openEdgeSet.remove(e);
							// Once no open edges remain, the group is dropped from the map, so a
							// later source tier of that group starts a fresh chain.
							if (upperLeftSegment.openEdges.isEmpty()) {
								leftEntryMap.remove(leftMask);
							}
						}
						if (abut) {
							NodeInfo tailPoint = levels.getNodeInfo(e.source());
							if (tailPoint != null) {
								final Zone zone = tailPoint.getZone();
								if (zone != null) {
									final int y = zone.getIndex();
									if (topLeftZone == null || topLeftZone.getIndex() > y) {
										topLeftZone = zone;
									}
									if (topRightZone == null || topRightZone.getIndex() < y) {
										topRightZone = zone;
									}
								}
							}
						}
						if (set.add(e)) {
							list.add(e);
						}
						if (z) {
							break;
						}
					}
					if (pendingEdges.size() > 0 && lastEdge != null) {
						endPoints.set(lastEdge, pendingEdges.toArray(new EdgeConstraint[pendingEdges.size()]));
						pendingEdges.clear();
					}

					if (abut) {
						//set zone annotations for endPoint
						int y;
						// Mirror of the first pass: the middle of the source zone range, clamped
						// into the target range.
						if (topLeftZone != null) {
							y = (topLeftZone.getIndex() + topRightZone.getIndex()) / 2;
							if (bottomLeftZone != null) {
								if (y < bottomLeftZone.getIndex()) {
									y = bottomLeftZone.getIndex();
								} else if (y > bottomRightZone.getIndex()) {
									y = bottomRightZone.getIndex();
								}
							}
						} else if (bottomLeftZone != null) {
							y = bottomLeftZone.getIndex();
						} else {
							y = -1;
						}
						if (y > -1) {
							final Zone zone = zones.getZone(y);
							if (zone != null) {
								((MutableNodeInfo) levels.getNodeInfo(endPoint)).setZone(zone);
							}
						}
					}
					if (z) {
						break;
					}
				}
			}
		}

		// Removes the originals after all pieces exist; interpolatePoints reinserts them.
		for (int i = list.size() - 1; i >= 0; i--) {
			n.removeEdge((Edge) list.get(i));
			if (z) {
				break;
			}
		}
	}

	/** return true if the style kind of the edge is 1 or 2 **/
	private static boolean isRoundedType(LevelData nodeLevels, Edge edge) {
		// No level data, no edge info or no style means not rounded.
		if (nodeLevels != null && nodeLevels.getEdgeInfo(edge) != null && nodeLevels.getEdgeInfo(edge).getStyle() != null) {
			byte nodeRef = nodeLevels.getEdgeInfo(edge).getStyle().getShape().getKind();
			return nodeRef == 1 || nodeRef == 2;
		}
		return false;
	}

	/**
	 * Get the stem width of the edge's style. Returns 0 if nothing set.
	 */
	private static double getStemWidth(LevelData nodeLevels,
			Edge edge) {
		// A result of 0 makes barWidth 0 in smoothEdge.
		if (nodeLevels != null && nodeLevels.getEdgeInfo(edge) != null && nodeLevels.getEdgeInfo(edge).getStyle() != null) {
			return nodeLevels.getEdgeInfo(edge).getStyle().getStemWidth();
		}
		return 0.0;
	}

	/**
	 * Restores the removed edges and builds their paths from the paths of the
	 * edges through the group nodes, then removes the group nodes.
	 */
	public void interpolatePoints(RoutingGraph n, TierList zoneArray, LevelData levels, HashSet d2s) {
		final boolean z = Config.ABORT;
		List midpoints = new ArrayList(50);
		EdgePath points;

		//
		//  TOP band
		//
		for (Cell i = topChain.firstCell(); i != null; i = i.succ()) {
			Segment w = (Segment) i.getInfo();
			for (Cell j = w.edges.firstCell(); j != null; j = j.succ()) {
				Edge topEdge = (Edge) j.getInfo();
				// A reinserted edge gets its old points cleared. An edge already present keeps its
				// layout: it was grouped at both ends and this band adds its top part.
				boolean curved = n.contains(topEdge);
				if (!curved) {
					n.reInsertEdge(topEdge);
					points = n.getEdgeLayout(topEdge);
					points.clearPoints();
				} else {
					points = n.getEdgeLayout(topEdge);
				}
				// Starts with the connector from the edge's own source into the group node, then
				// follows the pieces via findLeftNeighbor.
				Edge left = w.node.getEdgeFrom(topEdge.source());
				midpoints.clear();
				while (left != null) {
					final EdgePath instructions = n.getEdgeLayout(left);
					// The piece that starts at the edge's real source supplies the source port; at
					// a group node the absolute end point becomes an inner bend point instead.
					if (left.source() == topEdge.source()) {
						points.setSourcePoint(instructions.getSourcePoint());
					} else {
						Point sourcePoint = n.getSourcePointAbs(left);
						midpoints.add(sourcePoint);
						// When several edges share the segment, points at group nodes are recorded
						// in d2s as junctions, which smoothEdge later rounds.
						if (w.edges.size() > 1) {
							d2s.add(new EdgePoint(topEdge, sourcePoint, null));
						}
					}
					for (int k = 0; k < instructions.pointCount(); k++) {
						midpoints.add(instructions.getPoint(k));
					}
					if (left.target() == topEdge.target()) {
						points.setTargetPoint(instructions.getTargetPoint());
					} else {
						Point targetPoint = n.getTargetPointAbs(left);
						midpoints.add(targetPoint);
						if (w.edges.size() > 1) {
							d2s.add(new EdgePoint(topEdge, targetPoint, null));
						}
					}
					// Becomes null at the edge's target or at a node that is not a source group
					// node; the bottom band covers the rest.
					left = findLeftNeighbor(left.target(), topEdge);
					if (z) {
						break;
					}
				}

				// Copies the collected points, dropping repeats. A junction with smaller y than
				// the previous point is moved to that y and recorded too: previous (10,50) and
				// junction (30,40) give (30,50).
				Point midPoint = n.getSourcePointAbs(topEdge);
				for (int k = 0; k < midpoints.size(); k++) {
					Point zeroInstruction = (Point) midpoints.get(k);
					if (d2s.contains(new EdgePoint(topEdge, zeroInstruction, null))
							&& zeroInstruction.y < midPoint.y) {
						zeroInstruction = new Point(zeroInstruction.x,
								midPoint.y);
						d2s.add(new EdgePoint(topEdge, zeroInstruction, null));
					}
					if (!midPoint.equals(zeroInstruction)) {
						points.addPoint(zeroInstruction.x, zeroInstruction.y);
					}
					midPoint = zeroInstruction;
					if (z) {
						break;
					}
				}
				if (z) {
					break;
				}
			}
		}
		//
		// Bottom band
		//
		for (Cell i = bottomChain.firstCell(); i != null; i = i.succ()) {
			Segment w = (Segment) i.getInfo();
			for (Cell j = w.edges.firstCell(); j != null; j = j.succ()) {
				Edge bottomEdge = (Edge) j.getInfo();
				boolean curved = n.contains(bottomEdge);
				if (!curved) {
					n.reInsertEdge(bottomEdge);
					points = n.getEdgeLayout(bottomEdge);
					points.clearPoints();
				} else {
					points = n.getEdgeLayout(bottomEdge);
				}
				// Mirrors the top band from the target end, walking toward the source and
				// gathering points in reverse.
				Edge right = w.node.getEdgeTo(bottomEdge.target());
				midpoints.clear();
				while (right != null) {
					final EdgePath instructions = n.getEdgeLayout(right);
					if (right.target() == bottomEdge.target()) {
						points.setTargetPoint(instructions.getTargetPoint());
					} else {
						Point targetPoint = n.getTargetPointAbs(right);
						midpoints.add(targetPoint);
						if (w.edges.size() > 1) {
							d2s.add(new EdgePoint(bottomEdge, targetPoint, null));
						}
					}
					for (int k = instructions.pointCount() - 1; k >= 0; k--) {
						midpoints.add(instructions.getPoint(k));
					}
					if (right.source() == bottomEdge.source()) {
						points.setSourcePoint(instructions.getSourcePoint());
					} else {
						Point sourcePoint = n.getSourcePointAbs(right);
						midpoints.add(sourcePoint);
						if (w.edges.size() > 1) {
							d2s.add(new EdgePoint(bottomEdge, sourcePoint, null));
						}
					}
					right = findRightNeighbor(right.source(), bottomEdge);
					if (z) {
						break;
					}
				}

				// Continues after the last point already on the path, which for an edge grouped at
				// both ends is the top band's last point.
				Point midPoint = points.pointCount() > 0 ? points.getPoint(points.pointCount() - 1) : n.getSourcePointAbs(bottomEdge);
				// Walks the collected points backwards so they are added in source-to-target
				// order.
				for (int k = midpoints.size() - 1; k >= 0; k--) {
					Point zeroInstruction = (Point) midpoints.get(k);
					if (d2s.contains(new EdgePoint(bottomEdge, zeroInstruction, null))
							&& zeroInstruction.y < midPoint.y) {
						zeroInstruction =
								new Point(zeroInstruction.x, midPoint.y);
						d2s.add(new EdgePoint(bottomEdge, zeroInstruction, null));
					}
					if (!midPoint.equals(zeroInstruction)) {
						points.addPoint(zeroInstruction.x,
								zeroInstruction.y);
					}
					midPoint = zeroInstruction;
					if (z) {
						break;
					}
				}
				if (z) {
					break;
				}
			}
		}
		// remove the group nodes
		for (Cell i = topChain.firstCell(); i != null; i = i.succ()) {
			Node2 top = ((Segment) i.getInfo()).node;
			if (n.contains(top)) {
				n.removeNode(top);
			}
			if (z) {
				break;
			}
		}
		for (Cell i = bottomChain.firstCell(); i != null; i = i.succ()) {
			Node2 top = ((Segment) i.getInfo()).node;
			if (n.contains(top)) {
				n.removeNode(top);
			}
			if (z) {
				break;
			}
		}
	}

	private static boolean isAscending(Point beg, Point end) {
		// In ascending the y value shrinks from beg to end; in descending it grows.
		return isNearlyVertical(beg, end) && beg.y > end.y;
	}

	private static boolean isDescending(Point beg, Point end) {
		return isNearlyVertical(beg, end) && beg.y < end.y;
	}

	private static boolean isNearlyVertical(Point beg, Point end) {
		double dx = Math.abs(beg.getX() - end.getX());
		double dy = Math.abs(beg.getY() - end.getY());
		// A zero-length piece fails both tests, since dx < dy is false before the division is
		// reached.
		return (dx < dy && dx / dy < EPSILON);
	}

	private static boolean isNearlyHorizontal(Point beg, Point end) {
		double dx = Math.abs(beg.getX() - end.getX());
		double dy = Math.abs(beg.getY() - end.getY());
		return (dx > dy && dy / dx < EPSILON);
	}

	/** Smooths the paths of grouped edges that span several levels. */
	public void processAllEdges(RoutingGraph n, LevelData levelMap, HashSet d2s, LengthConverter dm) {
		final boolean z = Config.ABORT;
		for (EdgeIterator g = n.edges(); g.ok(); g.next()) {
			Edge edge = g.edge();
			EdgeInfo leftNode = levelMap.getEdgeInfo(edge);
			// Only edges that span levels, are not self-loops, have a group at either end and have
			// a rounded style are smoothed.
			if (!edge.isSelfLoop() && !hasSameLevel(edge, levelMap)
					&& (leftNode.getSourceGroup() != null || leftNode.getTargetGroup() != null)
					&& isRoundedType(levelMap, edge)) {
				smoothEdge(edge, n, levelMap, d2s, dm);
			}
			if (z) {
				break;
			}
		}
	}

	private static boolean hasSameLevel(Edge edge, LevelData levelMap) {
		NodeInfo left = levelMap.getNodeInfo(edge.source());
		NodeInfo right = levelMap.getNodeInfo(edge.target());
		return left.getLevel() == right.getLevel();
	}

	private static void addPointIfChanged(CellList list, Point point) {
		// Skips a point equal to the last one so repeated corners do not stack up.
		if (list.isEmpty() || !list.last().equals(point)) {
			list.add(point);
		}
	}

	private static void addCoordsIfChanged(CellList list, double x, double y) {
		Point ladder = (Point) list.last();
		// An empty list counts as changed.
		if (ladder == null || ladder.x != x || ladder.y != y) {
			list.add(new Point(x, y));
		}
	}

	private static boolean isSerifEdge(Edge edge, LevelData record) {
		if (record != null && record.getEdgeInfo(edge) != null && record.getEdgeInfo(edge).getStyle() != null) {
			final byte type = record.getEdgeInfo(edge).getStyle().getShape().getKind();
			// Serif edges get their steps rounded even without recorded junction points.
			return (type == 1 || type == 2);
		}
		return false;
	}

	/**
	 * Replaces steps where a descending path runs horizontally and descends again
	 * by diagonal corner points.
	 */
	private static void smoothEdge(Edge edge, RoutingGraph n, LevelData nodeMap, HashSet segments, LengthConverter dm) {
		final boolean z = Config.ABORT;
		final CellList junctions = n.getPoints(edge);
		// Needs a start point and three ahead; shorter paths are kept as they are.
		if (junctions.size() < 4) {
			return;
		}
		final Point[] vertices = (Point[]) junctions.toArray(new Point[junctions.size()]);
		boolean isSerif = isSerifEdge(edge, nodeMap);
		final double barWidth = dm.convert(getStemWidth(nodeMap, edge) / SQRT_2);
		final CellList pointsAfter = new CellList();
		// top is the last committed point; left, mid and right are the next three, and skipNeedle
		// keeps a horizontal run's start as left.
		Point top = vertices[0];
		Point bottom = null;
		boolean skipNeedle = false;
		int vcurr = 1;
		while (vcurr + 2 < vertices.length) {
			final Point left = skipNeedle ? bottom : vertices[vcurr];
			final Point mid = vertices[vcurr + 1];
			Point right = vertices[vcurr + 2];
			skipNeedle = false;
			if (isNearlyVertical(top, left) && isNearlyVertical(left, mid)) {
				if (isDescending(top, left) && isDescending(left, mid)) {
					addPointIfChanged(pointsAfter, top);
					top = left;
				} else if (isDescending(top, left) && isAscending(left, mid)) {
					addPointIfChanged(pointsAfter, top);
				}
			} else if (isNearlyHorizontal(left, mid) && isNearlyHorizontal(mid, right)) {
				bottom = left;
				skipNeedle = true;
			} else if ((isSerif || segments.contains(new EdgePoint(edge, left, null))
					|| segments.contains(new EdgePoint(edge, mid, null)))
					&& isDescending(top, left) && isNearlyHorizontal(left, mid)) {
				final Point next = (vcurr + 3 < vertices.length) ? vertices[vcurr + 3] : null;
				// A short rise between two drops is skipped by using the point after it as right.
				if (isAscending(mid, right) && next != null && isDescending(right, next)) {
					right = next;
					vcurr++;
				}
				if (isDescending(mid, right)) {
					final double dx = Math.abs(left.x - mid.x);
					final double dy = Math.abs(top.y - left.y);
					// A wide, tall step gets two diagonal corners. top (0,0), left (0,100), mid
					// (50,100), right (50,200) with barWidth 5 yields (0,95), (5,100), (45,100),
					// and top becomes (50,105).
					if ((dx > 3.0 * barWidth) && (dy > barWidth)) {
						addPointIfChanged(pointsAfter, top);
						addCoordsIfChanged(pointsAfter, left.x, left.y - barWidth);
						if (left.x < mid.x) {
							addCoordsIfChanged(pointsAfter, left.x + barWidth, left.y);
							addCoordsIfChanged(pointsAfter, mid.x - barWidth, mid.y);
							if (z) {
								addCoordsIfChanged(pointsAfter, left.x - barWidth, left.y);
								addCoordsIfChanged(pointsAfter, mid.x + barWidth, mid.y);
							}
						} else {
							addCoordsIfChanged(pointsAfter, left.x - barWidth, left.y);
							addCoordsIfChanged(pointsAfter, mid.x + barWidth, mid.y);
						}
						top = new Point(mid.x, mid.y + barWidth);
						addPointIfChanged(pointsAfter, top);
					} else {
						// A narrow step uses half its width as offset. If that exceeds the drop,
						// 0.8 of the drop is used: width 20 over drop 8 gives 6.4. Otherwise it
						// becomes a single diagonal: width 10, drop 100 adds (0,95) and then
						// (10,105).
						double delta = dx / 2.0;
						addPointIfChanged(pointsAfter, top);
						double height = Math.abs(top.y - left.y);
						if (delta > height) {
							double shortDelta = height * 0.8;
							addCoordsIfChanged(pointsAfter, left.x, left.y - shortDelta);
							if (left.x < mid.x) {
								addCoordsIfChanged(pointsAfter, left.x + shortDelta, left.y);
								addCoordsIfChanged(pointsAfter, mid.x - shortDelta, mid.y);
								if (z) {
									addCoordsIfChanged(pointsAfter, left.x - shortDelta, left.y);
									addCoordsIfChanged(pointsAfter, mid.x + shortDelta, mid.y);
								}
							} else {
								addCoordsIfChanged(pointsAfter, left.x - shortDelta, left.y);
								addCoordsIfChanged(pointsAfter, mid.x + shortDelta, mid.y);
							}
							top = new Point(mid.x, mid.y + shortDelta);
							addPointIfChanged(pointsAfter, top);
						} else {
							addCoordsIfChanged(pointsAfter, left.x, left.y - delta);
							top = new Point(mid.x, mid.y + delta);
						}
					}
					// mid has been handled, so the window moves past it.
					vcurr++;
				} else {
					addPointIfChanged(pointsAfter, top);
					top = left;
					if (z) {
						addPointIfChanged(pointsAfter, top);
						top = left;
					}
				}
			} else {
				addPointIfChanged(pointsAfter, top);
				top = left;
			}
			// No lookahead remains, so the last points are written; a horizontal run keeps its start, not its middle.
			if (vcurr + 3 >= vertices.length) {
				//write last points; no lookahead
				addPointIfChanged(pointsAfter, top);
				addPointIfChanged(pointsAfter, skipNeedle ? bottom : vertices[vcurr + 1]);
				if (vcurr + 2 < vertices.length) {
					addPointIfChanged(pointsAfter, vertices[vcurr + 2]);
				}
			}
			vcurr++;
			if (z) {
				break;
			}
		}
		// Replaces the edge's points with the smoothed list.
		n.setPoints(edge, pointsAfter);
	}

	private Edge findLeftNeighbor(Node2 tailPoint, Edge edge) {
		// The edge's own target ends the walk.
		if (tailPoint == edge.target()) {
			return null;
		}
		Segment box = (Segment) entriesByStart.get(tailPoint);
		if (box == null) {
			return null;
		}
		Edge segment = (Edge) box.replacements.get(edge);
		// The edge's own piece out of this group node if there is one, else the link to the
		// group's next source node.
		return (segment != null) ? segment : box.outLink;
	}

	private Edge findRightNeighbor(Node2 headPoint, Edge edge) {
		if (headPoint == edge.source()) {
			return null;
		}
		Segment box = (Segment) entriesByEnd.get(headPoint);
		if (box == null) {
			return null;
		}
		Edge segment = (Edge) box.replacements.get(edge);
		if (segment == null) {
			segment = box.inLink;
		}
		if (segment != null) {
			// Stops before a piece starting at a source group node, since the top band already
			// covered that part.
			if (!entriesByStart.containsKey(segment.source())) {
				return segment;
			}
		}
		return null;
	}

	/** Clear out memory**/
	public void reset(RoutingGraph n) {
		// Clears the segment state from smoothContours; zones keeps its value.
		entriesByStart = null;
		entriesByEnd = null;
		topChain = null;
		bottomChain = null;
	}

}
