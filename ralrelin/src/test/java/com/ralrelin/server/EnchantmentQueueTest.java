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
        Game game = table("vanilla", refusal.equals("fewer books") ? 4 : 5);
        int id = game.screen.getMenu().f_38840_;
        int option = refusal.equals("option 3") ? 3 : 0;
        int amount = refusal.equals("amount 0") ? 0 : refusal.equals("amount 65") ? 65 : 5;
        switch (refusal) {
            case "stale id" -> id++;
            case "closed table" -> {
                game.run("close");
                id = 0;
            }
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
}
