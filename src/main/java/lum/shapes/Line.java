/*
 * Holds a line segment between two points and draws it as an outline in its own RGBA color. It
 * begins and ends the ShapeRenderer batch itself, so draw must not be called while sr is already
 * begun.
 */
package lum.shapes;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

public class Line {
	Vector2 xy;
	Vector2 xy2;

	// default color is white
	float red = 1;
	float green = 1;
	float blue = 1;
	float alpha = 1;

	public Line(int x, int y, int x2, int y2) {
		xy = new Vector2(x, y);
		xy2 = new Vector2(x2, y2);
	}

	public void draw(ShapeRenderer sr) {
		sr.begin(ShapeRenderer.ShapeType.Line);
		sr.setColor(red, green, blue, alpha);
		sr.line(xy, xy2);
		sr.end();
	}

	public void setColor(float red, float green, float blue, float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}
}
