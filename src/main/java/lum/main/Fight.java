package lum.main;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import lum.entities.Enemy;
import lum.entities.Hit;
import lum.entities.Player;
import lum.managers.GameStateManager;
import lum.managers.InputManager;
import lum.managers.InventoryManager;
import lum.shapes.Quad;
import lum.util.Animation;

public class Fight {

	// BATTLESCREEN

	// ============================
	// GENERIC INTERNAL VARIABLES
	// ============================

	protected int fighting = 23984;
	protected int introAnimation = 23234;
	protected int death = 328967;
	/**
	 * Starts in the intro slide; update() switches to fighting once the wall and floor both reach
	 * x = 0. Nothing shown sets death.
	 */
	protected int fightState = introAnimation;

	protected ShapeRenderer sr;
	protected SpriteBatch sb;

	// BACKGROUND/FLOOR IMAGE VARIABLES
	// ====================================
	private TextureRegion backWall;
	/**
	 * Wall starts one screen width (1024) off to the right and slides left; the floor starts one
	 * width off to the left and slides right.
	 */
	private int backWallX = 1024;
	private int backWallY = 0;

	private TextureRegion floor;
	private int floorX = -1024;
	private int floorY = 176;

	// ====================================

	// ========================
	// ENEMY ANIMATION VARIABLES
	// ========================
	protected Animation enemyAnimation;
	protected TextureRegion[] enemyTex;
	// ========================

	// =========================
	// PLAYER ANIMATION VARIABLES
	// =========================
	protected Animation playerAnimation;
	protected TextureRegion[] playerTex;
	// =========================

	// OPTIONS MENU
	protected TextureRegion optionMenu;
	protected TextureRegion hitborder;

	protected Player player;
	protected Enemy enemy;

	// Array containing floating hit numbers.
	protected Array<Hit> hits;

	// Just a dark red quad the size of the screen.
	protected Quad gameOver;

	// ===================
	// HEALTH BAR VARIABLES
	// ===================
	protected TextureRegion fullHeart;
	protected TextureRegion halfHeart;
	protected TextureRegion emptyHeart;
	// ===================

	// ===================
	// SELECTOR VARIABLES
	// ===================
	protected Animation selectorAnimation;
	protected TextureRegion[] selector;
	protected Vector2 selectorPos;
	// ===================

	// OTHER FIGHT VARIABLES
	// ======================
	protected boolean playerTurn = true;
	/**
	 * Starts at 30 so the first attack is allowed at once, since it needs turnWait > 15.
	 */
	protected int turnWait = 30;
	protected boolean fightOver = false;

	// Position parameters
	// Participant current position is x, y and scale

	protected Vector2 playerIdle;
	protected Vector2 playerCurrent;
	protected float playerScaleWidth = 1.0f;
	protected float playerScaleHeight = 1.0f;

	protected Vector2 enemyIdle;
	protected Vector2 enemyCurrent;
	protected float enemyScaleWidth = 1.0f;
	protected float enemyScaleHeight = 1.0f;

	// Which option is the player currently selecting
	protected String selectedOption = "attack";
	/**
	 * Set by the magic potato and cleared by the next player attack, so it triples only one hit.
	 */
	protected boolean potatoActivated = false;
	
	protected GameStateManager gsm;

	// ======================

