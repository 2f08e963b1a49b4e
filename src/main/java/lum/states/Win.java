/*
 * Victory screen that draws the flipped win texture with a message and a button. On a click it
 * hands gsm a fixed state id, stops backgroundMusic2 and winMusic, and starts backgroundMusic1.
 */
package lum.states;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import lum.main.Game;
import lum.managers.GameStateManager;
import lum.util.TextButton;

public class Win extends GameState {
	private TextureRegion background;
	private TextButton exitgame;
	private boolean playedsound;

	public Win(GameStateManager gsm) {
		super(gsm);
		init();
	}

	private void init() {
		background = new TextureRegion(Game.res.getTexture("winscreen"), 0, 0, 1024, 576);
		background.flip(false, true);

		playedsound = false;
		exitgame = new TextButton("Return to Main Menu", 407, 338, 0.6f);
	}

	@Override
	public void handleInput() {

	}

	@Override
	public void update(float dt) {
		if (!playedsound) {
			playedsound = true;

		}
		// Unlike the game-over screen, this screen switches the music on the click rather than in
		// dispose, so leaving it restores the menu music at once.
		if (exitgame.click()) {
			gsm.setState(-83309123);
			Game.res.getMusic("backgroundMusic2").stop();
			Game.res.getMusic("winMusic").stop();

			Game.res.getMusic("backgroundMusic1").play();
		}
	}

	@Override
	public void render() {
		sb.setProjectionMatrix(cam.combined);
		sr.setProjectionMatrix(cam.combined);

		sb.begin();
		sb.draw(background, 0, 0, 1024, 576);

		Game.font.setScale(1f);
		Game.font.setColor(1f, 1f, 1f, 1f);
		Game.font.draw(sb, "You Escaped!", 392, 246);
		sb.end();
		exitgame.draw(sb);
	}

	@Override
	public void dispose() {

	}

}
