/*
 * Cycles frames by steps the caller passes in, not by real time.
 */
package lum.util;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Steps through its frames, wrapping, each time the timer passes delay.
 */
public class Animation {
	private TextureRegion[] frames;
	private float delay;
	private float time;
	private int currentFrame;

	public Animation(TextureRegion[] frames, float delay) {
		this.frames = frames;
		this.delay = delay;
	}

	public void update(float step) {
		time += step;
		// A loop, not an if, so one large step can advance several frames. With delay 4 and step
		// 0.3 a frame advances on every 14th update (4.2), leaving 0.2. An empty frames array
		// makes the modulo throw.
		while (time >= delay) {
			time -= delay;
			currentFrame = (currentFrame + 1) % frames.length;
		}
	}

	public TextureRegion getFrame() {
		return frames[currentFrame];
	}
}