	public Fight(ShapeRenderer sr, SpriteBatch sb, Player player, Enemy enemy,
			GameStateManager gsm) {
		// Reference to spritebatch & shaperenderer
		this.sr = sr;
		this.sb = sb;
		this.gsm = gsm;

		// Sets players and enemy
		this.player = player;
		this.enemy = enemy;

		// Positional parameters, are assumed to be the resting position of the
		// sprite
		playerIdle = new Vector2(114, 202);
		// A copy, so moving playerCurrent during an attack leaves the idle position unchanged.
		playerCurrent = new Vector2(playerIdle);

		enemyIdle = new Vector2(120, 94);
		enemyCurrent = new Vector2(enemyIdle);

		// Array of the on-screen hits
		hits = new Array<Hit>();

		// ========================
		// GRAPHICS SETTINGS
		// ========================

		// Textures of the background and floor
		backWall = new TextureRegion(Game.res.getTexture("wall-fight"));
		// Textures are flipped vertically because both cameras use a y-down ortho projection.
		backWall.flip(false, true);
		floor = new TextureRegion(Game.res.getTexture("floor-fight"));
		floor.flip(false, true);

		// Enemy animation
		enemyTex = Game.res.getAnimation("enemy-fight");
		enemyAnimation = new Animation(enemyTex, 4f);

		// Player animation
		playerTex = Game.res.getAnimation("player-fight");
		playerAnimation = new Animation(playerTex, 4f);

		// Selector animation, arrow pointer -->
		selector = Game.res.getAnimation("selector");
		selectorAnimation = new Animation(selector, 2f);
		selectorPos = new Vector2(550, 455);

		// Draws a menu with the options on the screen
		optionMenu = new TextureRegion(Game.res.getTexture("fight-menu"));
		optionMenu.flip(false, true);

		// Screen border shown when the player is low on health
		hitborder = new TextureRegion(Game.res.getTexture("hitborder"));
		hitborder.flip(false, true);

		// Quad with the size of the screen, drawn on game over
		gameOver = new Quad(0, 0, 1024, 576);
		// Full-screen quad (1024x576) drawn only while fightState == death.
		gameOver.setColor(0.6f, 0.1f, 0.0f, 1);

		// ========================
		// HEALTH BAR GRAPHICS
		// ========================

		// Hearts for the player/enemy hitpoints display

		// Full heart x: 500, y: 75, w: 32, h: 32
		// Full heart
		fullHeart = new TextureRegion(Game.res.getTexture("fight-menu"), 500,
				75, 32, 32);
		fullHeart.flip(false, true);

		// Half heart
		halfHeart = new TextureRegion(Game.res.getTexture("fight-menu"), 532,
				75, 32, 32);
		halfHeart.flip(false, true);

		// Empty heart
		emptyHeart = new TextureRegion(Game.res.getTexture("fight-menu"), 564,
				75, 32, 32);
		emptyHeart.flip(false, true);
	}

