/*
 * Holds a pair of public, mutable integer coordinates, set by the constructor.
 */
package aurora;

/**
 * A point: a module's offset in a frame, a frame's offset in an animation, or an element's place
 * on a page.
 */
public class Position {

	public int x;
	public int y;

	public Position(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
