package app.layout.force;

public interface MutableVector extends Vector {
	void setX(double x);

	void setY(double y);

	void setZ(double z);

	void set(double x, double y, double z);

	void add(double x, double y, double z);

	void scale(double factor);

	/** Scales the vector to length 1; a zero vector stays zero. */
	void normalize();
}
