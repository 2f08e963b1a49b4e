/*
 * Tests walking, walls, doors, chests, the exit and potions through the real Game in GameHarness,
 * pressing keys and clicking screen points as a player does. Two more tests check many freshly
 * built worlds. walk and walkInto plan routes with breadth-first searches, one over a room's inner
 * tiles and one over rooms joined by doors. They replay each route as key presses and assert that
 * every press moved the player. Room, player and world come from Play's private fields, which the
 * harness reads by reflection.
 */
package lum;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import lum.entities.Player;
import lum.entities.Tile;
import lum.main.Game;
import lum.managers.InventoryManager;
import lum.states.Menu;
import lum.states.Play;
import lum.states.Win;
import lum.world.TiledRoom;
import lum.world.World;

class DungeonTest {
	private GameHarness h;

	/** A Small world with no enemy left in any room, so that walking never turns into a fight. */
	@BeforeEach
	void start() {
		h = new GameHarness();
		h.startPlay();
		// Only each room's mobs array is emptied, in place. The world layout stays as it was
		// generated.
		for (TiledRoom room : h.world().getRooms()) room.getMobs().clear();
	}

	@AfterEach
	void stop() throws Exception {
		h.close();
	}

	private static int column(Tile tile, TiledRoom room) {
		// Integer division is exact only while a tile is at rest on the grid. press renders eleven
		// frames, more than the eight a 32-pixel move needs.
		return (tile.getX() - room.getX()) / 32;
	}

	private static int row(Tile tile, TiledRoom room) {
		return (tile.getY() - room.getY()) / 32;
	}

	/** The player's tile in the current room, numbered row by row. */
	private int tile() {
		TiledRoom room = h.room();
		// For example, column 3, row 2 of a 10-wide room is 2 * 10 + 3 = 23. walk numbers tiles
		// the same way.
		return row(h.player(), room) * room.getWidth() + column(h.player(), room);
	}

	/** Walks to an inner tile of the room on a shortest way around its chest or exit; every press must move one tile. */
	private void walk(int col, int row) {
		TiledRoom room = h.room();
		int width = room.getWidth();
		// A room with an exit has only the exit as an obstacle here; otherwise the chest is
		// avoided. -1 stands for no obstacle, a number no inner tile has.
		Tile block = room.isHasExit() ? room.getExit() : room.getChest();
		int blocked = block == null ? -1 : row(block, room) * width + column(block, room);
		// each tile's next step toward the goal, found from the goal outward
		Map<Integer, Integer> next = new HashMap<Integer, Integer>();
		ArrayDeque<Integer> queue = new ArrayDeque<Integer>();
		int goal = row * width + col;
		// The search runs breadth-first from the goal, so next maps each reachable inner tile to a
		// neighbour one step closer. The goal maps to itself.
		next.put(goal, goal);
		queue.add(goal);
		while (!queue.isEmpty()) {
			int tile = queue.remove();
			for (int neighbour : new int[] {tile - 1, tile + 1, tile - width, tile + width}) {
				// A neighbour past a row end wraps into the adjacent row in this numbering, but it
				// lands in column 0 or width-1, which the bounds test rejects.
				int c = neighbour % width, r = neighbour / width;
				// putIfAbsent returns null only on a tile's first visit, so each tile is queued
				// once and keeps its first, shortest, parent.
				if (c >= 1 && r >= 1 && c <= width - 2 && r <= room.getHeight() - 2 && neighbour != blocked
						&& next.putIfAbsent(neighbour, tile) == null) queue.add(neighbour);
			}
		}
		// The current tile must be reachable from the goal. Otherwise next.get returns null and
		// unboxing it throws.
		for (int tile = tile(); tile != goal; tile = tile()) {
			int step = next.get(tile) - tile;
			// A step of +1 or -1 changes the column (D, A). A step of +width moves to the next row
			// (S) and -width to the previous row (W).
			h.press(step == 1 ? Keys.D : step == -1 ? Keys.A : step > 0 ? Keys.S : Keys.W);
			assertEquals(tile + step, tile());
		}
	}

