// Stand-in for the other enchanting mod's class: its enchanting table's menu.
package shadows.apotheosis.ench.table;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.inventory.Slot;

/** Keeps its own container and slots ($1 the item, $2 the container, $3 the lapis); asks 4, 8 and 12 levels. */
public class ApothEnchantmentMenu extends EnchantmentMenu {
    public ApothEnchantmentMenu(int containerId, Inventory inventory) {
        super(containerId, inventory);
        slots.set(0, new Slot(table, 0) {
            @Override
            public int getMaxStackSize() {
                return 1;
            }
        });
        slots.set(1, lapisSlot());
    }

    private final Container table = new SimpleContainer(2) {
        @Override
        public void setChanged() {
            m_6199_(this);
        }
    };

    private Slot lapisSlot() {
        return new Slot(table, 1) {
            @Override
            public int getMaxStackSize() {
                return 64;
            }
        };
    }

    /** slotsChanged */
    @Override
    public void m_6199_(Container container) {
        offerCosts(4);
    }
}
