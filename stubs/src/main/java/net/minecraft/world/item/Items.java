// Stand-in for the game's class: the items the mod and the host use.
package net.minecraft.world.item;

public final class Items {
    /** BOOK */
    public static final Item f_42517_ = new Item("book", 64, false);
    /** ENCHANTED_BOOK */
    public static final Item f_42690_ = new Item("enchanted_book", 1, false);
    public static final Item LAPIS_LAZULI = new Item("lapis", 64, false);
    public static final Item PICKAXE = new Item("pickaxe", 1, true);

    private Items() {
    }
}
