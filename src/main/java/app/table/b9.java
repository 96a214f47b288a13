package app.table;

/**
 * Config part that sets up a realizer when the config is given to it.
 */
public interface b9 {
	void initialize(NodeRealizer realizer);
}
