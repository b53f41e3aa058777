/*
 * Runs server-side batch enchanting of a stack of books. start checks a request against the
 * player's open table and stores a Task under the player's UUID in the shared TASKS map.
 * onServerTick counts each task down and calls processOne, which enchants one book through the
 * menu's own m_6366_ step, hands it over with deliver and returns whether to go on. A task ends
 * when processOne returns false, when the player or their open menu no longer matches, or through
 * stop from the close, logout and death handlers.
 */
package com.ralrelin.server;

import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.slf4j.Logger;

/**
 * Server-side queue that enchants a player's input stack of books one book at a time, one book
 * every TICKS_PER_BOOK ticks, with at most one task per player.
 */
public final class EnchantmentQueue {
    /**
     * A new task's first book comes on its fourth END tick and each later one four ticks after
     * that, so 64 books take 256 ticks.
     */
    private static final int TICKS_PER_BOOK = 4;
    public static final int MAX_BOOKS_PER_REQUEST = 64;
    private static final Map<UUID, Task> TASKS = new HashMap<>();
    private static final Logger LOGGER = LogUtils.getLogger();

    private EnchantmentQueue() {
    }

    public static void start(ServerPlayer player, int containerId, int option, int amountToProcess) {
        if (option < 0 || option > 2 || amountToProcess <= 0 || amountToProcess > MAX_BOOKS_PER_REQUEST) {
            return;
        }
        // The id must match the menu that is open now, so a request for a table that has since
        // been closed or replaced is dropped. A player with a running task cannot start another.
        if (player.f_36096_.f_38840_ != containerId || !(player.f_36096_ instanceof EnchantmentMenu menu)
            || TASKS.containsKey(player.m_20148_())) {
            return;
        }

        ItemStack input = menu.m_38853_(0).m_7993_();
        // The stack must hold at least as many books as requested, and the option must offer a
        // cost. Payment is checked before each book, not here.
        if (!input.m_150930_(Items.f_42517_) || input.m_41613_() < amountToProcess || menu.f_39446_[option] <= 0) {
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
            // Comparing by identity ends the task as soon as the player opens any other menu.
            if (player == null || player.f_36096_ != task.menu || player.f_36096_.f_38840_ != task.containerId) {
                iterator.remove();
                continue;
            }
            if (--task.ticksUntilNextBook > 0) {
                continue;
            }
            task.ticksUntilNextBook = TICKS_PER_BOOK;

            // A false return removes the task for good; restocking levels or lapis later does not
            // restart it.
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
        ItemStack input = inputSlot.m_7993_();
        if (!input.m_150930_(Items.f_42517_) || input.m_41619_()) {
            return false;
        }

        // Enchant a single book placed alone in the input slot; the original stack is restored on failure.
        ItemStack book = input.m_41777_();
        book.m_41764_(1);
        // Only one book sits in the slot while m_6366_ runs, so the menu's step works on that book
        // rather than on the whole stack.
        inputSlot.m_5852_(book);
        boolean processed = false;
        try {
            // The early returns here still run the finally block, which puts the whole original
            // stack back.
            if (!menu.m_6366_(player, option)) {
                return false;
            }

            ItemStack enchantedBook = inputSlot.m_7993_().m_41777_();
            if (!enchantedBook.m_150930_(Items.f_42690_)) {
                return false;
            }

            ItemStack remainingBooks = input.m_41777_();
            remainingBooks.m_41774_(1);
            // The rest of the original stack goes back, or the empty stack after the last book;
            // for example, 5 books leave 4.
            inputSlot.m_5852_(remainingBooks.m_41619_() ? ItemStack.f_41583_ : remainingBooks);
            menu.m_6199_(inputSlot.f_40218_);
            // This is set before deliver, so an exception there cannot restore the full stack
            // after a book was already taken out.
            processed = true;

            deliver(player, enchantedBook);
        } finally {
            if (!processed) {
                inputSlot.m_5852_(input);
                menu.m_6199_(inputSlot.f_40218_);
            }
        }
        task.processesRemaining--;

        // A request for 3 of 5 books stops after the third with 2 left. The required level is read
        // again from the menu for this check.
        return task.processesRemaining > 0 && hasInputBook(menu) && canPay(player, menu, option, menu.f_39446_[option]);
    }

    private static boolean canPay(ServerPlayer player, EnchantmentMenu menu, int option, int requiredLevel) {
        if (requiredLevel <= 0) {
            return false;
        }
        if (player.m_150110_().f_35937_) {
            return true;
        }
        // This method only checks; nothing here takes levels or items. f_36078_ must reach both
        // requiredLevel and option + 1, and slot 1 must hold at least option + 1 items. For option
        // 1 that means 2 of each, matching the test's drop from 30 and 64 to 28 and 62.
        return player.f_36078_ >= requiredLevel
            && player.f_36078_ >= option + 1
            && menu.m_38853_(1).m_7993_().m_41613_() >= option + 1;
    }

    private static boolean hasInputBook(EnchantmentMenu menu) {
        ItemStack input = menu.m_38853_(0).m_7993_();
        return input.m_150930_(Items.f_42517_) && !input.m_41619_();
    }

    private static void deliver(ServerPlayer player, ItemStack enchantedBook) {
        ItemStack remaining = enchantedBook.m_41777_();
        player.m_150109_().m_36054_(remaining);
        // The inventory call leaves in the copy whatever it could not place, and that rest goes to
        // m_36176_. A null result is only logged.
        if (!remaining.m_41619_() && player.m_36176_(remaining, false) == null) {
            LOGGER.error("Could not deliver enchanted book to player {}", player.m_36316_().getName());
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
         * Counts down each tick; reset to TICKS_PER_BOOK after every processing attempt.
         */
        private int ticksUntilNextBook = TICKS_PER_BOOK;

        private Task(EnchantmentMenu menu, int containerId, int option, int amountToProcess) {
            this.menu = menu;
            this.containerId = containerId;
            this.option = option;
            this.processesRemaining = amountToProcess;
        }
    }
}
