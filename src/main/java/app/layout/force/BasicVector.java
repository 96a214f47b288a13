/*
 * A mutable three-component vector, starting at zero, that the force layout uses to sum, scale and
 * normalize forces.
 */
package app.layout.force;

class BasicVector implements MutableVector {
	private double x;
	private double y;
	private double z;

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public boolean isZero() {
		return x == 0 && y == 0 && z == 0;
	}

	public double length() {
		return Math.sqrt(x * x + y * y + z * z);
	}

	public void setX(double x) {
		this.x = x;
	}

	public void setY(double y) {
		this.y = y;
	}

	public void setZ(double z) {
		this.z = z;
	}

	public void set(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void add(double dx, double dy, double dz) {
		x += dx;
		y += dy;
		z += dz;
	}

	public void scale(double factor) {
		x *= factor;
		y *= factor;
		z *= factor;
	}

	public void normalize() {
		double len = length();
		// A zero vector is left as it is rather than divided by a zero length.
		if (len != 0)
			scale(1 / len);
	}
}
