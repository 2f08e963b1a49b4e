/*
 * Tests fights built on a spawn room at least six tiles wide. The room holds one enemy placed by
 * hand at inner column 4, row 1, and the player starts at (1, 1). One step right lets the enemy
 * take column 3 beside the player, which the tests expect to open the fight that Play keeps in its
 * fightScreen field. The tests then drive the fight with key presses and runs of frames. They
 * check hit points, inventory counts, sounds and state changes, and finally test Enemy.turn on its
 * own.
 */
package lum;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.utils.Array;

import lum.entities.Enemy;
import lum.entities.Player;
import lum.main.Fight;
import lum.main.Game;
import lum.managers.InventoryManager;
import lum.states.Dead;
import lum.states.Menu;
import lum.world.TiledRoom;

class FightTest {
	private GameHarness h;
	private TiledRoom room;
	private Enemy enemy;
	private Player player;

	/** The player on the spawn room's first inner tile, alone with an enemy three tiles to its right. */
	@BeforeEach
	void start() {
		h = new GameHarness();
		h.startPlay();
		// Width 6 gives inner columns 1 to 4, enough room for the enemy at column 4.
		room = h.spawnWhere(r -> r.getWidth() >= 6);
		room.getMobs().clear();
		// Positions are the room origin plus tiles times 32: here column 4, row 1.
		enemy = new Enemy(room.getX() + 4 * 32, room.getY() + 32, 32);
		room.getMobs().add(enemy);
		player = h.player();
	}

	@AfterEach
	void stop() throws Exception {
		h.close();
	}

	private Fight fight() {
		return GameHarness.field(h.state(), "fightScreen");
	}

	/** Steps next to the enemy and waits for the fight screen to slide in. */
	private Fight startFight() {
		h.press(Keys.D);
		h.frames(12);
		return fight();
	}

	@Test
	void theEnemyStepsTowardThePlayerAndANeighbourStartsAFight() {
		h.press(Keys.D);
		// From column 4 the dx to the player's target at column 2 is -64 and dy is 0, so the enemy
		// steps left to column 3.
		assertEquals(room.getX() + 3 * 32, enemy.getTargetX());
		assertEquals(room.getX() + 3 * 32, enemy.getX());
		assertSame(enemy, GameHarness.field(fight(), "enemy"));
	}

	@Test
	void attackingUntilTheEnemyDiesEndsTheFightAndRemovesIt() {
		Fight fight = startFight();
		player.setHitPoints(1000);
		// The loop is capped at twelve rounds of Enter plus 40 frames, so a fight that never ends
		// fails instead of hanging. 1000 hit points keep the player alive throughout.
		for (int i = 0; i < 12 && !fight.isFightOver(); i++) {
			h.press(Keys.ENTER);
			h.frames(40);
		}
		assertTrue(fight.isFightOver());
		assertTrue(enemy.isDead());
		assertFalse(room.getMobs().contains(enemy, true));
		h.press(Keys.D);
		// With the enemy gone from mobs, column 3 is free, so the player moves from column 2 to
		// column 3.
		assertEquals(room.getX() + 3 * 32, player.getX());
	}

	@Test
	void aPotionHealsFourAndIsUsedUp() {
		startFight();
		player.hurt(5);
		h.press(Keys.S);
		h.press(Keys.ENTER);
		// Hurt from 10 to 5, the potion brings the player to 9 and the count to 2. The enemy keeps
		// all 10 hit points.
		assertEquals(9, player.getHitPoints());
		assertEquals(2, InventoryManager.itemCountInt("potion"));
		assertEquals(10, enemy.getHitPoints());
	}

	@Test
	void aMagicPotatoTriplesTheNextHit() {
		InventoryManager.addItem("magic-potato", 1);
		startFight();
		h.press(Keys.D);
		h.press(Keys.ENTER);
		assertFalse(InventoryManager.hasItem("magic-potato"));
		h.press(Keys.A);
		h.press(Keys.ENTER);
		boolean critical = !mockingDetails(Game.res.getSound("demonCrit")).getInvocations().isEmpty();
		// Strength 2 tripled is 6. A critical, detected by any play of demonCrit, triples it
		// again, so the enemy ends at 10 - 6 = 4 or 10 - 18 = -8.
		assertEquals(10 - 2 * 3 * (critical ? 3 : 1), enemy.getHitPoints());
	}

	@Test
	void theEnemysHitsBringThePlayerToGameOverAndItsButtonToTheMenu() {
		startFight();
		player.setHitPoints(0.5f);
		// Negative damage adds 1000 hit points, so the enemy outlasts the loop and only its hits
		// decide the outcome. At 0.5 hit points the player falls to the first hit.
		enemy.hurt(-1000);
		for (int i = 0; i < 40 && !(h.state() instanceof Dead); i++) {
			h.press(Keys.ENTER);
			h.frames(40);
		}
		assertInstanceOf(Dead.class, h.state());
		verify(Game.res.getSound("playerHurt")).play();
		// gameOver is checked a few frames after entering Dead, and it must have played once, not
		// once per frame.
		h.frames(5);
		verify(Game.res.getSound("gameOver"), times(1)).play();
		h.click(415, 345);
		assertInstanceOf(Menu.class, h.state());
		verify(Game.res.getMusic("backgroundMusic2")).stop();
		// times(2) again counts the start Menu and the one reached from Dead.
		verify(Game.res.getMusic("backgroundMusic1"), times(2)).play();
	}

	@Test
	void anEnemyStepsAroundOtherEnemiesAndNeverOntoThePlayer() {
		Array<Enemy> enemies = room.getMobs();
		enemies.clear();
		enemies.add(new Enemy(room.getX() + 3 * 32, room.getY() + 2 * 32, 32));
		Enemy blocked = new Enemy(room.getX() + 4 * 32, room.getY() + 2 * 32, 32);
		// The player is at (1, 1) and blocked at (4, 2): dx = -96 outweighs dy = -32, but (3, 2)
		// holds the first enemy. So the enemy falls back to stepping up to (4, 1).
		blocked.turn(player, enemies, room);
		assertEquals(room.getX() + 4 * 32, blocked.getTargetX());
		assertEquals(room.getY() + 32, blocked.getTargetY());

		Enemy beside = new Enemy(room.getX() + 2 * 32, room.getY() + 32, 32);
		// From (2, 1) the step left is the player's tile and dy is 0. The fallback targets the
		// enemy's own tile, which is inner and not in the list, so it stays where it is.
		beside.turn(player, enemies, room);
		assertEquals(room.getX() + 2 * 32, beside.getTargetX());
		assertEquals(room.getY() + 32, beside.getTargetY());
	}
}
