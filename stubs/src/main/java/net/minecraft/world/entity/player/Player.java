// Stand-in for the game's class.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public abstract class Player extends LivingEntity {
    /** inventoryMenu: the plain inventory, open whenever no other menu is. */
    public final AbstractContainerMenu f_36095_ = new AbstractContainerMenu(0) {
    };
    /** containerMenu */
    public AbstractContainerMenu f_36096_ = f_36095_;
    /** experienceLevel */
    public int f_36078_;
    /** The items this player dropped into the world. */
    public final List<ItemEntity> dropped = new ArrayList<>();
    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory();
    private final GameProfile profile;

    protected Player(GameProfile profile) {
        super(profile.getId());
        this.profile = profile;
    }

    /** getAbilities */
    public Abilities m_150110_() {
        return abilities;
    }

    /** getInventory */
    public Inventory m_150109_() {
        return inventory;
    }

    /** getGameProfile */
    public GameProfile m_36316_() {
        return profile;
    }

    /** drop: throws a copy of the stack into the world; null for an empty stack. */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) {
            return null;
        }
        ItemEntity entity = new ItemEntity(stack.m_41777_());
        dropped.add(entity);
        return entity;
    }
}
