/*
 * Holds an item's name and stack count. Each call moves the count by one, up to 20 or down to 0,
 * and returns whether it changed.
 */
package lum.util;

public class Item {
	protected String itemName;
	protected int stackSize;
	
	public Item(String name, int stack){
		this.itemName = name;
		this.stackSize = stack;
	}
	
	public boolean increaseStackSize(){
		if(stackSize < 20){
			stackSize++;
			return true;
		}else{
			return false;
		}
	}
	
	public boolean decreaseStackSize(){
		if(stackSize > 0){
			stackSize--;
			return true;
		}else{
			return false;
		}
	}
	
	public int getStackSize(){
		return stackSize;
	}
	
	public String getItemName(){
		return itemName;
	}
}
