package app.layout.force;

/**
 * What forces and steps see of a running layout: its progress and its particles.
 */
public class LayoutContext {
	/** progress of the run, from 0 at the first iteration to 1 at the step limit */
	double time;
	ParticleMap particles;

	public double getTime() {
		return time;
	}

	public ParticleMap getParticles() {
		return particles;
	}
}
