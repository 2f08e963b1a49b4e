/*
 * Builds and draws one dungeon room as a grid of 32-pixel tiles: a one-tile wall ring around a
 * floor, with a door tile in the middle of each wall whose flag is set. The owner sets door flags
 * with setDoors or the per-side setters, may call spawnExit, and then calls init. init lays the
 * tiles out centred in an 832 by 512 pixel area, places a chest unless an exit exists, and
 * scatters enemies. draw then renders tiles, chest, exit and enemies, in that order.
 */
package lum.world;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import lum.entities.Chest;
import lum.entities.Enemy;
import lum.entities.Exit;
import lum.entities.TextureTile;
import lum.main.Game;

public class TiledRoom {
    /**
     * Tiles in column-major order: all rows of column 0, then column 1, and so on. Only init fills
     * this list, and it appends without clearing.
     */
    private Array<TextureTile> tilemap;
    private boolean hasChest, hasExit;

    private boolean door_top;
    private boolean door_bot;
    private boolean door_left;
    private boolean door_right;

    private Chest chest;
    private Exit exit;
    /**
     * Grid cell of this room in the World layout; World compares these values to find a room that
     * already sits at a path point.
     */
    private int Row;
    private int Col;
    /**
     * Width and Height include the wall ring, so each is the requested interior size plus two.
     */
    private int Width;
    private int Height;
    private TextureRegion texwall, texwall2, texcont, texcont2, texdoor;
    private Array<Enemy> enemies;

    /**
     * Middle row and column, where door tiles go. They are computed in integer arithmetic before
     * widening, so a width of 6 gives (6+2)/2 = 4.
     */
    private double center_r;
    private double center_c;

    /**
     * Screen pixel position of the room's first tile, set by init or spawnExit.
     */
    private int x = 0;
    private int y = 0;

    public TiledRoom(int row, int col, int width, int height) {
        hasChest = false;
        hasExit = false;

        door_top = false;
        door_bot = false;
        door_left = false;
        door_right = false;

        Row = row;
        Col = col;
        Width = width+2;
        Height = height+2;
        tilemap = new Array<>();
        // All five regions are 32x32 cells cut from the same tilesheet: two wall variants, two
        // floor variants and a door.
        texwall = new TextureRegion(Game.res.getTexture("tilesheet"),192,32,32,32);
        texwall2 = new TextureRegion(Game.res.getTexture("tilesheet"),160,32,32,32);
        texcont = new TextureRegion(Game.res.getTexture("tilesheet"),352,32,32,32);
        texcont2 = new TextureRegion(Game.res.getTexture("tilesheet"),704,32,32,32);
        texdoor = new TextureRegion(Game.res.getTexture("tilesheet"),384,0,32,32);

        center_c = (width + 2) / 2;
        center_r = (height + 2) / 2;

        enemies = new Array<>();
    }

    public void init() {
        int maxWidth = 832;
        int maxHeight = 512;
        int mapWidthPx = Width * 32;
        int mapHeightPx = Height * 32;

        // Centres the map in the 832x512 area, then offsets it by one tile on each axis. For Width
        // 8 this gives 416 - 128 + 32 = 320.
        int startX = (maxWidth / 2) - (mapWidthPx / 2)+32;
        int startY = (maxHeight / 2) - (mapHeightPx / 2)+32;
        x = startX;
        y = startY;

        //Generate map
        for (int c = 0; c < Width; ++c) {
            for (int r = 0; r < Height; ++r) {
                // Columns 0 and Width-1 are the side walls and also take the four corners, so the
                // top/bottom branch below only sees interior columns.
                if (c == 0 || c == Width - 1) {
                    // A door replaces the wall only at the centre row of a side whose flag is set;
                    // otherwise one of two wall textures is picked at random.
                    if (c == 0 && r == (int)center_r && door_left) {
                        tilemap.add(new TextureTile(texdoor, startX + (c * 32), startY + (r * 32), 32));
                    } else if (c == Width - 1 && r == (int)center_r && door_right) {
                        tilemap.add(new TextureTile(texdoor, startX + (c * 32), startY + (r * 32), 32));
                    } else{
                        int tileChoice = MathUtils.random(1, 2);
                        if (tileChoice == 1) {
                            tilemap.add(new TextureTile(texwall, startX + (c * 32), startY + (r * 32), 32));
                        } else {
                            tilemap.add(new TextureTile(texwall2, startX + (c * 32), startY + (r * 32), 32));
                        }
                    }
                } else if (r == 0 || r == Height - 1) {
                    // Top and bottom walls put their door at the centre column.
                    if (r == 0 && c == (int)center_c && door_top) {
                        tilemap.add(new TextureTile(texdoor, startX + (c * 32), startY + (r * 32), 32));
                    } else if (r == Height - 1 && c == (int)center_c && door_bot) {
                        tilemap.add(new TextureTile(texdoor, startX + (c * 32), startY + (r * 32), 32));
                    } else{
                        int tileChoice = MathUtils.random(1, 2);
                        if (tileChoice == 1) {
                            tilemap.add(new TextureTile(texwall, startX + (c * 32), startY + (r * 32), 32));
                        } else {
                            tilemap.add(new TextureTile(texwall2, startX + (c * 32), startY + (r * 32), 32));
                        }
                    }
                }else {
                    // Every non-border cell becomes floor, with one of two textures chosen at
                    // random.
                    int tileChoice = MathUtils.random(1, 2);
                    if (tileChoice == 1) {
                        tilemap.add(new TextureTile(texcont2, startX + (c * 32), startY + (r * 32), 32));
                    } else {
                        tilemap.add(new TextureTile(texcont, startX + (c * 32), startY + (r * 32), 32));
                    }
                }
            }
        }

        // A room holding an exit gets no chest, and spawnChest itself adds one only when the room
        // has exactly one door.
        if(!hasExit) {
            spawnChest(startX, startY);
        }

        //Spawn enemies
        for(int i = 0; i < tilemap.size/100; ++i) {
            // Enemy cells run from 3 to Width-4 (and 3 to Height-4), which leaves two floor tiles
            // between an enemy and the wall. These locals shadow the x and y fields.
            int tile = (int)(Math.random()*(Width-6)+3);
            int x = (tile*32)+startX;

            tile = (int)(Math.random()*(Height-6)+3);
            int y = (tile*32)+startY;

            int w = 32;
            enemies.add(new Enemy(x,y,w));
        }
    }

