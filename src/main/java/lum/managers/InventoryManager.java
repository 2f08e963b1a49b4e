package lum.managers;

import com.badlogic.gdx.utils.Array;

import lum.util.Item;

/**
 * Static store of at most 10 stacks with at most 20 items each. init must run before any other
 * call, or the inventory is still null.
 */
public class InventoryManager {
	private static Array<Item> inventory;

	public static void init() {
		inventory = new Array<Item>();
	}

	/**
	 * Fills the first stack of that name that is under 20, then opens new stacks. Once all 10
	 * slots are taken and full, the rest is dropped silently. Adding 25 to an empty inventory
	 * gives stacks of 20 and 5.
	 */
	public static void addItem(String itemName, int amount) {
		if (amount <= 0) return;
		int amountCount = amount;
		// looks for the item in the inventory if the item isnt at the max stack
		Item item = null;
		for (Item i : inventory) {
			if (i.getItemName() == itemName) {
				if (i.getStackSize() < 20) {
					item = i;
					break;
				}
			}
		}

		// if no item was found, and there still is space in the inventory (not over or equal to 10)
		// adds a new ITEM and calls itself again
		if (item == null) {
			if (inventory.size < 10) {
				item = new Item(itemName, 1);
				inventory.add(item);
				amountCount--;
				addItem(itemName, amountCount);
			}
		}

		// if the item we found isn't at the max stacksize
		// adds 1 to its stack and calls itself
		else {
			// When a stack reaches 20, the count still left is passed to a new call, which opens
			// or finds the next stack.
			for (int i = 0; i < amount; i++) {
				item.increaseStackSize();
				amountCount--;
				if (item.getStackSize() >= 20) {
					addItem(itemName, amountCount);
					break;
				}
			}

		}
	}

	public static String getItemName(int inventorySlot) {
		Item item = inventory.get(inventorySlot);
		return item.getItemName();
	}

	/**
	 * Only this slot is reduced. An amount larger than the stack is not taken from other stacks.
	 * At zero the slot is removed, so every later slot moves down one index.
	 */
	public static void removeItem(int inventorySlot, int amount) {
		Item item = inventory.get(inventorySlot);

		for (int i = 0; i < amount; i++) {
			item.decreaseStackSize();

			if (item.getStackSize() <= 0) {
				inventory.removeIndex(inventorySlot);
				break;
			}
		}
	}

	// we do this by looping trough our inventory until we find an item with the same name, then we
	// get the index of it, and send it to removeItem(inventorySlot, amount);
	public static void removeItem(String itemName, int amount) {
		int count = 0;
		if (hasItem(itemName)) {
			for (Item i : inventory) {
				if (i.getItemName() == itemName) {
					break;
				}
				count++;
			}
			removeItem(count, amount);
		}
	}

	public static boolean hasItem(String itemName) {
		for (Item i : inventory) {
			if (i.getItemName() == itemName) return true;
		}
		return false;
	}

	public static void list() {
		String str = "";
		for (Item i : inventory) {
			str += "Item: " + i.getItemName() + ", " + i.getStackSize() + "\n";
		}
		str += "================================\n";

		System.out.println(str);
	}

	public static Array<Item> getInventory() {
		return inventory;
	}

	/**
	 * Adds up every stack with that name, so stacks of 20 and 5 give "25".
	 */
	public static String itemCountStr(String itemName) {
		int count = 0;
		if (hasItem(itemName)) {
			for (Item i : inventory) {
				if (i.getItemName() == itemName) {
					count += i.getStackSize();
				}
			}
		}
		return count + "";
	}

	public static int itemCountInt(String itemName) {
		int count = 0;
		if (hasItem(itemName)) {
			for (Item i : inventory) {
				if (i.getItemName() == itemName) count += i.getStackSize();
			}
		}
		return count;
	}
}
