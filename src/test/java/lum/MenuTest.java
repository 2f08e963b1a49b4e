/*
 * Runs the title menu through a GameHarness, whose mocked font and music let the tests verify
 * playback calls. Each test reads which screen is open from the text drawn in one rendered frame,
 * and clicks screen coordinates to press buttons.
 */
package lum;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import lum.main.Game;
import lum.states.Menu;
import lum.states.Play;

class MenuTest {
	private GameHarness h;

	@BeforeEach
	void start() {
		h = new GameHarness();
	}

	@AfterEach
	void stop() throws Exception {
		// Closes the harness after every test so the next one starts a fresh game.
		h.close();
	}

	/**
	 * Forgets earlier font calls and renders one frame, then checks whether any recorded font
	 * call's second argument contains the text. This works only with font methods that take the
	 * string second.
	 */
	private boolean shows(String text) {
		BitmapFont font = Game.font;
		clearInvocations(font);
		h.frames(1);
		return mockingDetails(font).getInvocations().stream()
				.anyMatch(call -> call.getArguments().length > 1 && String.valueOf(call.getArguments()[1]).contains(text));
	}

	@Test
	void theTitleMenuLoopsItsMusicAndEachButtonOpensItsScreenUntilBack() {
		assertInstanceOf(Menu.class, h.state());
		verify(Game.res.getMusic("backgroundMusic1")).setLooping(true);
		verify(Game.res.getMusic("backgroundMusic1")).play();
		assertTrue(shows("Start"));

		h.click(440, 355);
		assertTrue(shows("randomly generated dungeons"));
		// The same click returns from each of the three screens to the title menu.
		h.click(910, 530);
		assertTrue(shows("Start"));

		h.click(440, 405);
		assertTrue(shows("Movement: W-A-S-D"));
		h.click(910, 530);
		assertTrue(shows("Start"));

		h.click(440, 305);
		assertTrue(shows("Choose world size"));
		h.click(910, 530);
		assertTrue(shows("Start"));
		verify(Game.res.getMusic("backgroundMusic2"), never()).play();
	}

	@Test
	void choosingAWorldSizeStartsTheDungeonWithTheInGameMusic() {
		h.click(440, 305);
		// This world-size choice sets the map size to 100 and switches from the menu music to the
		// in-game track.
		h.click(455, 385);
		assertInstanceOf(Play.class, h.state());
		assertEquals(100, h.gsm().mapSize);
		verify(Game.res.getMusic("backgroundMusic1")).stop();
		verify(Game.res.getMusic("backgroundMusic2")).play();
	}
}
