package app.layout.force;

/**
 * A read-only view of a vector in three dimensions.
 */
public interface Vector {
	double getX();

	double getY();

	double getZ();

	boolean isZero();

	double length();
}
