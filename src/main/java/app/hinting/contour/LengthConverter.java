package app.hinting.contour;

/** Converts a length, e.g. to the drawing's units. */
@FunctionalInterface
public interface LengthConverter {
	double convert(double length);
}
