/*
 * Feeds libGDX input callbacks into InputManager's shared static state. Pointer events write the
 * cursor position to InputManager.x and y and keep a single down flag. Key events set or clear
 * numbered key slots through InputManager.setKey. Game states then read that state each frame
 * instead of handling events themselves. Every handler returns true, which tells libGDX the event
 * was consumed.
 */
package lum.managers;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;

/**
 * The GDX InputProcessor, forwards mouse and key events to the InputManager
 */
public class InputProcessor extends InputAdapter {
	public boolean mouseMoved(int x, int y) {
		InputManager.x = x;
		InputManager.y = y;
		return true;
	}
	/**
	 * Dragging keeps down true, so a held press survives cursor motion. The pointer index and
	 * button are ignored, so any finger or mouse button counts.
	 */
	public boolean touchDragged(int x, int y, int pointer) {
		InputManager.x = x;
		InputManager.y = y;
		InputManager.down = true;
		return true;
	}
	public boolean touchDown(int x, int y, int pointer, int button) {
		InputManager.x = x;
		InputManager.y = y;
		InputManager.down = true;
		return true;
	}
	public boolean touchUp(int x, int y, int pointer, int button) {
		InputManager.x = x;
		InputManager.y = y;
		InputManager.down = false;
		return true;
	}
	// key slots: 0 = W/up, 1 = S/down, 2 = A/left, 3 = D/right, 4 = left shift, 5 = enter, 6 = M
	public boolean keyDown(int k) {
		// W and UP share slot 0, and likewise S/DOWN, A/LEFT and D/RIGHT, so either key sets the
		// slot. In keyUp, releasing either one clears the slot even while the other is still held.
		if(k == Input.Keys.W) InputManager.setKey(0, true);
		if(k == Input.Keys.S) InputManager.setKey(1, true);
		if(k == Input.Keys.A) InputManager.setKey(2, true);
		if(k == Input.Keys.D) InputManager.setKey(3, true);
		if(k == Input.Keys.UP) InputManager.setKey(0, true);
		if(k == Input.Keys.DOWN) InputManager.setKey(1, true);
		if(k == Input.Keys.LEFT) InputManager.setKey(2, true);
		if(k == Input.Keys.RIGHT) InputManager.setKey(3, true);
		if(k == Input.Keys.SHIFT_LEFT) InputManager.setKey(4, true);
		if(k == Input.Keys.ENTER) InputManager.setKey(5, true);
		if(k == Input.Keys.M) InputManager.setKey(6, true);
		return true;
	}
	public boolean keyUp(int k) {
		if(k == Input.Keys.W) InputManager.setKey(0, false);
		if(k == Input.Keys.S) InputManager.setKey(1, false);
		if(k == Input.Keys.A) InputManager.setKey(2, false);
		if(k == Input.Keys.D) InputManager.setKey(3, false);
		if(k == Input.Keys.UP) InputManager.setKey(0, false);
		if(k == Input.Keys.DOWN) InputManager.setKey(1, false);
		if(k == Input.Keys.LEFT) InputManager.setKey(2, false);
		if(k == Input.Keys.RIGHT) InputManager.setKey(3, false);
		if(k == Input.Keys.SHIFT_LEFT) InputManager.setKey(4, false);
		if(k == Input.Keys.ENTER) InputManager.setKey(5, false);
		if(k == Input.Keys.M) InputManager.setKey(6, false);
		return true;
	}
}
