package lum.shapes;

import org.lwjgl.input.Mouse;

/**
 * An invisible clickable rectangle. It keeps no press state: click() is true on every frame the
 * left button is held over it, so callers debounce it themselves.
 */
public class QuadButton {
	private int x, y;
	private int mX, mY;
	private int width;
	private int height;

	public QuadButton(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void update() {
		mX = Mouse.getX();
		// LWJGL's Mouse counts y up from the bottom. Subtracting from the 576 px screen height
		// makes it count down from the top, like x, y here.
		mY = 576 - Mouse.getY();
	}

	public boolean click() {
		// Both edges are inclusive. Uses the position from the last update(), so update() must run
		// first each frame.
		return Mouse.isButtonDown(0) && mX >= x && mX <= x + width && mY >= y && mY <= y + height;
	}
}
