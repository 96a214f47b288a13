package app.table;

import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.util.Map;

/*
 * Anti-aliasing handler that turns anti-aliasing on and applies the font rendering hints
 * set on the desktop.
 */
class DesktopAntiAliasingHandler implements AntiAliasingHandler {

	// Private Variables
	private static final long decryptKey = BitHashNode.combine(-8335831781489826206L, -80167715563796086L, null).mix(184794433182683L);
	/**
	 * Desktop property holding the general font hints. Per-device hints use this name plus "." and
	 * the device ID string.
	 */
	private static final String hintsKey = "awt.font.desktophints";

	/**
	 * Constructs a new instance of this class.
	 */
	private DesktopAntiAliasingHandler() {

	}

	/**
	 * Returns the name of this handler.
	 * @return The name of this handler
	 */
	public String toString() {
		long key = decryptKey ^ 0x3587f1fbfd26L;
		return "anti-aliasing handler desktop";
	}

	/**
	 * Apply specific anti-aliasing settings for the graphics context of the given
	 * graphics.
	 * @param view   The view that requested these hints
	 * @param g The graphics
	 */
	public void apply(RenderOptions view, Graphics2D g) {
		// Anti-aliasing is set first. Desktop hints added afterwards replace it if they carry the
		// same key.
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Map hints = getDeviceHints(getDevice(g));
		// Without desktop hints, only the anti-aliasing setting above applies.
		if (hints != null) {
			g.addRenderingHints(hints);
		}
	}

	/**
	 * Returns the device-specific desktop hints, or the general ones if there are none
	 */
	private static Map getDeviceHints(final GraphicsDevice device) {
		long temp = decryptKey ^ 0x31a18cde7682L;
		final Toolkit toolkit = Toolkit.getDefaultToolkit();
		// An unknown device, or one with no hints of its own, falls back to the general property.
		if (device != null) {
			Map hints = getDesktopHints(toolkit, hintsKey + "." + device.getIDstring());
			if (hints != null) {
				return hints;
			}
		}
		return getDesktopHints(toolkit, hintsKey);
	}

	/**
	 * Returns the desktop hints that were registered with the property with the
	 * given name.
	 */
	private static Map getDesktopHints(Toolkit toolkit, String propertyName) {
		// Returns null when the property is absent. A value that is not a Map throws
		// ClassCastException.
		return (Map) toolkit.getDesktopProperty(propertyName);
	}

	/**
	 * Returns the device object for specified Graphics context.
	 */
	private static GraphicsDevice getDevice(Graphics2D g) {
		final GraphicsConfiguration deviceConfiguration = g.getDeviceConfiguration();
		// A graphics context without a device configuration yields null, which skips the
		// per-device lookup.
		return deviceConfiguration == null ? null : deviceConfiguration.getDevice();
	}

}
