/*
 * Runs one dungeon session: it builds a World of gsm.mapSize and places the player in the spawn
 * room. Each update then runs either walking mode or fighting mode, as chosen by gameState. In
 * walking mode, a player move gives every enemy of the current room one turn. The player gets the
 * next turn once it reaches its target tile, and an enemy next to that tile starts a Fight. The
 * mini map follows the current room on every update, the big map only on a room change, and the
 * inventory panel mirrors InventoryManager's list.
 */
package lum.states;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import lum.entities.Enemy;
import lum.entities.Player;
import lum.main.Fight;
import lum.main.Game;
import lum.managers.GameStateManager;
import lum.managers.InputManager;
import lum.managers.InventoryManager;
import lum.util.BigMap;
import lum.util.Inventory;
import lum.util.MiniMap;
import lum.world.World;

public class Play extends GameState {

	private boolean playerTurn = true;
	private boolean enemyTurn = false;

	/**
	 * Only the difference between these two values matters, because gameState is only ever
	 * compared against them.
	 */
	private int walking = 726354;
	private int fighting = 286478;
	private int gameState = walking;

	private Player player;

	public TextureRegion tex;

	private Fight fightScreen;
	private World world;
	private int room;

	protected TextureRegion dirt;

	private Inventory inventory;
	private MiniMap mmap;
	private BigMap bmap;
	private boolean showMap = false;

	public Play(GameStateManager gsm) {
		super(gsm);

		world = new World(gsm.mapSize);
		world.init();
		room = world.getSpawnPos();

		mmap = new MiniMap(896, 0, 128, world);
		mmap.init();

		bmap = new BigMap(0, 0, 576, world);
		bmap.init();
		int col = world.getRooms().get(room).getCol();
		int row = world.getRooms().get(room).getRow();
		bmap.update(row, col);

		dirt = new TextureRegion(Game.res.getTexture("background"), 0, 0, 512, 256);

		player = new Player(world.getRooms().get(room).getX() + 32,
				world.getRooms().get(room).getY() + 32, 32, gsm);

		inventory = new Inventory(896, 0);
		inventory.init(player);
		// InventoryManager is static, so init here drops any items left from an earlier session
		// before the starting three potions are added.
		InventoryManager.init();
		InventoryManager.addItem("potion", 3);
	}

	@Override
	public void handleInput() {
		// The unbraced if covers the next statement, so input is only read on the player's turn. A
		// true result passes the turn to the enemies.
		if (playerTurn)

			if (player.handleInput(world.getRooms().get(room))) {
				playerTurn = false;
				enemyTurn = true;
			}

		if (InputManager.isPressed(6)) {
			showMap = !showMap;
		}

	}

	@Override
	public void update(float dt) {
		boolean newMaploaded = false;
		if (gameState == walking) {

			handleInput();
			if (player.newRoom) {
				newMaploaded = true;
				player.newRoom = false;
				room = world.getRoomId((int) player.newRoomIdVector.x, (int) player.newRoomIdVector.y);
				int newRoomHeight = world.getRooms().get(room).getHeight();
				int newRoomWidth = world.getRooms().get(room).getWidth();

				// A room change puts the player on the entry edge for its facing, with the target
				// one tile inward. For example, facing 0 into a room 7 tiles wide at x 320 gives x
				// = (7/2)*32+320 = 416, with y at the room's Y and the target at Y+32.
				if (player.facing == 0) {
					player.setY(world.getRooms().get(room).getY());
					player.setTargetY(player.getY() + 32);
					player.setX((newRoomWidth / 2) * 32 + world.getRooms().get(room).getX());
					player.setTargetX(player.getX());
				}

				else if (player.facing == 90) {
					player.setY(
							(newRoomHeight / 2) * 32 + world.getRooms().get(room).getY());
					player.setTargetY(player.getY());
					player.setX((newRoomWidth - 1) * 32 + world.getRooms().get(room).getX());
					player.setTargetX(player.getX() - 32);
				}

				else if (player.facing == 180) {
					player.setY((newRoomHeight - 1) * 32
							+ world.getRooms().get(room).getY());
					player.setTargetY(player.getY() - 32);
					player.setX((newRoomWidth / 2) * 32 + world.getRooms().get(room).getX());
					player.setTargetX(player.getX());
				}

				else if (player.facing == 270) {
					player.setY(
							(newRoomHeight / 2) * 32 + world.getRooms().get(room).getY());
					player.setTargetY(player.getY());
					player.setX(world.getRooms().get(room).getX());
					player.setTargetX(player.getX() + 32);
				}

			}

			Array<Enemy> enemies = world.getRooms().get(room).getMobs();
			// Enemies act once per player move. Clearing enemyTurn stops them from acting again on
			// later frames while the player is still moving.
			if (!playerTurn && enemyTurn) {
				for (Enemy e : enemies) {
					e.turn(player, enemies, world.getRooms().get(room));
				}
				enemyTurn = false;
			}

			if (!playerTurn && player.getX() == player.getTargetX() && player.getY() == player.getTargetY()) {
				enemyTurn = false;
				playerTurn = true;
			}

			// Dead enemies are dropped by refilling the array returned by getMobs with only the
			// survivors.
			Array<Enemy> aliveEnemies = new Array<Enemy>();
			for (Enemy e : enemies) {
				e.update();
				if (!e.isDead()) aliveEnemies.add(e);
			}
			enemies.clear();
			enemies.addAll(aliveEnemies);
			aliveEnemies.clear();

			int startX = -32;
			int startY = -32;
			int stepSize = 32;

			// start a fight when an enemy stands on one of the tiles around the player's target tile
			for (int y = 0; y < 3; y++) {
				// Offsets of -32, 0 and 32 on each axis cover the target tile and its eight
				// neighbours. For example, a target of (96, 64) checks x from 64 to 128 and y from
				// 32 to 96. If several enemies match, the last one checked becomes the fight's
				// opponent.
				float checkY = player.getTargetY() + startY + (y * stepSize);
				for (int x = 0; x < 3; x++) {
					float checkX = player.getTargetX() + startX + (x * stepSize);
					for (Enemy e : enemies) {
						if (e.getTargetX() == checkX && e.getTargetY() == checkY) {
							if (playerTurn) {
								gameState = fighting;
								fightScreen = new Fight(sr, sb, player, e, gsm);
							}
						}
					}
				}
			}

			player.update();
		}

		// ================== Combat code =====================

		else if (gameState == fighting && playerTurn) {

			fightScreen.update();
			if (fightScreen.isFightOver()) gameState = walking;
		}

		int col = world.getRooms().get(room).getCol();
		int row = world.getRooms().get(room).getRow();
		mmap.update(row, col);

		if (newMaploaded) {
			bmap.update(row, col);
			newMaploaded = false;
		}

		inventory.update(InventoryManager.getInventory());
	}

	@Override
	public void render() {
		sb.setProjectionMatrix(cam.combined);
		sr.setProjectionMatrix(cam.combined);

		sb.begin();
		for (int x = 0; x < 2; x++) {
			for (int y = 0; y <= 2; y++) {
				sb.draw(dirt, x * 512, y * 256);

			}

		}
		sb.end();

		if (gameState == fighting) {
			fightScreen.draw();
		}

		else {

			world.getRooms().get(room).draw(sb);
			player.draw(sb);

			inventory.draw(sb, sr);
			mmap.draw(sb, sr);

			if (showMap) bmap.draw(sb, sr);

		}

	}

	@Override
	public void dispose() {

	}

}
