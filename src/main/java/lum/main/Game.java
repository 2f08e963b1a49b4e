/*
 * Runs the game through the libGDX lifecycle. create loads every texture, animation, music track
 * and sound into the shared static Content under string keys, then builds the font, two 1024x576
 * y-down cameras, the sprite batch and the shape renderer, and finally hands itself to a
 * GameStateManager. Each frame, render clears the screen, shows the frame rate in the window
 * title, and advances and draws the current state before updating InputManager. Other classes
 * reach assets through the static res and font fields, so create must have run before they look
 * anything up, and dispose empties res.
 */
package lum.main;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import lum.managers.GameStateManager;
import lum.managers.InputManager;
import lum.managers.InputProcessor;
import lum.util.BoundedCamera;
import lum.util.Content;

public class Game implements ApplicationListener {

	private SpriteBatch sb;
	private ShapeRenderer sr;
	private BoundedCamera cam;
	private OrthographicCamera hudCam;
	private GameStateManager gsm;

	// Holds all resources (Textures, Animations, Music & Sounds);
	public static Content res;

	// FONT
	private static Texture fontTexture;
	public static BitmapFont font;
	
	// Music 
	public Audio background;

	public void create() {

		// The input processor is registered first, so input events are routed before any asset is
		// loaded.
		Gdx.input.setInputProcessor(new InputProcessor());

		res = new Content();

		// Files are loaded into the resources. You can now
		// reference these files from any class with the keywords below.
		res.loadTexture(Gdx.files.local("assets/wall-fight.png").path(),
				"wall-fight");
		res.loadTexture(Gdx.files.local("assets/floor-fight.png").path(),
				"floor-fight");
		res.loadTexture(Gdx.files.local("assets/fight-menu.png").path(),
				"fight-menu");
		res.loadTexture(Gdx.files.local("assets/hitborder.png").path(),
				"hitborder");
		res.loadTexture(Gdx.files.local("assets/tileset.png").path(),
				"tilesheet");
		res.loadTexture(Gdx.files.local("assets/minimap.png").path(),
				"minimap");
		res.loadTexture(Gdx.files.local("assets/rocks.png").path(),
				"background");
		res.loadTexture(Gdx.files.local("assets/chest.png").path(),
				"chest");
		res.loadTexture(Gdx.files.local("assets/inventory.png").path(),
				"inventory");
		res.loadTexture(Gdx.files.local("assets/coin.png").path(),
				"goldpiece");
		res.loadTexture(Gdx.files.local("assets/potato.png").path(),
				"magic-potato");
		res.loadTexture(Gdx.files.local("assets/key.png").path(),
				"key");
		res.loadTexture(Gdx.files.local("assets/potion.png").path(),
				"potion");
		res.loadTexture(Gdx.files.local("assets/outline.png").path(),
				"outline");
		res.loadTexture(Gdx.files.local("assets/title.png").path(),
				"titlescreen");
		res.loadTexture(Gdx.files.local("assets/ground_grass_gen_03.png").path(),
				"winscreen");

		res.loadAnimation(Gdx.files.local("assets/player.png").path(),
				"player", 32, 32, 0, 2, false);
		res.loadAnimation(Gdx.files.local("assets/enemy.png").path(),
				"enemy", 32, 32, 0, 2, false);

		// The frame sizes of the two fight sheets, 240x188 and 228x404, match the widths and
		// heights that Fight uses when it draws the enemy and player frames.
		res.loadAnimation(Gdx.files.local("assets/enemy-fight.png").path(),
				"enemy-fight", 240, 188, 0, 4, false);

		res.loadAnimation(Gdx.files.local("assets/selector.png").path(),
				"selector", 12, 21, 0, 2, false);

		res.loadAnimation(Gdx.files.local("assets/player-fight.png").path(),
				"player-fight", 228, 404, 0, 4, true);

		//MUSIC
		res.loadMusic(Gdx.files.local("assets/music/Echoes-of-Time.mp3").path(), "backgroundMusic1");
		res.loadMusic(Gdx.files.local("assets/music/Martian-Cowboy.mp3").path(), "backgroundMusic2");
		res.loadMusic(Gdx.files.local("assets/music/Mellowtron.mp3").path(), "winMusic");
		
		//SOUNDS
		res.loadSound(Gdx.files.local("assets/sounds/gameOver.wav").path(),"gameOver");		
		res.loadSound(Gdx.files.local("assets/sounds/playerHurt.wav").path(),"playerHurt");
		res.loadSound(Gdx.files.local("assets/sounds/demonHurt.wav").path(),"demonHurt");
		res.loadSound(Gdx.files.local("assets/sounds/demonCrit.wav").path(),"demonCrit");
		res.loadSound(Gdx.files.local("assets/sounds/playerMiss.wav").path(),"playerMiss");
		res.loadSound(Gdx.files.local("assets/sounds/chestOpen.wav").path(),"chestOpen");

		fontTexture = new Texture(Gdx.files.local("assets/font.tga").path());
		// The true flag builds the font flipped, so glyphs stay upright under the y-down cameras
		// set up below.
		font = new BitmapFont(new FileHandle(Gdx.files.local("assets/font.fnt")
				.path()), new TextureRegion(fontTexture), true);

		cam = new BoundedCamera();
		// With true, y grows downward and (0,0) is the top-left of the 1024x576 view, which is why
		// Fight flips its TextureRegions vertically.
		cam.setToOrtho(true, 1024, 576);

		hudCam = new OrthographicCamera();
		hudCam.setToOrtho(true, 1024, 576);

		sb = new SpriteBatch();
		sr = new ShapeRenderer();

		// The manager is built last and receives this Game, so every getter it may call already
		// returns a built batch, renderer or camera.
		gsm = new GameStateManager(this);

		// Loop the music and play it.
		
		res.getMusic("backgroundMusic1").setLooping(true);
		res.getMusic("backgroundMusic2").setLooping(true);
		// Both tracks loop, but only the first is started here.
		res.getMusic("backgroundMusic1").play();
	}

	public void render() {
		// Clear screen
		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1);
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

		Gdx.graphics.setTitle("Ludumdare 29 -- FPS: "
				+ Gdx.graphics.getFramesPerSecond());

		// Delta time and current state
		gsm.update(Gdx.graphics.getDeltaTime());
		// Drawing after update means each frame shows the state after this tick's changes.
		gsm.render();

		// Input state is updated after the states have read it.
		InputManager.update();
	}

	public void dispose() {
		// This releases what res holds.
		res.removeAll();
	}

	public void resize(int w, int h) {
	}

	public void pause() {
	}

	public void resume() {
	}

	/**
	 * These return the single instances made in create, and they return null if called before it.
	 */
	public SpriteBatch getSpriteBatch() {
		return sb;
	}

	public BoundedCamera getCamera() {
		return cam;
	}

	public OrthographicCamera getHUDCamera() {
		return hudCam;
	}

	public ShapeRenderer getShapeRenderer() {
		return sr;
	}
}
