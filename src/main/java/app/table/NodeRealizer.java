package app.table;

import java.beans.PropertyChangeSupport;

/**
 * The drawing state of a node: the config it is drawn with. Listeners hear when the config
 * changes ("configuration") and when the node is to be drawn again ("refresh").
 */
public class NodeRealizer {
	RealizerConfig config;
	final PropertyChangeSupport changes = new PropertyChangeSupport(this);

	void notifyConfigurationChanged() {
		changes.firePropertyChange("configuration", null, config.name);
	}

	void refresh() {
		changes.firePropertyChange("refresh", null, config.name);
	}
}
