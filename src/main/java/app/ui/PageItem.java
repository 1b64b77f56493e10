/*
 * Holds one page entry whose label is the one-based form of its zero-based position, so position 0
 * gives "1", together with a count and an enabled flag that starts false.
 */
package app.ui;

public class PageItem {
	public int position;
	public String label;
	public int count;
	public boolean enabled = false;

	public PageItem(int position, int count) {
		this.position = position;
		this.label = String.valueOf(position + 1);
		this.count = count;
	}
}
