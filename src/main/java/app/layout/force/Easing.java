package app.layout.force;

/**
 * Maps the progress of a run, from 0 to 1, to a factor.
 */
interface Easing {
	double ease(double value);
}
