/*
 * Keeps a registry of engine resources keyed by strings. Each load method builds the object from
 * an internal file and stores it, and the getters return it, or null for a key never loaded, as
 * HashMap.get does. removeAll disposes the textures, music and sounds, then clears all four maps.
 */
package lum.util;

import java.util.HashMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Holds every loaded resource under a key: textures, animation frames, music and sounds.
 */
public class Content {
	private HashMap<String, Texture> textures = new HashMap<String, Texture>();
	/**
	 * Frames are regions on textures stored in textures under the same key, so removeAll clears
	 * them without disposing them separately.
	 */
	private HashMap<String, TextureRegion[]> animations = new HashMap<String, TextureRegion[]>();
	private HashMap<String, Music> music = new HashMap<String, Music>();
	private HashMap<String, Sound> sounds = new HashMap<String, Sound>();

	public void loadTexture(String path, String key) {
		textures.put(key, new Texture(Gdx.files.internal(path)));
	}

	public Texture getTexture(String key) {
		return textures.get(key);
	}

	/**
	 * Cuts frameCount frames of width x height, side by side from startX, out of the image. flip
	 * mirrors each frame horizontally.
	 */
	public void loadAnimation(String path, String key, int width, int height, int startX, int frameCount,
			boolean flip) {
		// The sheet is also kept as a texture under the same key, so getTexture(key) returns it
		// and removeAll disposes it.
		loadTexture(path, key);
		TextureRegion[] frames = new TextureRegion[frameCount];
		for (int i = 0; i < frameCount; i++) {
			// Frames lie side by side in one row at y 0. With width 32 and startX 0 they start at
			// x 0, 32, 64 and so on.
			frames[i] = new TextureRegion(getTexture(key), startX + i * width, 0, width, height);
			frames[i].flip(flip, false);
		}
		animations.put(key, frames);
	}

	public TextureRegion[] getAnimation(String key) {
		return animations.get(key);
	}

	public void loadMusic(String path, String key) {
		music.put(key, Gdx.audio.newMusic(Gdx.files.internal(path)));
	}

	public Music getMusic(String key) {
		return music.get(key);
	}

	public void loadSound(String path, String key) {
		sounds.put(key, Gdx.audio.newSound(Gdx.files.internal(path)));
	}

	public Sound getSound(String key) {
		return sounds.get(key);
	}

	public void removeAll() {
		// Everything is disposed before the maps are cleared, since once cleared the maps no
		// longer reach the objects.
		for (Texture t : textures.values()) t.dispose();
		for (Music m : music.values()) m.dispose();
		for (Sound s : sounds.values()) s.dispose();
		textures.clear();
		animations.clear();
		music.clear();
		sounds.clear();
	}
}
