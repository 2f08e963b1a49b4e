/*
 * Game-over screen that draws a dark red quad of 1024 by 576 with a message and a button. It plays
 * the game-over sound once, on the first update, and on a button click hands gsm a fixed state id.
 * Its dispose restarts backgroundMusic1 and stops backgroundMusic2.
 */
package lum.states;

import lum.main.Game;
import lum.managers.GameStateManager;
import lum.shapes.Quad;
import lum.util.TextButton;

public class Dead extends GameState {
	private Quad background;
	private TextButton exitgame;
	private boolean playedsound;

	public Dead(GameStateManager gsm) {
		super(gsm);
		init();
	}

	private void init() {
		background = new Quad(0, 0, 1024, 576);
		background.setColor(0.6f, 0.1f, 0.0f, 1);
		playedsound = false;
		exitgame = new TextButton("Return to Main Menu", 407, 338, 0.6f);
	}

	@Override
	public void handleInput() {

	}

	@Override
	public void update(float dt) {
		// The flag makes the sound fire only on the first update after construction, not on every
		// frame.
		if (!playedsound) {
			playedsound = true;
			Game.res.getSound("gameOver").play();

		}
		if (exitgame.click()) {
			gsm.setState(-83309123);
		}
	}

	@Override
	public void render() {
		sb.setProjectionMatrix(cam.combined);
		sr.setProjectionMatrix(cam.combined);

		background.draw(sr);

		sb.begin();
		Game.font.setScale(1f);
		Game.font.setColor(1f, 1f, 1f, 1f);
		Game.font.draw(sb, "Game Over!", 412, 246);
		sb.end();
		exitgame.draw(sb);
	}

	@Override
	public void dispose() {
		Game.res.getMusic("backgroundMusic1").play();
		Game.res.getMusic("backgroundMusic2").stop();
	}

}
