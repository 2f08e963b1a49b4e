/*
 * Moves an enemy on the room's 32-pixel grid. turn() claims the next tile toward the player by
 * setting targetX and targetY, and update() slides the drawn x and y toward that target 4 pixels a
 * frame while it advances the animation. Collision checks compare targets, not drawn positions, so
 * a tile counts as taken as soon as an enemy starts moving into it. Hit points change only through
 * hurt(), and dead is set separately by die().
 */
package lum.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import lum.main.Game;
import lum.util.Animation;
import lum.world.TiledRoom;

public class Enemy extends Tile {
	private int targetX;
	private int targetY;
	private int hitPoints = 10;
	private int maxHitPoints = 10;
	private float strength = 3;
	private boolean dead = false;
	private Animation animation;

	public Enemy(int x, int y, int size) {
		super(x, y, size);
		targetX = x;
		targetY = y;
		animation = new Animation(Game.res.getAnimation("enemy"), 4f);
	}

	/**
	 * One step toward the player's tile, along the longer distance first, else along the other.
	 */
	public void turn(Player player, Array<Enemy> enemies, TiledRoom room) {
		int dx = player.getTargetX() - targetX;
		int dy = player.getTargetY() - targetY;
		// signum gives -1, 0 or 1, so each candidate is one tile away on its axis, or no change
		// when aligned. For example, dx = 96 gives stepX = targetX + 32.
		int stepX = targetX + Integer.signum(dx) * 32;
		int stepY = targetY + Integer.signum(dy) * 32;
		// Ties go to the horizontal axis, and the other axis is tried only when the first step is
		// refused.
		if (Math.abs(dx) >= Math.abs(dy)) {
			if (!stepTo(stepX, targetY, player, enemies, room)) stepTo(targetX, stepY, player, enemies, room);
		} else {
			if (!stepTo(targetX, stepY, player, enemies, room)) stepTo(stepX, targetY, player, enemies, room);
		}
	}

	/**
	 * Takes the tile if it is an inner tile of the room that neither the player nor an enemy holds.
	 */
	private boolean stepTo(int tx, int ty, Player player, Array<Enemy> enemies, TiledRoom room) {
		// Integer division turns pixels into the room's column and row. The bounds test refuses
		// the outer ring of wall tiles, doors included.
		int col = (tx - room.getX()) / 32;
		int row = (ty - room.getY()) / 32;
		if (col < 1 || row < 1 || col > room.getWidth() - 2 || row > room.getHeight() - 2) return false;
		// This compares against the player's target, so a tile the player is walking into is
		// already taken.
		if (tx == player.getTargetX() && ty == player.getTargetY()) return false;
		for (int i = 0; i < enemies.size; i++) {
			if (enemies.get(i).targetX == tx && enemies.get(i).targetY == ty) return false;
		}
		targetX = tx;
		targetY = ty;
		return true;
	}

	public void update() {
		animation.update(0.3f);
		// At 4 pixels a frame a 32-pixel step takes 8 frames, and it lands exactly when the offset
		// is a multiple of 4.
		x += Integer.signum(targetX - x) * 4;
		y += Integer.signum(targetY - y) * 4;
	}

	@Override
	public void draw(SpriteBatch sb) {
		sb.begin();
		sb.draw(animation.getFrame(), x, y, size, size);
		sb.end();
	}

	public void hurt(int damage) {
		hitPoints -= damage;
	}

	public void die() {
		dead = true;
	}

	public boolean isDead() {
		return dead;
	}

	public int getTargetX() {
		return targetX;
	}

	public int getTargetY() {
		return targetY;
	}

	public int getHitPoints() {
		return hitPoints;
	}

	public int getMaxHitPoints() {
		return maxHitPoints;
	}

	public float getStrength() {
		return strength;
	}
}