	/** Walks to the door toward a neighbouring room, and through it. */
	private void throughDoor(TiledRoom to) {
		TiledRoom room = h.room();
		int width = room.getWidth(), height = room.getHeight();
		if (to.getRow() < room.getRow()) {
			// Doors sit at the middle column of the top and bottom walls and at the middle row of
			// the side walls, the same width / 2 and height / 2 that Player.handleInput checks.
			// The walk stops beside the door, then one press crosses it.
			walk(width / 2, 1);
			h.press(Keys.W);
		} else if (to.getRow() > room.getRow()) {
			walk(width / 2, height - 2);
			h.press(Keys.S);
		} else if (to.getCol() < room.getCol()) {
			walk(1, height / 2);
			h.press(Keys.A);
		} else {
			walk(width - 2, height / 2);
			h.press(Keys.D);
		}
	}

	/** Walks room by room through the doors, on a shortest way, into the nearest room that passes the test. */
	private TiledRoom walkInto(Predicate<TiledRoom> test) {
		Map<TiledRoom, TiledRoom> previous = new HashMap<TiledRoom, TiledRoom>();
		ArrayDeque<TiledRoom> queue = new ArrayDeque<TiledRoom>();
		TiledRoom target = h.room();
		// The search runs breadth-first over door links from the current room, so the first room
		// that passes is a nearest one. If none passes, queue.remove throws once the reachable
		// rooms run out.
		while (!test.test(target)) {
			for (TiledRoom neighbour : neighbours(h.world(), target)) {
				if (previous.putIfAbsent(neighbour, target) == null) queue.add(neighbour);
			}
			target = queue.remove();
		}
		ArrayDeque<TiledRoom> way = new ArrayDeque<TiledRoom>();
		// previous links each room to the one it was reached from. Pushing while walking back puts
		// the way in forward order.
		for (TiledRoom room = target; room != h.room(); room = previous.get(room)) way.push(room);
		for (TiledRoom room : way) throughDoor(room);
		return target;
	}

	private static String items() {
		// The four counts are joined into one string, so a change in any of them changes the
		// result.
		return InventoryManager.itemCountStr("goldpiece") + InventoryManager.itemCountStr("potion")
				+ InventoryManager.itemCountStr("key") + InventoryManager.itemCountStr("magic-potato");
	}

	@Test
	void thePlayerWalksTheInnerTilesAndWallsStopIt() {
		TiledRoom room = h.room();
		Player player = h.player();
		assertEquals(1, column(player, room));
		assertEquals(1, row(player, room));
		h.press(Keys.W);
		// W from row 1 targets the wall row, which handleInput refuses unless that cell is the
		// door.
		h.press(Keys.LEFT);
		assertEquals(1, column(player, room));
		assertEquals(1, row(player, room));
		h.press(Keys.D);
		assertEquals(2, column(player, room));
		assertEquals(1, row(player, room));
	}

	@Test
	void aDoorLeadsIntoTheNeighbouringRoom() {
		TiledRoom to = neighbours(h.world(), h.room()).get(0);
		throughDoor(to);
		assertSame(to, h.room());
		Player player = h.player();
		int c = column(player, to), r = row(player, to);
		// The entry tile must be an inner one, not the door cell just crossed.
		assertTrue(c >= 1 && r >= 1 && c <= to.getWidth() - 2 && r <= to.getHeight() - 2, c + "," + r);
	}

	@Test
	void aChestOpensOnceIntoTheInventory() {
		TiledRoom room = walkInto(r -> r.getChest() != null);
		Tile chest = room.getChest();
		// This assumes the tile left of the chest is an inner tile walk can reach, so that D bumps
		// the chest.
		walk(column(chest, room) - 1, row(chest, room));
		h.press(Keys.D);
		assertTrue(InventoryManager.hasItem("goldpiece"));
		String opened = items();
		// The second bump finds the chest already opened: handleInput returns before moving, so
		// both the items and the position stay the same.
		h.press(Keys.D);
		assertEquals(opened, items());
		assertEquals(chest.getX() - 32, h.player().getX());
		// Content creates sounds through Gdx.audio, which the harness deep-stubs, so the returned
		// sound is a mock whose play calls are counted.
		verify(Game.res.getSound("chestOpen"), times(1)).play();
		// press clears the batch's recorded calls first, so only a draw of a region on the
		// goldpiece texture after the second bump can match.
		verify(h.game.getSpriteBatch(), atLeastOnce()).draw(
				argThat((TextureRegion t) -> t != null && t.getTexture() == Game.res.getTexture("goldpiece")),
				anyFloat(), anyFloat(), anyFloat(), anyFloat());
	}

