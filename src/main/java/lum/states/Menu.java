/*
 * Title screen with four pages held in a MenuState value: the main buttons, a world-size picker,
 * an about text and a how-to-play text. Each update polls only the button list of the current
 * page. A click changes the page, quits the program, or, for a size choice, writes gsm.mapSize and
 * hands gsm a fixed state id. Render draws the title texture first and then the current page's
 * heading, text and buttons, so the page value drives both input and drawing.
 */
package lum.states;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import lum.main.Game;
import lum.managers.GameStateManager;
import lum.util.TextButton;

public class Menu extends GameState {
	private Array<TextButton> mainbuttons;
	private Array<TextButton> mapbuttons;
	private Array<TextButton> aboutbuttons;

	/**
	 * MAIN, MAP, ABOUT and L2P match the four button lists, and only one of them is active at a
	 * time.
	 */
	private enum MenuState {
		MAIN,
		MAP,
		ABOUT,
		L2P
	}

	private MenuState menustate = MenuState.MAIN;

	private String about, l2p;

	private TextureRegion background;
	private Array<TextButton> l2pbuttons;

	public Menu(GameStateManager gsm) {
		super(gsm);
		init();
	}

	private void init() {
		background = new TextureRegion(Game.res.getTexture("titlescreen"), 0, 0, 1024, 576);
		background.flip(false, true);

		mainbuttons = new Array<TextButton>();
		mapbuttons = new Array<TextButton>();
		aboutbuttons = new Array<TextButton>();
		l2pbuttons = new Array<TextButton>();

		// Buttons are matched by their label in update, so a label changed here must also be
		// changed in the matching switch or comparison.
		mainbuttons.add(new TextButton("Start", 432, 300, 1f));
		mainbuttons.add(new TextButton("About", 432, 350, 1f));
		mainbuttons.add(new TextButton("How to play", 432, 400, 1f));
		mainbuttons.add(new TextButton("Exit", 432, 450, 1f));

		mapbuttons.add(new TextButton("Small", 447, 230, 0.8f));
		mapbuttons.add(new TextButton("Medium", 447, 280, 0.8f));
		mapbuttons.add(new TextButton("Large", 447, 320, 0.8f));
		mapbuttons.add(new TextButton("Gigantic", 447, 370, 0.8f));
		// Back sits at the same corner on the map, about and how-to-play pages.
		mapbuttons.add(new TextButton("Back", 904, 526, 1f));

		aboutbuttons.add(new TextButton("Back", 904, 526, 1f));

		l2pbuttons.add(new TextButton("Back", 904, 526, 1f));

		about = "A dungeon explorer with infinite amount of randomly generated dungeons, each playthrough is a new experience.\n\nBattle or dodge the demons, find treasure, potions, keys and magic-potatos in the randomly generated chests.\n\nAll whilest trying to find your way out of the dungeon.";

		l2p = "Movement: W-A-S-D || 'The Arrow-Keys'. \n\nCombat selection: W-A-S-D || 'The Arrow-Keys'. \n\nUse: Enter/Return. \n\nFullScreenMap: M.\n\nInventory: Use you mouse to click on a potion while out of combat.";

		l2p += "\n\n\n\nGoal: The goal is to collect as much gold as you can and find the dungeon's exit, \n\nThe exit can only be opened with a golden key which can be found in a chest.";

		l2p += "\n\n\n\n\nGood Luck! And dont forget to have fun!";
	}

	@Override
	public void handleInput() {

	}

