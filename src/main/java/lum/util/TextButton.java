/*
 * A text label that works as a button. Its hit box is the text's font bounds at the given scale,
 * and it turns grey while hovered. A click counts only when the button is released with the cursor
 * still over the text.
 */
package lum.util;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import lum.main.Game;

import org.lwjgl.input.Mouse;

public class TextButton {
	private int x, y;
	private int mX, mY;
	private int width;
	private int height;
	private float size;
	private String text;
	private BitmapFont font;
	private boolean mouseEnabled = false;
	private float[] color;
	
	public TextButton(String text, int x, int y, float size){
		this.x = x;
		this.y = y;
		this.size = size;
		this.text = text;
		init();
	}
	
	public void init(){
		font = Game.font;
		font.setScale(size);
		color = new float[4];
		// Bounds are measured after the shared font gets this button's scale, so the hit box
		// matches the drawn text.
		width = (int) font.getBounds(text).width;
		height = (int) font.getBounds(text).height;
	}
	
	public boolean isSelected(){
		mX = Mouse.getX();
		// Mouse y is flipped against a 576-pixel height to match the coordinates the label is
		// placed in.
		mY = 576 - Mouse.getY();
		if(mX >= x && mX <= x+width && mY >= y && mY <= y+height){
			setColor(0.76f, 0.76f, 0.76f, 1.0f);
			return true;
		}else{
			setColor(1.0f, 1.0f, 1.0f, 1.0f);
			return false;
		}
	}
	
	public boolean click(){
		isSelected();
		// mouseEnabled records a press begun anywhere; the release frame returns true only if the
		// cursor is over the text.
		if(Mouse.isButtonDown(0) && !mouseEnabled){
			mouseEnabled = true;
		}else if (!Mouse.isButtonDown(0) && mouseEnabled){
			mouseEnabled = false;
			if(isSelected()){
				return true;
			}
		}
		return false;
	}
	
	public void draw(SpriteBatch sb){
		// Scale is reapplied on each draw because the shared font's scale is changed elsewhere.
		font.setScale(size);
		sb.begin();
		font.setColor(color[0], color[1], color[2], color[3]);
		font.draw(sb, text, x, y);
		sb.end();

	}
	
	public void setColor(float r, float g, float b, float a){
		color[0] = r;
		color[1] = g;
		color[2] = b;
		color[3] = a;
	}
	
	public String getText(){
		return text;
	}
}