	@Test
	void theExitOpensOnlyWithAKeyAndWins() {
		TiledRoom room = walkInto(TiledRoom::isHasExit);
		Tile exit = room.getExit();
		walk(column(exit, room) - 1, row(exit, room));
		h.press(Keys.D);
		// Without a key the exit only blocks. The state stays Play and the player stays beside the
		// exit.
		assertInstanceOf(Play.class, h.state());
		assertEquals(exit.getX() - 32, h.player().getX());

		InventoryManager.addItem("key", 1);
		h.press(Keys.D);
		assertInstanceOf(Win.class, h.state());
		verify(Game.res.getMusic("backgroundMusic2")).stop();
		verify(Game.res.getMusic("winMusic")).play();

		// The test expects this screen point on Win to lead back to Menu. times(2) expects one
		// play for each of the two Menu screens this run has shown.
		h.click(415, 345);
		assertInstanceOf(Menu.class, h.state());
		verify(Game.res.getMusic("winMusic")).stop();
		verify(Game.res.getMusic("backgroundMusic1"), times(2)).play();
	}

	@Test
	void clickingAPotionHealsBelowTheMaximumOnly() {
		Player player = h.player();
		player.hurt(1);
		h.click(915, 180);
		// 9 + 4 = 13. A potion used below the maximum of 10 adds its full 4, even past the
		// maximum, and the count drops to 2.
		assertEquals(13, player.getHitPoints());
		assertEquals(2, InventoryManager.itemCountInt("potion"));
		// At 13, which is not below 10, a second click neither heals nor uses a potion.
		h.click(915, 180);
		assertEquals(13, player.getHitPoints());
		assertEquals(2, InventoryManager.itemCountInt("potion"));
	}

	@Test
	@Timeout(120)
	void everyDoorOfAWorldMeetsTheMatchingDoorOfItsNeighbour() {
		// Thirty builds are made, so more layouts are checked than one world would give.
		for (int n = 0; n < 30; n++) {
			World world = new World(16);
			world.init();
			for (int i = 0; i < world.getRooms().size; i++) {
				TiledRoom room = world.getRooms().get(i);
				int r = room.getRow(), c = room.getCol();
				// neighbour asserts that the cell holds a room before the facing door is checked.
				if (room.isDoor_top()) assertTrue(neighbour(world, r - 1, c).isDoor_bot());
				if (room.isDoor_bot()) assertTrue(neighbour(world, r + 1, c).isDoor_top());
				if (room.isDoor_left()) assertTrue(neighbour(world, r, c - 1).isDoor_right());
				if (room.isDoor_right()) assertTrue(neighbour(world, r, c + 1).isDoor_left());
			}
		}
	}

	/** A keypoint drawn on the spawn cell made every later keypoint fail its check, and the world was never built. */
	@Test
	@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void aSmallWorldIsAlwaysBuilt() {
		// The test runs on a separate thread, so the timeout can end a build that never returns.
		for (int n = 0; n < 500; n++) new World(16).init();
	}

	/**
	 * Lists door-joined rooms in the order top, bottom, left, right. walkInto's search and
	 * aDoorLeadsIntoTheNeighbouringRoom's choice of room follow this order.
	 */
	private static List<TiledRoom> neighbours(World world, TiledRoom room) {
		List<TiledRoom> list = new ArrayList<TiledRoom>();
		int r = room.getRow(), c = room.getCol();
		if (room.isDoor_top()) list.add(neighbour(world, r - 1, c));
		if (room.isDoor_bot()) list.add(neighbour(world, r + 1, c));
		if (room.isDoor_left()) list.add(neighbour(world, r, c - 1));
		if (room.isDoor_right()) list.add(neighbour(world, r, c + 1));
		return list;
	}

	private static TiledRoom neighbour(World world, int row, int col) {
		// The cell is asserted first, so a door into an empty cell fails the test before any room
		// id is looked up.
		assertTrue(world.checkIfContains(row, col));
		return world.getRooms().get(world.getRoomId(row, col));
	}
}
