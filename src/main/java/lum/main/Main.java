/*
 * Launches Game in a fixed-size, non-resizable 1024x576 desktop window through the LWJGL backend
 * with GL20 enabled.
 */
package lum.main;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

public class Main {

    public static void main (String[] args) {
        LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();

        cfg.title = "Ludumdare 29";
        // The window matches the 1024x576 view both cameras in Game use.
        cfg.width = 1024;
        cfg.height = 576;
        cfg.resizable = false;
        cfg.useGL20 = true;

        new LwjglApplication(new Game(), cfg);
    }
}
