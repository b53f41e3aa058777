// Stand-in for the game's class: an item, a count and whether it was enchanted.
package net.minecraft.world.item;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack(null, 0);
    private final Item item;
    private int count;
    public boolean enchanted;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return item;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return this == f_41583_ || item == null || count <= 0;
    }

    /** getCount */
    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    /** setCount */
    public void m_41764_(int count) {
        this.count = count;
    }

    /** shrink */
    public void m_41774_(int amount) {
        count -= amount;
    }

    /** copy */
    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.enchanted = enchanted;
        return copy;
    }

    /** is */
    public boolean m_150930_(Item item) {
        // Empty matches nothing here; the game treats an empty stack as air.
        return !m_41619_() && this.item == item;
    }

    /** Same item and the same enchantment, whatever the counts. */
    public boolean isSameItemSameTags(ItemStack other) {
        return m_150930_(other.item) && enchanted == other.enchanted;
    }

    @Override
    public String toString() {
        return m_41619_() ? "empty" : count + " " + item.name + (enchanted ? " (enchanted)" : "");
    }
}
