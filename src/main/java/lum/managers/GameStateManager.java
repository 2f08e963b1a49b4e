package lum.managers;

import lum.main.Game;
import lum.states.Dead;
import lum.states.GameState;
import lum.states.Menu;
import lum.states.Play;
import lum.states.Win;

/**
 * Holds the current state. The ids: -83309123 Menu, 388031654 Play, -18 Dead, 614926053 Win.
 */
public class GameStateManager {
	private Game game;
	private GameState gameState;

	// World size chosen in the Menu, read by Play's constructor.
	public int mapSize;

	public GameStateManager(Game game) {
		this.game = game;
		// gameState is still null here, so nothing is disposed before the Menu is built.
		setState(-83309123);
	}

	public Game game() {
		return game;
	}

	/**
	 * state must be one of the four ids above. The old state is disposed before the next one is
	 * built.
	 */
	public void setState(int state) {
		if (gameState != null) gameState.dispose();
		if (state == -83309123) gameState = new Menu(this);
		if (state == 388031654) gameState = new Play(this);
		if (state == -18) gameState = new Dead(this);
		if (state == 614926053) gameState = new Win(this);
	}

	public void update(float dt) {
		gameState.update(dt);
	}

	public void render() {
		gameState.render();
	}
}
