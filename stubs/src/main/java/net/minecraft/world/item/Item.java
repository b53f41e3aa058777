// Stand-in for the game's class.
package net.minecraft.world.item;

public class Item {
    public final String name;
    public final int maxStackSize;
    /** Whether the enchanting table takes it, as it takes a tool. */
    public final boolean enchantable;

    public Item(String name, int maxStackSize, boolean enchantable) {
        this.name = name;
        this.maxStackSize = maxStackSize;
        this.enchantable = enchantable;
    }
}
