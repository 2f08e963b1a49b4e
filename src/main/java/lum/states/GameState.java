/*
 * Base of every screen. GameStateManager calls update and render on the current state and dispose
 * before replacing it. The constructor takes the Game's shared batch, shape renderer and camera
 * through the manager.
 */
package lum.states;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import lum.managers.GameStateManager;
import lum.util.BoundedCamera;

public abstract class GameState {
	protected GameStateManager gsm;
	protected SpriteBatch sb;
	protected ShapeRenderer sr;
	protected BoundedCamera cam;

	protected GameState(GameStateManager gsm) {
		this.gsm = gsm;
		sb = gsm.game().getSpriteBatch();
		sr = gsm.game().getShapeRenderer();
		cam = gsm.game().getCamera();
	}

	public abstract void handleInput();

	public abstract void update(float dt);

	public abstract void render();

	public abstract void dispose();
}
