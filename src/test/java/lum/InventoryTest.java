/*
 * Checks InventoryManager's shared static inventory: a fresh init, stacking of added items into
 * slots, per-name counts, and removal of a slot once its stack is emptied.
 */
package lum;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import lum.managers.InventoryManager;

class InventoryTest {
	@Test
	void stacksHoldTwentyAndAnEmptiedStackIsRemoved() {
		InventoryManager.init();
		InventoryManager.addItem("goldpiece", 25);
		InventoryManager.addItem("potion", 1);
		// The 25 gold pieces fill one stack of 20 plus one of 5, and the potion takes a third
		// slot.
		assertEquals(3, InventoryManager.getInventory().size);
		assertEquals(20, InventoryManager.getInventory().get(0).getStackSize());
		assertEquals(5, InventoryManager.getInventory().get(1).getStackSize());
		assertEquals(25, InventoryManager.itemCountInt("goldpiece"));

		InventoryManager.removeItem("potion", 1);
		assertFalse(InventoryManager.hasItem("potion"));
		assertEquals(2, InventoryManager.getInventory().size);
	}
}
