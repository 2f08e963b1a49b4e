/*
 * Lets tests run the real Game with no display. The constructor puts Mockito mocks in place of
 * Gdx's audio, input, graphics and GL, intercepts construction of engine objects and mocks LWJGL's
 * static Mouse. It then calls create and keeps the input processor the game registers. Tests drive
 * play with press, click and frames, and read private state such as the current GameState, player,
 * world and room by reflection. close must run after each test, since the construction and static
 * mocks stay active on the thread until they are closed.
 */
package lum;

import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.*;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.lwjgl.input.Mouse;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import lum.entities.Player;
import lum.main.Game;
import lum.managers.GameStateManager;
import lum.states.GameState;
import lum.states.Play;
import lum.world.TiledRoom;
import lum.world.World;

/**
 * Runs the real Game with the GL-bound engine parts mocked: frames are driven by hand, keys go
 * through the InputProcessor that Game registers and clicks through a mocked LWJGL Mouse.
 */
public class GameHarness implements AutoCloseable {
	/**
	 * Holds every construction and static mock, each closed by close().
	 */
	private final List<AutoCloseable> mocks = new ArrayList<AutoCloseable>();
	private final MockedStatic<Mouse> mouse;
	public final Game game = new Game();
	public final com.badlogic.gdx.InputProcessor input;

	public GameHarness() {
		// Real file access, so texture sizes come from the actual asset files.
		Gdx.files = new LwjglFiles();
		// Deep stubs make newMusic and newSound return mocks whose calls tests can verify.
		Gdx.audio = mock(Audio.class, RETURNS_DEEP_STUBS);
		Gdx.input = mock(Input.class);
		Gdx.graphics = mock(Graphics.class);
		// The window is reported as 1024 by 576. click and QuadButton flip y against the same 576.
		when(Gdx.graphics.getWidth()).thenReturn(1024);
		when(Gdx.graphics.getHeight()).thenReturn(576);
		Gdx.gl20 = mock(GL20.class);
		Gdx.gl = Gdx.gl20;
		// Each Texture built while this mock is active is a mock whose size is read from the
		// file's header rather than from decoded pixels.
		mocks.add(mockConstruction(Texture.class, (texture, context) -> {
			Object arg = context.arguments().get(0);
			// The Texture constructor's first argument is either a FileHandle or a path string.
			FileHandle file = arg instanceof FileHandle ? (FileHandle) arg : Gdx.files.internal((String) arg);
			ByteBuffer header = ByteBuffer.wrap(file.readBytes());
			boolean png = file.extension().equals("png");
			// PNG stores width and height as big-endian ints at offsets 16 and 20. Any other file
			// is read as little-endian 16-bit values at offsets 12 and 14.
			header.order(png ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
			when(texture.getWidth()).thenReturn(png ? header.getInt(16) : header.getShort(12));
			when(texture.getHeight()).thenReturn(png ? header.getInt(20) : header.getShort(14));
		}));
		mocks.add(mockConstruction(BitmapFont.class, (font, context) -> when(font.getBounds(anyString()))
				.thenAnswer(call -> {
					BitmapFont.TextBounds bounds = new BitmapFont.TextBounds();
					// Text measures 16 pixels per character and 30 high, so a five-letter string
					// is 80 by 30.
					bounds.width = call.getArgument(0, String.class).length() * 16;
					bounds.height = 30;
					return bounds;
				})));
		// Batches and shape renderers only record calls, which tests verify and press clears.
		mocks.add(mockConstruction(SpriteBatch.class));
		mocks.add(mockConstruction(ShapeRenderer.class));
		mocks.add(mockConstruction(OrthographicCamera.class));
		mocks.add(mockConstruction(lum.util.BoundedCamera.class));
		mouse = mockStatic(Mouse.class);
		mocks.add(mouse);

		// create runs with every mock above in place and registers its input processor on the
		// mocked Gdx.input.
		game.create();
		ArgumentCaptor<com.badlogic.gdx.InputProcessor> processor = ArgumentCaptor
				.forClass(com.badlogic.gdx.InputProcessor.class);
		verify(Gdx.input).setInputProcessor(processor.capture());
		// Keys sent to this processor reach the game the same way real key events do.
		input = processor.getValue();
	}

	public void frames(int n) {
		// Each call renders one full frame, as the engine's loop would.
		for (int i = 0; i < n; i++) game.render();
	}

	/** Holds a key for one frame, then lets the move finish. The frames drawn before are forgotten. */
	public void press(int key) {
		clearInvocations(game.getSpriteBatch(), game.getShapeRenderer());
		input.keyDown(key);
		frames(1);
		input.keyUp(key);
		// Ten more frames make eleven in all, enough for an 8-frame tile move at 4 pixels a frame.
		frames(10);
	}

	/** Left button down over a screen point for a frame, then up, as a player's click. */
	public void click(int x, int y) {
		mouse.when(Mouse::getX).thenReturn(x);
		// LWJGL counts y up from the bottom, so 576 - y is stored here, and QuadButton's 576 -
		// Mouse.getY() gives back the screen y.
		mouse.when(() -> Mouse.getY()).thenReturn(576 - y);
		mouse.when(() -> Mouse.isButtonDown(0)).thenReturn(true);
		frames(1);
		// The button is released on the next frame, since QuadButton reports a click on every
		// frame it is held.
		mouse.when(() -> Mouse.isButtonDown(0)).thenReturn(false);
		frames(1);
	}

	public GameStateManager gsm() {
		return field(game, "gsm");
	}

	public GameState state() {
		return field(gsm(), "gameState");
	}

	/** Start, then Small: the first Play. */
	public Play startPlay() {
		click(440, 305);
		click(455, 235);
		// The cast throws if the two clicks did not reach Play.
		return (Play) state();
	}

	public Player player() {
		return field(state(), "player");
	}

	public World world() {
		return field(state(), "world");
	}

	public TiledRoom room() {
		// Play's room field is an index into the world's rooms array.
		return world().getRooms().get(this.<Integer>field(state(), "room"));
	}

	/** The spawn room, once it passes the test: a new world is built, as Menu does, until it does. */
	public TiledRoom spawnWhere(Predicate<TiledRoom> test) {
		while (!test.test(room())) gsm().setState(388031654);
		return room();
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		try {
			// getDeclaredField searches only the runtime class itself, not its superclasses, so
			// fields declared in GameState cannot be read this way.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			// Rethrown as AssertionError, so a wrong field name fails the test directly.
			throw new AssertionError(e);
		}
	}

	@Override
	public void close() throws Exception {
		// Closing ends the construction and static mocks, so the next harness can register its
		// own. Mockito refuses a second static mock of Mouse on a thread while one is active.
		for (AutoCloseable m : mocks) m.close();
	}
}
