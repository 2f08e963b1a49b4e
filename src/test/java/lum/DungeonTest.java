package lum;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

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

	@BeforeEach
	void start() {
		h = new GameHarness();
		h.startPlay();
	}

	@AfterEach
	void stop() throws Exception {
		h.close();
	}

	private static int column(Tile tile, TiledRoom room) {
		return (tile.getX() - room.getX()) / 32;
	}

	private static int row(Tile tile, TiledRoom room) {
		return (tile.getY() - room.getY()) / 32;
	}

	private static String items() {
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
		h.press(Keys.LEFT);
		assertEquals(1, column(player, room));
		assertEquals(1, row(player, room));
		h.press(Keys.D);
		assertEquals(2, column(player, room));
		assertEquals(1, row(player, room));
	}

	@Test
	void aDoorLeadsIntoTheNeighbouringRoom() {
		TiledRoom from = h.room();
		int width = from.getWidth(), height = from.getHeight();
		int row = from.getRow(), col = from.getCol();
		int key;
		if (from.isDoor_top()) {
			h.enter(from, width / 2, 1);
			key = Keys.W;
			row--;
		} else if (from.isDoor_bot()) {
			h.enter(from, width / 2, height - 2);
			key = Keys.S;
			row++;
		} else if (from.isDoor_left()) {
			h.enter(from, 1, height / 2);
			key = Keys.A;
			col--;
		} else {
			h.enter(from, width - 2, height / 2);
			key = Keys.D;
			col++;
		}
		h.press(key);
		TiledRoom to = h.room();
		assertEquals(row, to.getRow());
		assertEquals(col, to.getCol());
		Player player = h.player();
		int c = column(player, to), r = row(player, to);
		assertTrue(c >= 1 && r >= 1 && c <= to.getWidth() - 2 && r <= to.getHeight() - 2, c + "," + r);
	}

	@Test
	void aChestOpensOnceIntoTheInventory() {
		TiledRoom room = h.roomWhere(r -> r.getChest() != null);
		Tile chest = room.getChest();
		h.enter(room, column(chest, room) - 1, row(chest, room));
		h.press(Keys.D);
		assertTrue(InventoryManager.hasItem("goldpiece"));
		String opened = items();
		h.press(Keys.D);
		assertEquals(opened, items());
		assertEquals(chest.getX() - 32, h.player().getX());
		verify(Game.res.getSound("chestOpen"), times(1)).play();
		verify(h.game.getSpriteBatch(), atLeastOnce()).draw(
				argThat((TextureRegion t) -> t != null && t.getTexture() == Game.res.getTexture("goldpiece")),
				anyFloat(), anyFloat(), anyFloat(), anyFloat());
	}

	@Test
	void theExitOpensOnlyWithAKeyAndWins() {
		TiledRoom room = h.roomWhere(TiledRoom::isHasExit);
		Tile exit = room.getExit();
		h.enter(room, column(exit, room) - 1, row(exit, room));
		h.press(Keys.D);
		assertInstanceOf(Play.class, h.state());
		assertEquals(exit.getX() - 32, h.player().getX());

		InventoryManager.addItem("key", 1);
		h.press(Keys.D);
		assertInstanceOf(Win.class, h.state());
		verify(Game.res.getMusic("backgroundMusic2")).stop();
		verify(Game.res.getMusic("winMusic")).play();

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
		assertEquals(13, player.getHitPoints());
		assertEquals(2, InventoryManager.itemCountInt("potion"));
		h.click(915, 180);
		assertEquals(13, player.getHitPoints());
		assertEquals(2, InventoryManager.itemCountInt("potion"));
	}

	@Test
	@Timeout(120)
	void everyDoorOfAWorldMeetsTheMatchingDoorOfItsNeighbour() {
		for (int n = 0; n < 30; n++) {
			World world = new World(16);
			world.init();
			for (int i = 0; i < world.getRooms().size; i++) {
				TiledRoom room = world.getRooms().get(i);
				int r = room.getRow(), c = room.getCol();
				if (room.isDoor_top()) assertTrue(neighbour(world, r - 1, c).isDoor_bot());
				if (room.isDoor_bot()) assertTrue(neighbour(world, r + 1, c).isDoor_top());
				if (room.isDoor_left()) assertTrue(neighbour(world, r, c - 1).isDoor_right());
				if (room.isDoor_right()) assertTrue(neighbour(world, r, c + 1).isDoor_left());
			}
		}
	}

	private static TiledRoom neighbour(World world, int row, int col) {
		assertTrue(world.checkIfContains(row, col));
		return world.getRooms().get(world.getRoomId(row, col));
	}
}
