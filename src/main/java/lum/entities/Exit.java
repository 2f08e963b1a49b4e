/*
 * Holds a 32-pixel exit tile, drawn from a fixed 32-by-32 region of the tilesheet texture. It has
 * no state besides its position.
 */
package lum.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import lum.main.Game;

public class Exit extends Tile {
	private TextureRegion texture;

	public Exit(int x, int y) {
		super(x, y, 32);
		texture = new TextureRegion(Game.res.getTexture("tilesheet"), 416, 0, 32, 32);
	}

	@Override
	public void draw(SpriteBatch sb) {
		sb.begin();
		sb.draw(texture, x, y, size, size);
		sb.end();
	}
}
