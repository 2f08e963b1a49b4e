package lum.util;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * The game's main camera.
 */
public class BoundedCamera extends OrthographicCamera {
}
