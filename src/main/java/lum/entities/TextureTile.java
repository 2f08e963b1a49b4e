/*
 * Draws a given texture region scaled to the tile's square size, beginning and ending the batch
 * itself.
 */
package lum.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextureTile extends Tile {
	private TextureRegion region;

	public TextureTile(TextureRegion region, int x, int y, int size) {
		super(x, y, size);
		this.region = region;
	}

	@Override
	public void draw(SpriteBatch sb) {
		sb.begin();
		sb.draw(region, x, y, size, size);
		sb.end();
	}
}
