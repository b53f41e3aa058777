package com.ralrelin.server;

import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.slf4j.Logger;

/**
 * Server-side queue that enchants a player's input stack one item at a time, one item every
 * TICKS_PER_ITEM ticks, with at most one task per player.
 */
public final class EnchantmentQueue {
    private static final int TICKS_PER_ITEM = 4;
    private static final int MAX_ITEMS_PER_REQUEST = 64;
    private static final Map<UUID, Task> TASKS = new HashMap<>();
    private static final Logger LOGGER = LogUtils.getLogger();

    private EnchantmentQueue() {
    }

    public static void start(ServerPlayer player, int containerId, int option, int amountToProcess) {
        // Rejects out-of-range options and amounts, a stale container id, a non-enchanting menu,
        // or a player who already has a task running.
        if (option < 0 || option > 2 || amountToProcess <= 0 || amountToProcess > MAX_ITEMS_PER_REQUEST
                || player.f_36096_.f_38840_ != containerId || !(player.f_36096_ instanceof EnchantmentMenu menu)
                || TASKS.containsKey(player.m_20148_())) {
            return;
        }
        ItemStack input = menu.m_38853_(0).m_7993_();
        // The stack must already hold the requested amount and the option must currently offer a
        // level.
        if (input.m_41619_() || input.m_41613_() < amountToProcess || menu.f_39446_[option] <= 0) {
            return;
        }
        TASKS.put(player.m_20148_(), new Task(menu, containerId, option, amountToProcess));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || TASKS.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<UUID, Task>> iterator = TASKS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Task> entry = iterator.next();
            ServerPlayer player = event.getServer().m_6846_().m_11259_(entry.getKey());
            Task task = entry.getValue();
            // Drops the task once the player is gone or has switched menus, so no item is
            // processed against a closed container.
            if (player == null || player.f_36096_ != task.menu || player.f_36096_.f_38840_ != task.containerId) {
                iterator.remove();
                continue;
            }
            // First item is processed TICKS_PER_ITEM ticks after start, then every TICKS_PER_ITEM
            // ticks.
            if (--task.ticksUntilNextItem > 0) {
                continue;
            }
            task.ticksUntilNextItem = TICKS_PER_ITEM;
            if (!processOne(player, task)) {
                iterator.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onContainerClose(PlayerContainerEvent.Close event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            stop(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            stop(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            stop(player);
        }
    }

    private static boolean processOne(ServerPlayer player, Task task) {
        EnchantmentMenu menu = task.menu;
        int option = task.option;
        int requiredLevel = menu.f_39446_[option];
        if (requiredLevel <= 0 || !canPay(player, menu, option, requiredLevel)) {
            return false;
        }

        Slot inputSlot = menu.m_38853_(0);
        ItemStack fullStack = inputSlot.m_7993_().m_41777_();
        if (fullStack.m_41619_()) {
            return false;
        }
        // The menu enchants whatever is in the slot, so only one item is placed there while the
        // option is applied.
        ItemStack singleItem = fullStack.m_41777_();
        singleItem.m_41764_(1);
        // Kept to detect an option click that left the item unchanged.
        ItemStack unenchantedItem = singleItem.m_41777_();

        inputSlot.m_5852_(singleItem);
        boolean processed = false;
        try {
            // Let the menu enchant the single item as if its option button were clicked.
            if (!menu.m_6366_(player, option)) {
                return false;
            }
            ItemStack enchantedItem = inputSlot.m_7993_().m_41777_();
            // Empty or identical result means nothing was enchanted; the finally block restores
            // the full stack.
            if (enchantedItem.m_41619_() || ItemStack.m_41728_(enchantedItem, unenchantedItem)) {
                return false;
            }

            // Remaining items come from the pre-click copy: fullStack minus the one enchanted,
            // e.g. 5 becomes 4, or empty when it was 1.
            ItemStack remainingItems = fullStack.m_41777_();
            remainingItems.m_41774_(1);
            inputSlot.m_5852_(remainingItems.m_41619_() ? ItemStack.f_41583_ : remainingItems);
            // Broadcasts the slot change so the input slot contents are resynced to the client.
            menu.m_6199_(inputSlot.f_40218_);
            processed = true;
            deliver(player, enchantedItem);
        } finally {
            // On any early return or exception the slot gets the original stack back, so no input
            // items are lost.
            if (!processed) {
                inputSlot.m_5852_(fullStack);
                menu.m_6199_(inputSlot.f_40218_);
            }
        }

        task.processesRemaining--;
        // Continues only while items remain requested, the slot is not empty, and the newly rolled
        // level is still affordable.
        return task.processesRemaining > 0 && hasInputItem(menu) && canPay(player, menu, option, menu.f_39446_[option]);
    }

    private static boolean canPay(ServerPlayer player, EnchantmentMenu menu, int option, int requiredLevel) {
        if (requiredLevel <= 0) {
            return false;
        }
        // Instabuild players skip all cost checks.
        if (player.m_150110_().f_35937_) {
            return true;
        }
        // Needs at least the offered level, at least option + 1 levels, and option + 1 items in
        // slot 1.
        return player.f_36078_ >= requiredLevel
                && player.f_36078_ >= option + 1
                && menu.m_38853_(1).m_7993_().m_41613_() >= option + 1;
    }

    private static boolean hasInputItem(EnchantmentMenu menu) {
        return !menu.m_38853_(0).m_7993_().m_41619_();
    }

    private static void deliver(ServerPlayer player, ItemStack enchantedItem) {
        ItemStack remaining = enchantedItem.m_41777_();
        // Adding to the inventory shrinks the copy; whatever does not fit is dropped at the
        // player.
        player.m_150109_().m_36054_(remaining);
        if (!remaining.m_41619_()) {
            ItemEntity itemEntity = player.m_36176_(remaining, false);
            if (itemEntity == null) {
                LOGGER.error("Could not deliver enchanted item to player {}", player.m_36316_().getName());
            }
        }
    }

    private static void stop(ServerPlayer player) {
        TASKS.remove(player.m_20148_());
    }

    private static final class Task {
        private final EnchantmentMenu menu;
        private final int containerId;
        private final int option;
        private int processesRemaining;
        /**
         * Counts down each tick; reset to TICKS_PER_ITEM after every processing attempt.
         */
        private int ticksUntilNextItem = TICKS_PER_ITEM;

        private Task(EnchantmentMenu menu, int containerId, int option, int amountToProcess) {
            this.menu = menu;
            this.containerId = containerId;
            this.option = option;
            this.processesRemaining = amountToProcess;
        }
    }
}
