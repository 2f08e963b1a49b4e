package lum.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import lum.main.Game;
import lum.managers.GameStateManager;
import lum.managers.InputManager;
import lum.managers.InventoryManager;
import lum.util.Animation;
import lum.world.TiledRoom;

public class Player extends Tile {
	/**
	 * Set when the player steps into a door: newRoomIdVector is the next room's cell (x the row, y
	 * the column) and facing tells Play which door of that room to enter by.
	 */
	public boolean newRoom = false;
	public Vector2 newRoomIdVector = new Vector2();
	public int facing = 0;

	private int targetX;
	private int targetY;
	private float hitPoints = 10;
	private float maxHitPoints = 10;
	private float strength = 2;
	private Animation animation;
	private GameStateManager gsm;

	public Player(int x, int y, int size, GameStateManager gsm) {
		super(x, y, size);
		targetX = x;
		targetY = y;
		this.gsm = gsm;
		animation = new Animation(Game.res.getAnimation("player"), 4f);
	}

	/**
	 * Moves one tile on W, S, A or D while standing on the target tile. Returns true when a move
	 * began. Walls stop the player; the chest opens and the exit, with a key, wins instead.
	 */
	public boolean handleInput(TiledRoom room) {
		// Input is ignored until the slide ends, so one press never queues a second tile.
		if (x != targetX || y != targetY) return false;
		int dx = 0;
		int dy = 0;
		// Only one direction counts per press. Slots 0 to 3 are tried in this order, so the first
		// held one wins.
		if (InputManager.isDown(0)) dy = -1;
		else if (InputManager.isDown(1)) dy = 1;
		else if (InputManager.isDown(2)) dx = -1;
		else if (InputManager.isDown(3)) dx = 1;
		else return false;

		// Example: x = 64 with dx = 1 gives nextX = 96.
		int nextX = x + dx * 32;
		int nextY = y + dy * 32;
		int col = (nextX - room.getX()) / 32;
		int row = (nextY - room.getY()) / 32;

		Chest chest = room.getChest();
		// The chest and the exit are checked before doors and walls. Bumping either never moves
		// the player.
		if (chest != null && chest.getX() == nextX && chest.getY() == nextY) {
			chest.open();
			return false;
		}
		if (room.isHasExit() && room.getExit().getX() == nextX && room.getExit().getY() == nextY) {
			// Without a key the exit only blocks.
			if (InventoryManager.hasItem("key")) {
				Game.res.getMusic("backgroundMusic2").stop();
				Game.res.getMusic("winMusic").play();
				// The Win id listed in GameStateManager. setState disposes this Play first.
				gsm.setState(614926053);
			}
			return false;
		}

		// Doors sit mid-wall at column width/2 or row height/2, with integer division: width 9
		// gives column 4. A wall cell without its door flag falls through to the wall check below.
		if (row == room.getHeight() - 1 && col == room.getWidth() / 2 && room.isDoor_bot())
			return enterRoom(room.getRow() + 1, room.getCol(), 0);
		if (col == 0 && row == room.getHeight() / 2 && room.isDoor_left())
			return enterRoom(room.getRow(), room.getCol() - 1, 90);
		if (row == 0 && col == room.getWidth() / 2 && room.isDoor_top())
			return enterRoom(room.getRow() - 1, room.getCol(), 180);
		if (col == room.getWidth() - 1 && row == room.getHeight() / 2 && room.isDoor_right())
			return enterRoom(room.getRow(), room.getCol() + 1, 270);

		// Walls: only columns 1..width-2 and rows 1..height-2 can be walked.
		if (col < 1 || row < 1 || col > room.getWidth() - 2 || row > room.getHeight() - 2) return false;
		targetX = nextX;
		targetY = nextY;
		return true;
	}

	/**
	 * Reports a move, but the targets stay unchanged. The room change is signalled only through
	 * newRoom, newRoomIdVector and facing.
	 */
	private boolean enterRoom(int row, int col, int facing) {
		newRoom = true;
		newRoomIdVector.set(row, col);
		this.facing = facing;
		return true;
	}

	/**
	 * Slides 4 px a frame toward the target tile.
	 */
	public void update() {
		animation.update(0.3f);
		// 8 updates per tile, ending exactly on the target because 32 is a multiple of 4.
		x += Integer.signum(targetX - x) * 4;
		y += Integer.signum(targetY - y) * 4;
	}

	@Override
	public void draw(SpriteBatch sb) {
		sb.begin();
		sb.draw(animation.getFrame(), x, y, size, size);
		sb.end();
	}

	public void hurt(float damage) {
		hitPoints -= damage;
	}

	/**
	 * This moves only the drawn position. Unless the target is set too, update slides the player
	 * back to it.
	 */
	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getTargetX() {
		return targetX;
	}

	public int getTargetY() {
		return targetY;
	}

	public void setTargetX(int targetX) {
		this.targetX = targetX;
	}

	public void setTargetY(int targetY) {
		this.targetY = targetY;
	}

	public float getHitPoints() {
		return hitPoints;
	}

	public void setHitPoints(float hitPoints) {
		this.hitPoints = hitPoints;
	}

	public float getMaxHitPoints() {
		return maxHitPoints;
	}

	public float getStrength() {
		return strength;
	}
}
