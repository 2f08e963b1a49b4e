package lum.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import lum.main.Game;

/**
 * A floating number or message that rises for a second, then is no longer visible.
 */
public class Hit extends Tile {
	private String text;
	private int age = 0;
	private float[] color = {1, 1, 1, 1};

	public Hit(int x, int y, int size, String text) {
		super(x, y, size);
		this.text = text;
	}

	public void update() {
		// The text moves 1 px up per update, 60 px over its visible life.
		y--;
		age++;
	}

	public boolean getVisibility() {
		// True for the first 60 updates, false from then on.
		return age < 60;
	}

	public void setColor(float r, float g, float b, float a) {
		color[0] = r;
		color[1] = g;
		color[2] = b;
		color[3] = a;
	}

	/**
	 * Writes the text with the shared font; sb must already be begun.
	 */
	@Override
	public void draw(SpriteBatch sb) {
		Game.font.setColor(color[0], color[1], color[2], color[3]);
		Game.font.draw(sb, text, x, y);
	}
}
