package app.base;

/**
 * A doubly linked list whose cells can be walked directly.
 */
public class CellList {
	private Cell first;
	private Cell last;
	private int size;

	public Cell add(Object o) {
		Cell c = new Cell(o);
		c.previous = last;
		if (last == null)
			first = c;
		else
			last.next = c;
		last = c;
		size++;
		return c;
	}

	public Cell firstCell() {
		return first;
	}

	public Cell lastCell() {
		return last;
	}

	public Object last() {
		return last == null ? null : last.info;
	}

	public int size() {
		return size;
	}

	public boolean isEmpty() {
		return size == 0;
	}

	/** Fills the given array when it is large enough, else a new one of its runtime type. */
	public Object[] toArray(Object[] a) {
		if (a.length < size)
			a = (Object[]) java.lang.reflect.Array.newInstance(a.getClass().getComponentType(), size);
		int i = 0;
		for (Cell c = first; c != null; c = c.succ())
			a[i++] = c.info;
		return a;
	}

	public Cursor cursor() {
		return new Cursor() {
			private Cell cell = first;

			public boolean ok() {
				return cell != null;
			}

			public void next() {
				cell = cell.succ();
			}

			public Object current() {
				return cell.info;
			}
		};
	}
}
