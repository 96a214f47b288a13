package app.table;

/**
 * The seed source of the registry-backed classes; it hashes as {@link BitHashNode} does.
 */
public class EntryRegistry extends BitHashNode {
	private EntryRegistry(long high, long low, Object salt) {
		super(high, low, salt);
	}

	public static BitHashNode forKeys(long high, long low, Object salt) {
		return new EntryRegistry(high, low, salt);
	}
}
