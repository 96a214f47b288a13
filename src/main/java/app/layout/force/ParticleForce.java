package app.layout.force;

/**
 * A force on a particle, written into the buffer the engine passes in.
 */
public interface ParticleForce {
	Vector accumulate(Particle item, LayoutContext context, MutableVector storage);
}
