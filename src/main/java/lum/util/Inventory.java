/*
 * Shows the player's items in a two-column grid of 32-pixel slots over a panel texture, and heals
 * the player when a potion slot is clicked. init must run first to set the player and create the
 * lists. Each update takes the current item list and rebuilds one QuadButton per item at the same
 * spots draw uses. It acts on at most one click per mouse press and ages the floating "+4" texts,
 * keeping only the visible ones.
 */
package lum.util;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Array;

import lum.entities.Hit;
import lum.entities.Player;
import lum.main.Game;
import lum.managers.InventoryManager;
import lum.shapes.QuadButton;

import org.lwjgl.input.Mouse;

public class Inventory {
	private Array<Item> items;
	private Array<QuadButton> buttons;
	private BitmapFont font;
	private int x;
	private int y;
	private TextureRegion back;
	private TextureRegion outline;
	private boolean clicked = false;
	private Player player;
	protected Array<Hit> hits;
	
	public Inventory(int x, int y){
		this.x = x;
		this.y = y;
	}
	
	public void init(Player player){
		this.player = player;
		back = new TextureRegion(Game.res.getTexture("inventory"), 0, 0, 128, 576);
		buttons = new Array<QuadButton>();
		items = new Array<Item>();
		outline = new TextureRegion(Game.res.getTexture("outline"), 0, 0, 32, 32);
		font = Game.font;
		hits = new Array<Hit>();
	}
	
	public void update(Array<Item> items){
		this.items = items;
		buttons.clear();
		int counterX = 0;
		int counterY = 1;
		if(items.size != 0){
			for(Item i: items){
				// Column alternates 0 and 1, 60 pixels apart, and the row steps every second item;
				// e.g. the third item (counterX 2, counterY 2) sits at x+10, 230.
				buttons.add(new QuadButton(x + ((counterX)%2)*60 + 10, 100 + (counterY * 60 + 10), 32, 32));
				counterX++;
				if(counterX%2 == 0) counterY++;
			}
			for(QuadButton qb: buttons){
				qb.update();
				if(qb.click() && !clicked){
					// Buttons are added in item order, so a button's index is the item index
					// passed to InventoryManager.
					int itemClicked = buttons.indexOf(qb, true);
					if("potion".equals(InventoryManager.getItemName(itemClicked)) && player.getHitPoints() < player.getMaxHitPoints()){
						player.setHitPoints(player.getHitPoints() + 4);
						InventoryManager.removeItem(itemClicked, 1);
						Hit hit = new Hit(player.getX(), player.getY(), 10, "+4");
						hits.add(hit);
					}
					// Set for any slot and cleared only once the left button is up, so a held
					// press does not repeat the action.
					clicked = true;
					break;
				}
			}
			if(clicked && !Mouse.isButtonDown(0)){
				clicked = false;
			}
		}
		//Update Hits
				Array<Hit> newHits = new Array<Hit>();
				for(Hit h: hits){
					h.update();
					if(h.getVisibility()){
						newHits.add(h);
					}
				}
				
				hits.clear();
				hits.addAll(newHits);
	}
	
	public void draw(SpriteBatch sb, ShapeRenderer sr){
		sb.begin();
		sb.draw(back, x, y, 128, 576);
		sb.end();
		
		int counterX = 0;
		int counterY = 1;
		if(items.size != 0){
			for(Item i: items){
				// A region is built each frame from the texture named after the item, then flipped
				// vertically.
				TextureRegion tex = new TextureRegion(Game.res.getTexture(i.getItemName()), 0, 0, 32, 32);
				tex.flip(false, true);
				sb.begin();
				sb.draw(outline, x + ((counterX)%2)*60 + 10, 100 + (counterY * 60 + 10), 32, 32);
				sb.draw(tex, x + ((counterX)%2)*60 + 10, 100 + (counterY * 60 + 10), 32, 32);
				font.setScale(0.3f);
				font.setColor(1.0f, 1.0f, 1.0f, 1.0f);
				font.draw(sb, i.getStackSize() + "x", x + ((counterX)%2)*60 + 42, 100 + (counterY * 60 + 10));
				// The font is the shared Game.font, so its scale goes back to 1 for other users.
				font.setScale(1.0f);
				sb.end();
				counterX++;
				if(counterX%2 == 0) counterY++;
			}
		}
		
		for(Hit h: hits) {
			sb.begin();
			// Hit text is drawn green, then reset to white.
			h.setColor(0.0f, 1.0f, 0.0f, 1.0f);
			h.draw(sb);
			h.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			sb.end();
		}
	}
}
