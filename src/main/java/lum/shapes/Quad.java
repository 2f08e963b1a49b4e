/*
 * Draws a filled rectangle with a ShapeRenderer in its own begin/end pair. Its color and position
 * can be changed after construction, but its size cannot.
 */
package lum.shapes;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class Quad {
	int x;
	int y;
	int width;
	int height;

	// default color is white
	float red = 1;
	float green = 1;
	float blue = 1;
	float alpha = 1;

	public Quad(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * sr must not already be begun, since ShapeRenderer.begin throws while a pass is open.
	 */
	public void draw(ShapeRenderer sr) {
		sr.begin(ShapeRenderer.ShapeType.Filled);
		sr.setColor(red, green, blue, alpha);
		sr.rect(x, y, width, height);
		sr.end();
	}

	public void setColor(float red, float green, float blue, float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}
}
