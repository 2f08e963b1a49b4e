/*
 * Generates a dungeon layout on a size x size grid of cells and creates one TiledRoom for each
 * visited cell. generateKeyPoints picks a spawn cell P and traces paths that end at P: first a
 * loop that starts from P, then one path from each of size/2 distinct random keypoints. Each path
 * wanders randomly for its first size/2 steps, then steps straight toward P. createRooms turns
 * every path cell into a new room or reuses the one already there, opening doors toward
 * neighbouring cells. Afterwards one dead-end room receives the exit, and init builds each room's
 * tiles.
 */
package lum.world;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class World {
    /**
     * Equals rooms.size after each add; createDoors uses it as the index of the room just added.
     */
    private int roomCounter = 0;
    private int size;
    private Array<Vector2> keypoints;
    /**
     * Cells of the path being processed, cleared once they have been turned into rooms.
     */
    private Array<Vector2> path;
    private Array<TiledRoom> rooms;
    /**
     * Spawn cell; every path ends here.
     */
    Vector2 P;

    public World(int size) {
        this.size = size;
    }

    /**
     * All rooms, with their doors and exit, must exist before init builds their tiles, because
     * door tiles and the chest check are fixed at that point.
     */
    public void init() {
        keypoints = new Array<>();
        path = new Array<>();
        rooms = new Array<>();

        generateKeyPoints();
        for(TiledRoom tr : rooms) {
            tr.init();
        }
    }

    /**
     * Appends one neighbour of vec to vec_arr. In random mode, round(rand*3)+1 yields 1..4, where
     * 1 and 4 are half as likely as 2 and 3 (1/6, 1/3, 1/3, 1/6). Otherwise it steps toward P
     * along x or y with even odds. On an axis already level with P the sign is 0, so the appended
     * point repeats vec.
     */
    private void createPath(Vector2 vec, Array<Vector2> vec_arr,boolean random) {
        float px = P.x;
        float py = P.y;
        float vx = vec.x;
        float vy = vec.y;

        int dir_x = (int)Math.signum(px - vx);
        int dir_y = (int)Math.signum(py - vy);
        int choice;

        if(random) {
            choice = (int)(Math.round(Math.random()*3))+1;
            switch (choice) {
                case 1: vec_arr.add(new Vector2((vx + 1), vy)); break;
                case 2: vec_arr.add(new Vector2(vx, (vy + 1))); break;
                case 3: vec_arr.add(new Vector2((vx - 1), vy)); break;
                case 4: vec_arr.add(new Vector2(vx, (vy - 1))); break;
            }
        }else {
            choice = (int)(Math.round(Math.random()*1))+1;
            switch (choice) {
                case 1: vec_arr.add(new Vector2((vx + dir_x), vy)); break;
                case 2: vec_arr.add(new Vector2(vx, (vy + dir_y))); break;
            }
        }
    }

    /**
     * Extends path from its last point until a new point equals P, taking random steps while
     * counter < size/2 and straight steps after that. The test runs only after a step, so a path
     * that starts at P still gets at least two points.
     */
    private void createPaths() {
        boolean pathComplete = false;
        int counter = 0;
        do {
            createPath(path.get(counter),path,counter<size/2);
            counter++;
            if(path.get(counter).x == P.x && path.get(counter).y == P.y) {
                pathComplete = true;
            }
        }while(!pathComplete);
    }

    private void createRooms() {
        for(int i = 0; i < path.size; ++i) {
            // A cell that already holds a room only gains doors toward this path's neighbours.
            if(checkIfContains((int)path.get(i).x,(int)path.get(i).y)) {
                TiledRoom tr = getTiledRoom((int)path.get(i).x,(int)path.get(i).y);
                createExtraDoors(i,rooms.indexOf(tr,true));
            }else {
                boolean correctMinSize = false;
                int r = 0;
                int c = 0;
                do {
                    // r becomes the interior width (1..26) and c the height (1..16). Both must be
                    // even and at least one must be 6 or more, so 4x8 passes and 4x4 is redrawn.
                    r = MathUtils.random(1,26);
                    c = MathUtils.random(1,16);
                    if((r >= 6 || c >= 6) && r%2 == 0 && c%2 == 0) {
                        correctMinSize = true;
                    }
                }while(!correctMinSize);
                // The grid row is the path x and the column is the path y.
                rooms.add(new TiledRoom((int)path.get(i).x,(int)path.get(i).y,r,c));
                createDoors(i);
                roomCounter++;
            }
        }
    }

    private void generateKeyPoints() {
        // Cell coordinates are 0..size-1 on each axis.
        int r = (int)(Math.random()*size);
        int c = (int)(Math.random()*size);

        P = new Vector2(r, c);
        path.add(P);
        createPaths();
        createRooms();
        path.clear();
        //generate some keypoints
        for(int i = 0; i < size/2; ++i) {
            boolean passed = false;
            do {
                r = (int)(Math.random()*size);
                c = (int)(Math.random()*size);
                // A keypoint cannot repeat an earlier one, nor be P itself.
                if(!keypoints.contains(new Vector2(r,c),false) && !P.equals(new Vector2(r,c))) {
                    passed = true;
                }
            }while(!passed);
            keypoints.add(new Vector2(r,c));
            path.add(new Vector2(r,c));
            createPaths();
            createRooms();
            path.clear();
        }

        // Runs after all rooms exist, so any dead-end room can be chosen.
        createExit();
    }

    private void createExit() {
        boolean exitCreated = false;

        do {
            // round(rand*(size-1)) can pick any index, with the first and last half as likely. A
            // room without exactly one door returns false, and another room is drawn.
            int randomRoom = (int)Math.round(Math.random()*(rooms.size-1));
            if (rooms.get(randomRoom).spawnExit())
                exitCreated = true;
        }while(!exitCreated);
    }

    /**
     * Opens doors on an existing room toward the previous and next path cells. A neighbour with a
     * larger x gets a bottom door, a smaller x a top door, a larger y a right door and a smaller y
     * a left door; a repeated cell opens nothing. The first cell looks only forward, the last only
     * back, and the rest both ways.
     */
    private void createExtraDoors(int i, int room) {
        if(i == 0) {
            if(path.get(i+1).x > path.get(i).x) {
                rooms.get(room).setBotDoor(true);
            }else if(path.get(i+1).x < path.get(i).x) {
                rooms.get(room).setTopDoor(true);
            }else if(path.get(i+1).y > path.get(i).y) {
                rooms.get(room).setRightDoor(true);
            }else if(path.get(i+1).y < path.get(i).y) {
                rooms.get(room).setLeftDoor(true);
            }
        }else if(i == 0 || i == path.size-1){
            if(path.get(i-1).x > path.get(i).x) {
                rooms.get(room).setBotDoor(true);
            }else if(path.get(i-1).x < path.get(i).x) {
                rooms.get(room).setTopDoor(true);
            }else if(path.get(i-1).y > path.get(i).y) {
                rooms.get(room).setRightDoor(true);
            }else if(path.get(i-1).y < path.get(i).y) {
                rooms.get(room).setLeftDoor(true);
            }
        }else {
            if(path.get(i+1).x > path.get(i).x) {
                rooms.get(room).setBotDoor(true);
            }else if(path.get(i+1).x < path.get(i).x) {
                rooms.get(room).setTopDoor(true);
            }else if(path.get(i+1).y > path.get(i).y) {
                rooms.get(room).setRightDoor(true);
            }else if(path.get(i+1).y < path.get(i).y) {
                rooms.get(room).setLeftDoor(true);
            }

            if(path.get(i-1).x > path.get(i).x) {
                rooms.get(room).setBotDoor(true);
            }else if(path.get(i-1).x < path.get(i).x) {
                rooms.get(room).setTopDoor(true);
            }else if(path.get(i-1).y > path.get(i).y) {
                rooms.get(room).setRightDoor(true);
            }else if(path.get(i-1).y < path.get(i).y) {
                rooms.get(room).setLeftDoor(true);
            }
        }
    }

    /**
     * Applies the same door rules as createExtraDoors to the room just added at index roomCounter,
     * so createRooms must call it before incrementing the counter.
     */
    private void createDoors(int i) {
        if(i == 0) {
            if(path.get(i+1).x > path.get(i).x) {
                rooms.get(roomCounter).setBotDoor(true);
            }else if(path.get(i+1).x < path.get(i).x) {
                rooms.get(roomCounter).setTopDoor(true);
            }else if(path.get(i+1).y > path.get(i).y) {
                rooms.get(roomCounter).setRightDoor(true);
            }else if(path.get(i+1).y < path.get(i).y) {
                rooms.get(roomCounter).setLeftDoor(true);
            }
        }else if(i == 0 || i == path.size-1){
            if(path.get(i-1).x > path.get(i).x) {
                rooms.get(roomCounter).setBotDoor(true);
            }else if(path.get(i-1).x < path.get(i).x) {
                rooms.get(roomCounter).setTopDoor(true);
            }else if(path.get(i-1).y > path.get(i).y) {
                rooms.get(roomCounter).setRightDoor(true);
            }else if(path.get(i-1).y < path.get(i).y) {
                rooms.get(roomCounter).setLeftDoor(true);
            }
        }else {
            if(path.get(i+1).x > path.get(i).x) {
                rooms.get(roomCounter).setBotDoor(true);
            }else if(path.get(i+1).x < path.get(i).x) {
                rooms.get(roomCounter).setTopDoor(true);
            }else if(path.get(i+1).y > path.get(i).y) {
                rooms.get(roomCounter).setRightDoor(true);
            }else if(path.get(i+1).y < path.get(i).y) {
                rooms.get(roomCounter).setLeftDoor(true);
            }

            if(path.get(i-1).x > path.get(i).x) {
                rooms.get(roomCounter).setBotDoor(true);
            }else if(path.get(i-1).x < path.get(i).x) {
                rooms.get(roomCounter).setTopDoor(true);
            }else if(path.get(i-1).y > path.get(i).y) {
                rooms.get(roomCounter).setRightDoor(true);
            }else if(path.get(i-1).y < path.get(i).y) {
                rooms.get(roomCounter).setLeftDoor(true);
            }
        }
    }

    private void fixBotDoors() {
        for(int r = 0; r < size; ++r) {
            for(int c = 0; c < size; ++c) {
                if(checkIfContains(r,c) && checkIfContains(r+1,c)) {
                    TiledRoom tr1 = rooms.get(rooms.indexOf(getTiledRoom(r,c),true));
                    TiledRoom tr2 = rooms.get(rooms.indexOf(getTiledRoom(r+1,c),true));
                    tr1.setBotDoor(true);
                    tr1.setTopDoor(true);
                    rooms.set(rooms.indexOf(getTiledRoom(r,c),true), tr1);
                    rooms.set(rooms.indexOf(getTiledRoom(r+1,c),true), tr2);
                }
            }
        }
    }

    /**
     * Linear search of rooms by grid cell.
     */
    public boolean checkIfContains(int r, int c) {
        for(TiledRoom tr : rooms) {
            if(tr.getRow() == r && tr.getCol() == c)
                return true;
        }
        return false;
    }

    /**
     * Returns null when no room has this cell.
     */
    private TiledRoom getTiledRoom(int r, int c) {
        for(TiledRoom tr : rooms) {
            if(tr.getRow() == r && tr.getCol() == c)
                return tr;
        }
        return null;
    }

    /**
     * Index in getRooms of the room at the spawn cell P.
     */
    public int getSpawnPos() {
        return rooms.indexOf(getTiledRoom((int)P.x,(int)P.y),false);
    }

    public Array<TiledRoom> getRooms() {
        return rooms;
    }

    /**
     * Index of the room at the given cell, or -1 when there is none.
     */
    public int getRoomId(int r, int c) {
        return rooms.indexOf(getTiledRoom(r,c),false);
    }
}
