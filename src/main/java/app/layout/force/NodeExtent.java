package app.layout.force;

import app.base.Node;

/**
 * The degree and horizontal extent of a node.
 */
interface NodeExtent {
	int getDegree(Node node);

	double getMinX(Node node);

	double getMaxX(Node node);
}
