package app.base;

/**
 * A directed edge. It is linked into its source's out-chain and its target's in-chain by
 * {@link #link()} and taken out by {@link #unlink()}; the same object can be linked again.
 */
public class Edge {
	private final Node2 source;
	private final Node2 target;
	private Edge nextOut, prevOut, nextIn, prevIn;
	private boolean linked;

	public Edge(Node2 source, Node2 target) {
		this.source = source;
		this.target = target;
	}

	public Node2 source() {
		return source;
	}

	public Node2 target() {
		return target;
	}

	public Node2 opposite(Node node) {
		return node == source ? target : source;
	}

	public Edge nextOutEdge() {
		return nextOut;
	}

	public Edge nextInEdge() {
		return nextIn;
	}

	public boolean isSelfLoop() {
		return source == target;
	}

	/** Appends this edge to the end of its source's out-chain and its target's in-chain. */
	public void link() {
		if (linked)
			return;
		linked = true;
		nextOut = nextIn = null;
		prevOut = source.firstOut;
		if (prevOut == null) {
			source.firstOut = this;
		} else {
			while (prevOut.nextOut != null)
				prevOut = prevOut.nextOut;
			prevOut.nextOut = this;
		}
		prevIn = target.firstIn;
		if (prevIn == null) {
			target.firstIn = this;
		} else {
			while (prevIn.nextIn != null)
				prevIn = prevIn.nextIn;
			prevIn.nextIn = this;
		}
	}

	public void unlink() {
		if (!linked)
			return;
		linked = false;
		if (prevOut == null)
			source.firstOut = nextOut;
		else
			prevOut.nextOut = nextOut;
		if (nextOut != null)
			nextOut.prevOut = prevOut;
		if (prevIn == null)
			target.firstIn = nextIn;
		else
			prevIn.nextIn = nextIn;
		if (nextIn != null)
			nextIn.prevIn = prevIn;
		nextOut = prevOut = nextIn = prevIn = null;
	}
}
