package app.layout.force;

/**
 * The rest length of an edge's spring.
 */
final class EdgeState implements ItemState {
	double length = 100;
}
