/*
 * Draws a full-screen room map over a translucent black backdrop. init must run first: it creates
 * the backdrop and the quad list and sizes the cell window from the screen. Each update rebuilds
 * one quad per room in that window around the given row and column, plus door marks. It then
 * shifts every quad so the current room's green quad lands at screen centre.
 */
package lum.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Array;

import lum.entities.Tile;
import lum.shapes.Quad;
import lum.world.World;

public class BigMap extends Tile{
	Array<Quad> quads;
	Quad bg;
	World world;
	int Width;
	int Height;
	private Quad centerQuad;
	
	public BigMap(int x, int y, int size, World world) {
		super(x, y, size);
		this.world = world;
	}

	public void init(){
		bg = new Quad(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		bg.setColor(0.0f, 0.0f, 0.0f, 0.65f);
		quads = new Array<Quad>();
		// The window is one ninth of the screen size in cells; e.g. a 1024-pixel width gives 113,
		// and the column loop runs from col-56 to col+55.
		Width = Gdx.graphics.getWidth()/9;
		Height = Gdx.graphics.getHeight()/9;
	}
	
	public void update(int row, int col){
		setQuads(row, col);
	}
	
	private void setQuads(int row, int col){
		quads.clear();
		//render map
		int countX = 0;
		for(int c = col - Width/2; c < col + Width/2; c++){
			int countY = 0;
			for(int r = row - Height/2; r < row + Height/2; r++){
				if(world.checkIfContains(r, c)){
					if(world.getRooms().get(world.getRoomId(r, c)).isDoor_top()){
						// Door marks are placed relative to the 5x5 cell quad at offset 4: the top
						// mark starts 1 pixel in on x and 2 pixels before it on y, and the right
						// mark starts on its far x edge.
						Quad quad = new Quad(getX()+8 + countX * 7 - 3, getY()+8 + countY * 7 - 6, 3, 2);
						quad.setColor(1.0f, 1.0f, 1.0f, 1.0f);
						quads.add(quad);						
					}
					if(world.getRooms().get(world.getRoomId(r, c)).isDoor_right()){
						Quad quad = new Quad(getX()+8 + countX * 7 +1, getY()+8 + countY * 7 - 3, 2, 3);
						quad.setColor(1.0f, 1.0f, 1.0f, 1.0f);
						quads.add(quad);						
					}
					// correctMap aligns every quad on centerQuad, which is only assigned here when
					// the given row and column hold a room.
					if(r == row && c == col) {
						centerQuad = new Quad(getX()+4 + countX * 7, getY()+4 + countY * 7, 5, 5);
						centerQuad.setColor(0.0f, 1.0f, 0.0f, 0.95f);
						quads.add(centerQuad);
					}else{
						Quad quad = new Quad(getX()+4 + countX*7, getY()+4 + countY*7, 5, 5);
						quads.add(quad);
					}
				}
				countY++;
			}
			countX++;
		}
		correctMap();
	}
	
	@Override
	public void draw(SpriteBatch sb){
		
	}
	
	public void draw(SpriteBatch sb, ShapeRenderer sr){
			// Blending is on only for the backdrop, so its 0.65 alpha darkens the scene behind it.
			Gdx.gl.glEnable(GL10.GL_BLEND);
			Gdx.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			bg.draw(sr);
			Gdx.gl.glDisable(GL10.GL_BLEND);
			
			//map
			for(Quad qd: quads) qd.draw(sr);
	
	}
	
	private void correctMap(){
		int centerX = Gdx.graphics.getWidth()/2;
		int centerY = Gdx.graphics.getHeight()/2;
		// Offset moving centerQuad's corner to the screen centre; e.g. centre x 512 and quad x 300
		// shift every quad by 212.
		int modX = centerX-centerQuad.getX();
		int modY = centerY-centerQuad.getY();
		for(Quad q: quads){
			q.setX(q.getX()+modX);
			q.setY(q.getY()+modY);
		}
	}	
}
