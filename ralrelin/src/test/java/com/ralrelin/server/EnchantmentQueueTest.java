/*
 * Checks the StartAllEnchantingPacket round trip and its handler, each refusal rule of
 * EnchantmentQueue.start, the pace and payment of a running task, and each way a task ends, all on
 * tables built by JobsTest.table. Each check advances enough ticks for a book to appear had a task
 * been accepted, so a count of zero shows the refusal.
 */
package com.ralrelin.server;

import static com.ralrelin.JobsTest.enchantedBooks;
import static com.ralrelin.JobsTest.input;
import static com.ralrelin.JobsTest.table;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralrelin.network.StartAllEnchantingPacket;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.Game;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.network.NetworkEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** The request packet, the queue's rules and the ways a task ends. */
class EnchantmentQueueTest {
    @Test
    void packetCarriesThreeVarIntsAndItsHandlerDropsBadOptionsAndAmounts() throws Exception {
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        StartAllEnchantingPacket.encode(new StartAllEnchantingPacket(300, 2, 64), buffer);
        // 300 is above 127, so the first VarInt takes two bytes; the values read back in the order
        // they were encoded.
        assertEquals(List.of(300, 2, 64), List.of(buffer.m_130242_(), buffer.m_130242_(), buffer.m_130242_()));

        Game game = table("vanilla", 64);
        int id = game.screen.getMenu().f_38840_;
        NetworkEvent.Context context = new NetworkEvent.Context(game.player);
        for (StartAllEnchantingPacket bad : List.of(new StartAllEnchantingPacket(id, -1, 1),
                new StartAllEnchantingPacket(id, 3, 1), new StartAllEnchantingPacket(id, 0, 0),
                new StartAllEnchantingPacket(id, 0, 65))) {
            StartAllEnchantingPacket.handle(bad, () -> context);
            game.run("tick 4");
        }
        assertEquals(0, enchantedBooks(game));
        StartAllEnchantingPacket.handle(new StartAllEnchantingPacket(id, 0, 1), () -> context);
        game.run("tick 5");
        assertEquals(1, enchantedBooks(game));
    }

    /** Each case breaks one rule of start(player, container id, option 0, 5 books). */
    @ParameterizedTest
    @ValueSource(strings = {"option 3", "amount 0", "amount 65", "stale id", "closed table", "second task",
        "not books", "fewer books", "no cost"})
    void startRefuses(String refusal) throws Exception {
        // The fewer books case asks for 5 books from a stack of 4.
        Game game = table("vanilla", refusal.equals("fewer books") ? 4 : 5);
        int id = game.screen.getMenu().f_38840_;
        int option = refusal.equals("option 3") ? 3 : 0;
        int amount = refusal.equals("amount 0") ? 0 : refusal.equals("amount 65") ? 65 : 5;
        switch (refusal) {
            case "stale id" -> id++;
            case "closed table" -> {
                game.run("close");
                // With the table closed, start must refuse id 0.
                id = 0;
            }
            // A first task, for option 2 and one book, is accepted and yields the one book
            // expected; the second start is then refused.
            case "second task" -> EnchantmentQueue.start(game.player, id, 2, 1);
            case "not books" -> {
                game.run("put 0 pickaxe 1");
                amount = 1;
            }
            case "no cost" -> {
                game.run("put 0 book 0");
                // Books put in without telling the menu, so no cost is offered for them.
                game.screen.getMenu().m_38853_(0).f_40218_.setItem(0, new ItemStack(Items.f_42517_, 5));
            }
            default -> {
            }
        }
        EnchantmentQueue.start(game.player, id, option, amount);
        game.run("tick 8");

        assertEquals(refusal.equals("second task") ? 1 : 0, enchantedBooks(game));
    }

    @Test
    void taskEnchantsOneBookEveryFourTicksAndPaysAsTheTableDoes() throws Exception {
        Game game = table("vanilla", 5);
        // Option 1 for 3 of 5 books gives nothing after 3 ticks and the first book on the fourth
        // tick, paid as 2 levels and 2 lapis.
        EnchantmentQueue.start(game.player, game.screen.getMenu().f_38840_, 1, 3);
        game.run("tick 3");
        assertEquals(0, enchantedBooks(game));
        game.run("tick 1");
        assertEquals(1, enchantedBooks(game));
        assertEquals(28, game.player.f_36078_);
        assertEquals(62, game.screen.getMenu().m_38853_(1).m_7993_().m_41613_());

        game.run("creative on");
        game.run("tick 20");
        // In creative the next two books arrive at ticks 8 and 12 without payment. The task stops
        // at 3, leaving 2 books.
        assertEquals(3, enchantedBooks(game));
        assertEquals(2, input(game).m_41613_());
        assertEquals(28, game.player.f_36078_);
    }

    @Test
    void failedStepPutsTheStackBackAndEndsTheTask() throws Exception {
        Game game = table("vanilla", 5);
        // Five books in the lapis slot pass the item count check in canPay, yet the table's step
        // fails, so the 5-book stack is put back and the task is dropped.
        game.run("put 1 book 5");
        EnchantmentQueue.start(game.player, game.screen.getMenu().f_38840_, 0, 5);
        game.run("tick 4");
        assertEquals(5, input(game).m_41613_());

        game.run("put 1 lapis 64");
        // Restocking lapis does not revive the removed task.
        game.run("tick 8");
        assertEquals(0, enchantedBooks(game));
    }

    @ParameterizedTest
    @ValueSource(strings = {"levels 4", "put 1 lapis 2"})
    void taskStopsWhenLevelsOrLapisRunOut(String shortage) throws Exception {
        Game game = table("vanilla", 10);
        game.run(shortage);
        EnchantmentQueue.start(game.player, game.screen.getMenu().f_38840_, 0, 10);
        // 12 ticks would allow three books, but the shortage stops the task after two, and
        // restocking does not restart it.
        game.run("tick 12");
        assertEquals(2, enchantedBooks(game));

        game.run("levels 30");
        game.run("put 1 lapis 64");
        game.run("tick 8");
        assertEquals(2, enchantedBooks(game));
    }

    @ParameterizedTest
    @ValueSource(strings = {"close", "logout", "die"})
    void taskEndsWhenThePlayerClosesTheTableLogsOutOrDies(String end) throws Exception {
        Game game = table("apotheosis", 10);
        EnchantmentQueue.start(game.player, game.screen.getMenu().f_38840_, 0, 10);
        // The first book arrives at tick 4; ending the task then leaves no further book in the
        // next 8 ticks.
        game.run("tick 4");
        game.run(end);
        game.run("tick 8");
        assertEquals(1, enchantedBooks(game));
    }
}
