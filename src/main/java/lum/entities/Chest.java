/*
 * Holds a 32-pixel chest tile that gives random loot to the shared inventory the first time it is
 * opened. Every later open() returns at once. The texture region is flipped vertically once, when
 * the chest is built.
 */
package lum.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import lum.main.Game;
import lum.managers.InventoryManager;

public class Chest extends Tile {
	private TextureRegion texture;
	private boolean opened = false;

	public Chest(int x, int y) {
		super(x, y, 32);
		texture = new TextureRegion(Game.res.getTexture("chest"));
		texture.flip(false, true);
	}

	/**
	 * Gives its items once: some gold, and a chance each of a potion, a key and a magic potato.
	 */
	public void open() {
		// The flag is set before any loot is given, so a second bump gives nothing and plays no
		// sound.
		if (opened) return;
		opened = true;
		Game.res.getSound("chestOpen").play();
		// MathUtils.random(int, int) includes both ends, so the gold comes as 1 to 10 pieces.
		InventoryManager.addItem("goldpiece", MathUtils.random(1, 10));
		if (MathUtils.randomBoolean()) InventoryManager.addItem("potion", 1);
		if (MathUtils.randomBoolean()) InventoryManager.addItem("key", 1);
		if (MathUtils.randomBoolean()) InventoryManager.addItem("magic-potato", 1);
	}

	@Override
	public void draw(SpriteBatch sb) {
		sb.begin();
		sb.draw(texture, x, y, size, size);
		sb.end();
	}
}
