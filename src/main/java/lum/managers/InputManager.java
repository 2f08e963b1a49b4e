package lum.managers;

/**
 * Static input state: the pointer (x, y, down) and the seven key slots listed in InputProcessor.
 */
public class InputManager {
	public static int x;
	public static int y;
	public static boolean down;

	private static final int NUM_KEYS = 7;
	private static boolean[] keys = new boolean[NUM_KEYS];
	private static boolean[] pkeys = new boolean[NUM_KEYS];

	/**
	 * Remembers this frame's keys, so isPressed is true only on the frame a key goes down.
	 */
	public static void update() {
		// Call once per frame after the state has read its keys. Calling it in between would make
		// isPressed never true.
		for (int i = 0; i < NUM_KEYS; i++) {
			pkeys[i] = keys[i];
		}
	}

	/**
	 * i must be 0 to 6, the size of both arrays.
	 */
	public static void setKey(int i, boolean b) {
		keys[i] = b;
	}

	public static boolean isDown(int i) {
		return keys[i];
	}

	public static boolean isPressed(int i) {
		return keys[i] && !pkeys[i];
	}
}
