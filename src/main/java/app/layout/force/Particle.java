package app.layout.force;

import app.base.Node;

/**
 * A node as a particle: its location, size, mass and charge.
 */
public class Particle implements ItemState {
	final Node node;
	final BasicVector location = new BasicVector();
	double width;
	double height;
	double radius;
	double mass = 1;
	double charge = 100;
	/** set for group nodes */
	boolean flagged;

	Particle(Node node, double x, double y, double width, double height) {
		this.node = node;
		location.set(x, y, 0);
		this.width = width;
		this.height = height;
		radius = Math.max(width, height) / 2;
	}

	public Node getNode() {
		return node;
	}

	public Vector getLocation() {
		return location;
	}

	public double getX() {
		return location.getX();
	}

	public double getY() {
		return location.getY();
	}

	public double getZ() {
		return location.getZ();
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

	public double getRadius() {
		return radius;
	}

	/** 0 up to mass 1, tending to 1 as the mass grows; an infinite mass gives 1 and pins the node. */
	public double getInertia() {
		return mass <= 1 ? 0 : 1 - 1 / mass;
	}

	public boolean isFixed() {
		return getInertia() == 1.0;
	}

	public boolean isFlagged() {
		return flagged;
	}
}