	/**
	 * Updates the fights state
	 * */
	public void update() {

		// Updates the enemy, player and selector animations
		enemyAnimation.update(0.3f);
		playerAnimation.update(0.3f);
		// Fixed steps per frame, not delta time, so animation speed follows the frame rate.
		selectorAnimation.update(0.10f);

		// ====== FIGHT LOOP ======= //

		// Fight is in progress.
		if (fightState == fighting) {

			// =====================================
			// KEY HANDLING UPDATE FUNCTIONS
			// =====================================

			// Enter/INTERACT KEY
			if (InputManager.isPressed(5)) {
				// Attack the enemy
				if (playerTurn && turnWait > 15
						&& selectedOption == "attack") {
					// ===== ATTACKING ENEMY =======
					// Calculation for attack numbers
					int playerDamage = 0;

					// Critical hits roll a random number from 0 to 2 and
					// is considered a "critical hit" if 0
					int criticalHitRandom = (int) Math.round(Math.random() * 2);

					// Position where the hit number is going to be.
					int posRandom = (int) (Math.round(Math.random() * 2) - 1);

					// Math.round(random*2) gives 0 with about 25% odds, 1 with 50% and 2 with 25%.
					// A critical hit is triple strength, e.g. strength 2 gives 6.
					if (criticalHitRandom == 0) {
						playerDamage = (int) (player.getStrength() * 3);
						// Sound for a critical hit
						Game.res.getSound("demonCrit").play();
					} else {
						playerDamage = (int) (player.getStrength());
						// Sound for a normal hit
						Game.res.getSound("demonHurt").play();
					}

					// Stacks with a critical hit, e.g. strength 2 gives 2*3*3 = 18.
					if (potatoActivated == true) {
						playerDamage *= 3;
					}
					// Cleared on every attack, so a potato is used up even by a normal hit.
					potatoActivated = false;
					// Creates a floating hit number
					Hit hit = new Hit(850 + 40 * posRandom, 100, 10, "-"
							+ playerDamage);
					// The enemy's death is checked on the enemy's turn, not here.
					enemy.hurt(playerDamage);
					hits.add(hit);

					// End of the turn, wait for enemy to attack
					playerTurn = false;

					// Time spent waiting
					turnWait = 0;
				}

				// INVENTORY ITEM MANIPULATION
				if (InputManager.isPressed(5)) {

					// Heals the player if he has potion in his inventory and
					// clicks on heal
					// Only limits on this is that the player must be under the
					// maximum hitpoints
					if (InventoryManager.itemCountInt("potion") > 0
							&& selectedOption == "heal"
							&& player.getHitPoints() < player.getMaxHitPoints()) {
						// Heals player by four.
						player.setHitPoints(player.getHitPoints() + 4);
						// Heals a fixed 4 points with no clamp, so 9 of 10 max becomes 13.
						InventoryManager.removeItem("potion", 1);
						int posRandom = (int) (Math.round(Math.random() * 2) - 1);
						Hit hit = new Hit(120 + 40 * posRandom, 500, 10, "+"
								+ 4);
						hit.setColor(0, 1, 0, 1);
						hits.add(hit);

					}

					// Only one potato can be active at a time; a second press does nothing until
					// the boost is used.
					if (InventoryManager.itemCountInt("magic-potato") > 0
							&& potatoActivated == false
							&& selectedOption == "magicpotato") {
						// This check follows the heal check and reads the same selectedOption, so
						// only one branch can run on a press.
						InventoryManager.removeItem("magic-potato", 1);
						potatoActivated = true;

						Hit hit = new Hit(540, 400, 10,
								"x3 damage on next attack!");
						hit.setColor(0.4f, 0.8f, 0.8f, 1);
						hits.add(hit);

					}
				}
			}

			// ----------
			// MOVING THE SELECTOR
			// ----------
			if (InputManager.isPressed(0)) {
				// String == compares references. It works here only because every value is a
				// literal from this class.
				if (selectedOption == "heal") {
					// The options form an L shape: attack at the top left, heal 50px below it,
					// magic potato 200px to its right. Heal and potato are reached only through
					// attack.
					selectorPos.y -= 50;
					selectedOption = "attack";
				}
			}

			else if (InputManager.isPressed(1)) {
				if (selectedOption == "attack") {
					selectorPos.y += 50;
					selectedOption = "heal";
				}
			}

			else if (InputManager.isPressed(2)) {
				if (selectedOption == "magicpotato") {
					selectorPos.x -= 200;
					selectedOption = "attack";
				}
			}

			else if (InputManager.isPressed(3)) {
				if (selectedOption == "attack") {
					selectorPos.x += 200;
					selectedOption = "magicpotato";
				}
			}
			// ----------

			turnWait++;

			// Animation for player attack, goes front of enemy
			// for a few frames and comes back.
			if (!playerTurn) {
				// For 15 frames after an attack the player is shown 370 right and 170 up at 0.7
				// scale, then returns.
				if (turnWait <= 15) {
					playerCurrent.x = playerIdle.x + 370;
					playerCurrent.y = playerIdle.y - 170;
					playerScaleWidth = 0.7f;
					playerScaleHeight = 0.7f;
				} else {
					playerCurrent.x = playerIdle.x;
					playerCurrent.y = playerIdle.y;
					playerScaleWidth = 1.0f;
					playerScaleHeight = 1.0f;
				}
			} else {
				// After the enemy acts, the enemy is shown enlarged toward the player for 15
				// frames.
				if (turnWait <= 15) {
					enemyCurrent.x = enemyIdle.x - 230;
					enemyCurrent.y = enemyIdle.y + 90;
					enemyScaleWidth = 1.7f;
					enemyScaleHeight = 1.7f;
				} else {
					enemyCurrent.x = enemyIdle.x;
					enemyCurrent.y = enemyIdle.y;
					enemyScaleWidth = 1.0f;
					enemyScaleHeight = 1.0f;
				}
			}

			// Enemy attack function
			if (!playerTurn && turnWait > 30) {

				int posRandom;

				// ===== ENEMY ATTACK =======
				// Calculation for attack numbers

				// Position where the hit number is going to be.
				posRandom = (int) (Math.round(Math.random() * 2) - 1);

				// The enemy's death is found on the enemy's turn, 31 frames after the blow.
				// fightOver is set, and playerTurn and turnWait are reset as usual.
				if (enemy.getHitPoints() <= 0) {
					enemy.die();
					fightOver = true;
				}

				else {
					// Enemy misses about half of the time.
					int missRandom = (int) Math.round(Math.random());
					// round(random) gives 0 or 1, each about half the time.
					if (missRandom == 0) {
						Hit hit = new Hit(120 + 40 * posRandom, 500, 10, "Miss");
						hits.add(hit);
						Game.res.getSound("playerMiss").play();
					}
					// Enemy hits the player
					else {
						Hit hit = new Hit(120 + 40 * posRandom, 500, 10, "-"
								+ (int) enemy.getStrength());
						hit.setColor(0.7f, 0.3f, 0, 1);
						hits.add(hit);
						// The displayed number is the strength cast to int, but the full value is
						// passed to hurt.
						player.hurt(enemy.getStrength());
						Game.res.getSound("playerHurt").play();
					}
				}

				// End of enemy turn.
				playerTurn = true;

				// Time spent waiting
				turnWait = 0;

			}

			// Hits get their own set of update functions
			Array<Hit> newHits = new Array<Hit>();
			// Hits that are no longer visible are filtered out into a new array, so none is
			// removed while the loop runs.
			for (Hit h : hits) {
				h.update();
				// If visibility is true, then add to the newHits array
				// list, this way the original array list can just clear hits
				// and add all of the the newHits.
				if (h.getVisibility()) {
					newHits.add(h);
				}
			}
			// Clear the array and add all newHit values that are visible.
			hits.clear();
			hits.addAll(newHits);

		} else if (fightState == introAnimation) {

			// ==========
			// Slides the back wall and the floor into place

			if (backWallX <= 0) {
				backWallX = 0;
			} else {
				int speed = 100;

				// The last step is capped at the remaining distance, so the wall stops at exactly
				// 0: 1024 goes 924, ..., 24, 0.
				if (backWallX <= speed) {
					speed = Math.abs(backWallX);
				}

				backWallX -= speed;
			}

			if (floorX >= 0) {
				floorX = 0;
			} else {

				int speed = 100;
				// Mirrors the wall: the floor steps -1024 to -24 to 0.
				if (floorX >= -speed) {
					speed = Math.abs(floorX);
				}
				floorX += speed;
			}
			// =========
			if (floorX == 0 && backWallX == 0) {
				// The state changes only when both layers are at exactly 0, which the clamps above
				// ensure.
				fightState = fighting;
			}
		}
	}

