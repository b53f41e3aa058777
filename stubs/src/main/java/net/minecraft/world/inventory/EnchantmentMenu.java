// Stand-in for the game's class: the enchanting table's menu, with a plain fixed cost rule.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class EnchantmentMenu extends AbstractContainerMenu {
    /** costs: the level each option asks for, 0 where it offers nothing. */
    public final int[] f_39446_ = new int[3];

    public EnchantmentMenu(int containerId, Inventory inventory) {
        super(containerId);
        Container table = new SimpleContainer(2) {
            @Override
            public void setChanged() {
                m_6199_(this);
            }
        };
        slots.add(new Slot(table, 0) {
            @Override
            public int getMaxStackSize() {
                return 1;
            }
        });
        // The lapis slot takes any item in this stub, unlike the game's, which accepts only lapis.
        slots.add(new Slot(table, 1));
    }

    /** Works the costs out again: 3, 6 and 9 levels for a single enchantable item, else nothing. */
    @Override
    public void m_6199_(Container container) {
        offerCosts(3);
    }

    protected void offerCosts(int levelsPerOption) {
        ItemStack item = m_38853_(0).m_7993_();
        boolean enchantable = item.m_41613_() == 1
            && (item.m_150930_(Items.f_42517_) || item.getItem().enchantable && !item.enchanted);
        for (int option = 0; option < 3; option++) {
            f_39446_[option] = enchantable ? levelsPerOption * (option + 1) : 0;
        }
    }

    /**
     * Enchants with option id when it has a cost and the player can pay it: levels at least the
     * cost, and id + 1 levels and lapis, which are taken; creative players pay nothing.
     */
    @Override
    public boolean m_6366_(Player player, int id) {
        if (id < 0 || id > 2 || f_39446_[id] <= 0) {
            return false;
        }
        Slot input = m_38853_(0);
        ItemStack lapis = m_38853_(1).m_7993_();
        int price = id + 1;
        if (!player.m_150110_().f_35937_) {
            if (player.f_36078_ < Math.max(f_39446_[id], price) || !lapis.m_150930_(Items.LAPIS_LAZULI) || lapis.m_41613_() < price) {
                return false;
            }
            player.f_36078_ -= price;
            lapis.m_41774_(price);
        }
        if (input.m_7993_().m_150930_(Items.f_42517_)) {
            input.m_5852_(new ItemStack(Items.f_42690_, 1));
        } else {
            input.m_7993_().enchanted = true;
            input.f_40218_.setChanged();
        }
        return true;
    }
}
