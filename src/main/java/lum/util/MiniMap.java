/*
 * Draws a small map of rooms in a 7x7 cell window centred on the given row and column, under a
 * 128-pixel frame texture. The current room is green, and doors show as white marks on cell edges.
 * init must run before update, and each update rebuilds the quads. draw renders the quads with the
 * shape renderer, then the frame with the sprite batch.
 */
package lum.util;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Array;

import lum.entities.Tile;
import lum.main.Game;
import lum.shapes.Quad;
import lum.world.World;

public class MiniMap extends Tile{
	Array<Quad> quads;
	TextureRegion outline;
	World world;
	
	public MiniMap(int x, int y, int size, World world) {
		super(x, y, size);
		this.world = world;
	}

	public void init(){
		outline = new TextureRegion(Game.res.getTexture("minimap"), 0, 0, 128, 128);
		quads = new Array<Quad>();
	}
	
	public void update(int row, int col){
		setQuads(row, col);
	}
	
	private void setQuads(int row, int col){
		//render map
		quads.clear();
		int countX = 0;
		// The loop covers -3 to +3 around the centre; cells are 16 pixels apart with 12-pixel
		// quads, so the last quad ends at 116.
		for(int c = col - 3; c < col + 4; c++){
			int countY = 0;
			for(int r = row - 3; r < row + 4; r++){
				if(world.checkIfContains(r, c)){
					if(r == row && c == col) {
						Quad quad = new Quad(getX()+8 + countX*16, getY()+8 + countY*16, 12, 12);
						quad.setColor(0.0f, 1.0f, 0.0f, 0.95f);
						quads.add(quad);
					}else{
						Quad quad = new Quad(getX()+8 + countX*16, getY()+8 + countY*16, 12, 12);
						quads.add(quad);
					}
					if(world.getRooms().get(world.getRoomId(r, c)).isDoor_top()){
						// The top mark is centred on the cell's width, 4 pixels before its y edge;
						// the right mark sits on its far x edge.
						Quad quad = new Quad(getX()+8 + countX * 16 + 4, getY()+8 + countY * 16 - 4, 4, 4);
						quad.setColor(1.0f, 1.0f, 1.0f, 1.0f);
						quads.add(quad);						
					}
					if(world.getRooms().get(world.getRoomId(r, c)).isDoor_right()){
						Quad quad = new Quad(getX()+8 + countX * 16 + 12, getY()+8 + countY * 16 + 4, 4, 4);
						quad.setColor(1.0f, 1.0f, 1.0f, 1.0f);
						quads.add(quad);						
					}
				}
				countY++;
			}
			countX++;
		}
	}
	
	@Override
	public void draw(SpriteBatch sb){
		
	}
	
	public void draw(SpriteBatch sb, ShapeRenderer sr){
		for(Quad qd: quads) qd.draw(sr);
		sb.begin();
		sb.draw(outline, getX(), getY());
		sb.end();
	}
}