    /**
     * Places an exit only in a dead-end room, meaning one with exactly one door flag set, and
     * reports whether it did; World keeps trying rooms until this returns true. It recomputes
     * init's origin, so it can run before init, and it removes any chest already placed.
     */
    public boolean spawnExit() {
        int doorCounter = 0;

        if(door_top) doorCounter++;
        if(door_bot) doorCounter++;
        if(door_left) doorCounter++;
        if(door_right) doorCounter++;

        if(doorCounter == 1) {
            int maxWidth = 832;
            int maxHeight = 512;
            int mapWidthPx = Width * 32;
            int mapHeightPx = Height * 32;

            int startX = (maxWidth / 2) - (mapWidthPx / 2)+32;
            int startY = (maxHeight / 2) - (mapHeightPx / 2)+32;
            x = startX;
            y = startY;

            // The exit cell is from 2 to Width-3 on each axis, one floor tile clear of the walls.
            int tile = (int)(Math.random()*(Width-4)+2);
            int x = (tile*32)+startX;

            tile = (int)(Math.random()*(Height-4)+2);
            int y = (tile*32)+startY;

            exit = new Exit(x,y);
            hasExit = true;
            if(hasChest) {
                chest = null;
                hasChest = false;
            }
            return true;
        }else{
            return false;
        }
    }

    /**
     * Uses the same dead-end test as spawnExit. The position is computed first and then discarded
     * when the room does not have exactly one door.
     */
    public void spawnChest(int startX, int startY) {
        int doorCounter = 0;

        if(door_top) doorCounter++;
        if(door_bot) doorCounter++;
        if(door_left) doorCounter++;
        if(door_right) doorCounter++;

        int tile = (int)(Math.random()*(Width-4)+2);
        int x = (tile*32)+startX;

        tile = (int)(Math.random()*(Height-4)+2);
        int y = (tile*32)+startY;

        if (doorCounter == 1) {
            chest = new Chest(x,y);
            hasChest = true;
        }
    }

    /**
     * Tiles are drawn first so that the chest, exit and enemies appear over the floor.
     */
    public void draw(SpriteBatch sb) {
        for(TextureTile t : tilemap) t.draw(sb);
        if(hasChest) chest.draw(sb);
        if(hasExit) exit.draw(sb);
        for(Enemy e : enemies) e.draw(sb);
    }

    public Chest getChest() {
        return chest;
    }

    public TextureRegion getTexcont2() {
        return texcont2;
    }

    public void setTexcont2(TextureRegion texcont2) {
        this.texcont2 = texcont2;
    }

    public int getWidth() { return Width; }
    public int getHeight() { return Height; }
    public int getRow() { return Row; }
    public int getCol() { return Col; }

    public void setDoors(boolean top, boolean bot, boolean left, boolean right) {
        door_top = top;
        door_bot = bot;
        door_left = left;
        door_right = right;
    }

    public void setTopDoor(boolean b) { door_top = b; }
    public void setBotDoor(boolean b) { door_bot = b; }
    public void setLeftDoor(boolean b) { door_left = b; }
    public void setRightDoor(boolean b) { door_right = b; }

    /**
     * Returns a readable summary of the four door flags.
     */
    public String getDoors() {
        return ("UP: "+door_top+", BOT: "+door_bot+", LEFT: "+door_left+", RIGHT: "+door_right);
    }

    public boolean isDoor_top() {
        return door_top;
    }

    public void setDoor_top(boolean door_top) {
        this.door_top = door_top;
    }

    public boolean isDoor_bot() {
        return door_bot;
    }

    public void setDoor_bot(boolean door_bot) {
        this.door_bot = door_bot;
    }

    public boolean isDoor_left() {
        return door_left;
    }

    public void setDoor_left(boolean door_left) {
        this.door_left = door_left;
    }

    public boolean isDoor_right() {
        return door_right;
    }

    public void setDoor_right(boolean door_right) {
        this.door_right = door_right;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * Returns the enemy array itself, so changes made by the caller affect what draw renders.
     */
    public Array<Enemy> getMobs() {
        return enemies;
    }

    public boolean isHasExit() {
        return hasExit;
    }

    public Exit getExit() {
        return exit;
    }
}