	/**
	 * Draws the contents of the fights screen
	 * */
	public void draw() {

		float health = player.getHitPoints();

		// Pixels per hitpoint by which the low-health border is pushed out past each screen edge.
		int steps = 100;

		sb.begin();

		// Draws the background
		sb.draw(backWall, backWallX, backWallY);
		// Draws the floor
		sb.draw(floor, floorX, floorY);

		// Draws the fighters

		sb.draw(enemyAnimation.getFrame(), backWallX + 1024 - 280, backWallY + 288
				- 228, enemyCurrent.x, enemyCurrent.y, 240, 188,
				enemyScaleWidth, enemyScaleHeight, 180);

		// Draws the fighters
		sb.draw(playerAnimation.getFrame(), 40, 273, playerCurrent.x,
				playerCurrent.y, 228, 404, playerScaleWidth, playerScaleHeight,
				180);
		// Draws the option menu at bottom
		sb.draw(optionMenu, backWallX + 1024 - 500, 426);

		// ==========
		// Draws health bars for the player
		// For loop adds hearts onto the screen
		// The generalized formulas for hearts:
		// (160 - ((ceil(playerHitpoints / 2)) * 32) / 2) + (floor(i / 2) *
		// 32)
		// Each heart stands for two hitpoints: full, half or empty.
		for (int i = 1; i <= player.getMaxHitPoints(); i += 2) {
			if (health >= i) {
				if (health >= i + 1) {
					sb.draw(
							fullHeart,
							(float) ((160 - (Math.ceil(player.getMaxHitPoints() / 2f) * 32) / 2) + (Math.floor(i / 2) * 32)),
							544, (float) ((190 - (Math.ceil(player.getMaxHitPoints() / 2f) * 32) / 2) + (Math.floor(i / 2) * 32)),
							544, 32, 32, 1, 1, 0);
				} else {
					sb.draw(
							halfHeart,
							 (float) ((160 - (Math.ceil(player.getMaxHitPoints() / 2f) * 32) / 2) + (Math.floor(i / 2) * 32)),
							544, (float) ((190 - (Math.ceil(player.getMaxHitPoints() / 2f) * 32) / 2) + (Math.floor(i / 2) * 32)),
							544, 32, 32, 1, 1, 0);
				}
			} else {
				sb.draw(
						emptyHeart,
						(float) ((160 - (Math.ceil(player.getMaxHitPoints() / 2f) * 32) / 2) + (Math.floor(i / 2) * 32)),
						544, (float) ((190 - (Math.ceil(player.getMaxHitPoints() / 2f) * 32) / 2) + (Math.floor(i / 2) * 32)),
						544, 32, 32, 1, 1, 0);
			}
		}

		// Draws health bars for the enemy
		for (int i = 1; i <= enemy.getMaxHitPoints(); i += 2) {
			if (enemy.getHitPoints() >= i) {
				if (enemy.getHitPoints() >= i + 1) {
					sb.draw(fullHeart,
							(float) (849 - ((Math.ceil(enemy.getMaxHitPoints() / 2f) - 1) * 32) / 2 + (Math.floor(i / 2) * 32)),
							32, 
							(float) (849 - ((Math.ceil(enemy.getMaxHitPoints() / 2f) - 1) * 32) / 2 + (Math.floor(i / 2) * 32)),
							512, 32, 32, 1, 1, 0);
				} else {
					sb.draw(halfHeart, (float) (849 - ((Math.ceil(enemy.getMaxHitPoints() / 2f) - 1) * 32) / 2 + (Math.floor(i / 2) * 32)), 32, (float) (849 - ((Math.ceil(enemy.getMaxHitPoints() / 2f) - 1) * 32) / 2 + (Math.floor(i / 2) * 32)), 512, 32, 32, 1,
							1, 0);
				}
			} else {
				sb.draw(emptyHeart,
						(float) (849 - ((Math.ceil(enemy.getMaxHitPoints() / 2f) - 1) * 32) / 2 + (Math.floor(i / 2) * 32)), 32,
						(float) (849 - ((Math.ceil(enemy.getMaxHitPoints() / 2f) - 1) * 32) / 2 + (Math.floor(i / 2) * 32)), 512, 32, 32, 1,
						1, 0);
			}
		}

		// ===========
		// DRAWS THE RED BORDER WHEN PLAYER IS LOW ON HP
		// ===========
		if (health <= 5 && health > 0) {
			// The border closes in on the screen as the
			// player's hitpoints drop
			sb.draw(hitborder, 0 - steps * health, 0 - steps * health,
					0 - steps * health, 0 - steps * health,
					1024 + steps * 2 * health, 576 + steps * 2 * health, 1, 1,
					0);
		}
		// Game over! State
		else if (health <= 0) {
			// Set state to gameover state
			gsm.setState(-18);
		}

		// ========
		// Draws the text on the screen
		// ========

		Game.font.setColor(0, 0, 0, 1);
		Game.font.setScale(0.8f);
		Game.font.draw(sb, "Attack", 570, 453);
		Game.font.draw(sb,
				"Potion (" + InventoryManager.itemCountStr("potion") + ")",
				570, 503);
		Game.font.draw(sb, "Magic potato ("
				+ InventoryManager.itemCountStr("magic-potato") + ")", 770, 453);

		// Draws selector on the screen
		sb.draw(selectorAnimation.getFrame(), selectorPos.x, selectorPos.y);

		// ========
		// Draws the hits.
		// ========

		// Hits
		for (Hit h : hits) {
			h.draw(sb);
		}

		// The batch ends before the ShapeRenderer draws, because both must not be active at once.
		sb.end();

		if (fightState == death) {
			// Draw a screen of the situation.
			gameOver.draw(sr);
			sb.begin();

			Game.font.setColor(1, 1, 1, 1);
			Game.font.draw(sb, "Game Over!", 422, 267);

			sb.end();
		}

	}

	public boolean isFightOver() {
		return fightOver;
	}

}