	@Override
	public void update(float dt) {
		// The page checks run one after another within a single update, so a page set by an
		// earlier block is also polled in that same call.
		if (menustate == MenuState.MAIN) {
			for (TextButton tb : mainbuttons) {
				if (tb.click()) {
					switch (tb.getText()) {
						case "Exit" :
							// System.exit stops the JVM here, so nothing after this line runs.
							System.exit(0);
							break;
						case "Start" :
							menustate = MenuState.MAP;
							break;
						case "How to play" :
							menustate = MenuState.L2P;
							break;
						case "About" :
							menustate = MenuState.ABOUT;
							break;
					}
				}

			}
		}

		if (menustate == MenuState.MAP) {
			for (TextButton tb : mapbuttons) {
				if (tb.click()) {
					switch (tb.getText()) {
						case "Small" :
							// The size reaches Play through gsm.mapSize, which its constructor
							// passes to new World; Small gives 16 and Gigantic gives 100.
							gsm.mapSize = 16;
							gsm.setState(388031654);

							break;
						case "Medium" :
							gsm.mapSize = 32;
							gsm.setState(388031654);

							break;
						case "Large" :
							gsm.mapSize = 64;
							gsm.setState(388031654);

							break;
						case "Gigantic" :
							gsm.mapSize = 100;
							gsm.setState(388031654);

							break;
						case "Back" :
							menustate = MenuState.MAIN;

							break;
					}
					// switch to the in-game music only when a world size was chosen
					if (menustate == MenuState.MAP) {
						Game.res.getMusic("backgroundMusic1").stop();
						Game.res.getMusic("backgroundMusic2").play();
					}

				}

			}
		}

		if (menustate == MenuState.ABOUT) {
			for (TextButton tb : aboutbuttons) {
				if (tb.click()) {
					if (tb.getText() == "Back") {
						menustate = MenuState.MAIN;
					}
				}
			}
		}

		if (menustate == MenuState.L2P) {
			for (TextButton tb : l2pbuttons) {
				if (tb.click()) {
					if (tb.getText() == "Back") {
						menustate = MenuState.MAIN;
					}
				}
			}
		}
	}

	@Override
	public void render() {

		sb.setProjectionMatrix(cam.combined);

		sb.begin();
		// The background is drawn in its own batch before any page, so every page's text and
		// buttons appear on top of it.
		sb.draw(background, 0, 0, 1024, 576);
		sb.end();

		if (menustate == MenuState.MAIN) {
			sb.begin();
			// Scale and color live on the shared Game.font, so each page sets both before drawing
			// rather than relying on what an earlier draw left.
			Game.font.setScale(2.4f);
			Game.font.setColor(Color.WHITE);
			Game.font.draw(sb, "Demon Dungeon", 132, 20);
			sb.end();

			for (TextButton tb : mainbuttons) {
				tb.draw(sb);
			}
		}
		if (menustate == MenuState.MAP) {
			sb.begin();
			Game.font.setScale(1.2f);
			Game.font.setColor(Color.WHITE);
			Game.font.draw(sb, "Choose world size", 307, 140);
			sb.end();

			for (TextButton tb : mapbuttons) {
				tb.draw(sb);
			}
		}
		if (menustate == MenuState.ABOUT) {

			sb.begin();
			Game.font.setScale(1.2f);
			Game.font.setColor(Color.WHITE);
			Game.font.draw(sb, "==About==", 5, 15);
			Game.font.setScale(.46f);
			Game.font.setColor(Color.WHITE);
			// drawMultiLine follows the \n breaks in the about string, starting at (25, 90).
			Game.font.drawMultiLine(sb, about, 25, 90);
			sb.end();

			sb.begin();
			sb.end();

			for (TextButton tb : aboutbuttons) {
				tb.draw(sb);
			}
		}
		if (menustate == MenuState.L2P) {

			sb.begin();
			Game.font.setScale(1.2f);
			Game.font.setColor(Color.WHITE);
			Game.font.draw(sb, "==How to play==", 5, 15);
			Game.font.setScale(.46f);
			Game.font.setColor(Color.WHITE);
			Game.font.drawMultiLine(sb, l2p, 25, 90);
			sb.end();

			sb.begin();
			sb.end();

			for (TextButton tb : l2pbuttons) {
				tb.draw(sb);
			}
		}
	}

	@Override
	public void dispose() {

	}

}
