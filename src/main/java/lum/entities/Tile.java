package lum.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Anything placed on the screen at a pixel position with a square size.
 */
public abstract class Tile {
	/**
	 * Pixel position of the tile's corner. size is both its width and its height.
	 */
	protected int x;
	protected int y;
	protected int size;

	public Tile(int x, int y, int size) {
		this.x = x;
		this.y = y;
		this.size = size;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	/**
	 * Every subclass but Hit begins and ends sb itself, so those draws must not be called inside
	 * sb.begin().
	 */
	public abstract void draw(SpriteBatch sb);
}
