/*
 * Drives whole scenarios through the host's Game, whose text commands open a table, fill slots,
 * set levels, press buttons and advance ticks. Each test then checks the results on the screen,
 * the menu and the player. table, input and enchantedBooks are shared with EnchantmentQueueTest
 * through static imports, so changing what table sets up changes the expected numbers in both
 * classes.
 */
package com.ralrelin;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.ralrelin.client.ClientEnchantingState;
import com.ralrelin.mixin.AbstractContainerMenuAccessor;
import com.ralrelin.mixin.ScreenAccessor;

import host.HostLoader;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.server.Game;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Each job of the mod, run through the host with the mixins applied. */
public class JobsTest {
    /** Opens a table in a new game, with books in the input, 30 levels and lapis. */
    public static Game table(String kind, int books) throws Exception {
        // Game output is thrown away so that it stays out of the test log.
        Game game = new Game(new PrintStream(new ByteArrayOutputStream()));
        game.run("open " + kind);
        game.run("put 0 book " + books);
        game.run("put 1 lapis 64");
        game.run("levels 30");
        return game;
    }

    public static ItemStack input(Game game) {
        return game.screen.getMenu().m_38853_(0).m_7993_();
    }

    /** The enchanted books the player holds or dropped. */
    public static long enchantedBooks(Game game) {
        // Counts matching inventory stacks, not items, plus every entry in the dropped list.
        return game.player.m_150109_().items.stream().filter(stack -> stack.m_150930_(Items.f_42690_)).count()
            + game.player.dropped.size();
    }

    @Test
    void modIsConstructedOnceWithItsMixinsApplied() throws Exception {
        // The first game constructs the mod; the second game's output must not report that again.
        table("vanilla", 1);
        ByteArrayOutputStream second = new ByteArrayOutputStream();
        Game game = new Game(new PrintStream(second));
        game.run("open vanilla");

        // The cast needs HostLoader to be the loader of this test class.
        assertEquals(List.of(RalreLin.class.getName()), ((HostLoader) getClass().getClassLoader()).modClasses());
        assertFalse(second.toString().contains("constructed mod"));
        assertTrue(game.screen.getMenu() instanceof AbstractContainerMenuAccessor);
        assertEquals(1, ((ScreenAccessor) game.screen).ralrelin$getChildren().size());
    }

    @ParameterizedTest
    @ValueSource(strings = {"vanilla", "apotheosis"})
    void rightClickLocksTheRowAndIsConsumed(String kind) throws Exception {
        Game game = table(kind, 1);
        int left = game.screen.getGuiLeft();
        int top = game.screen.getGuiTop();

        // x = left + 100 lies in [left + 60, left + 168) and y = top + 40 in row 1's band [top +
        // 33, top + 52), so this locks row 1. The book still in the input shows that the click
        // enchanted nothing.
        assertTrue(game.screen.mouseClicked(left + 100, top + 40, 1));
        assertEquals(1, ClientEnchantingState.getLockedOption(game.screen));
        assertEquals(Items.f_42517_, input(game).getItem());
    }

    @ParameterizedTest
    @ValueSource(strings = {"vanilla", "apotheosis"})
    void lockedRowIsFramedInRedAtTheEndOfTheBackground(String kind) throws Exception {
        Game game = table(kind, 1);
        int left = game.screen.getGuiLeft();
        int top = game.screen.getGuiTop();
        // top + 60 falls in row 2, [top + 52, top + 71), which is why the frame starts at y = top
        // + 52. The four 2-pixel fills must be the last things recorded.
        game.screen.mouseClicked(left + 100, top + 60, 1);
        PoseStack poseStack = new PoseStack();
        game.screen.render(poseStack, 0, 0, 0);

        List<String> frame = poseStack.drawn.subList(poseStack.drawn.size() - 4, poseStack.drawn.size());
        int x = left + 60;
        int y = top + 52;
        assertEquals(List.of(
            "fill " + x + "," + y + " to " + (x + 108) + "," + (y + 2) + " color FFFF3030",
            "fill " + x + "," + (y + 17) + " to " + (x + 108) + "," + (y + 19) + " color FFFF3030",
            "fill " + x + "," + y + " to " + (x + 2) + "," + (y + 19) + " color FFFF3030",
            "fill " + (x + 106) + "," + y + " to " + (x + 108) + "," + (y + 19) + " color FFFF3030"), frame);
    }

    @Test
    void leftClickOnBooksRequestsOneBookAndOtherwiseFallsThrough() throws Exception {
        Game game = table("vanilla", 5);
        int left = game.screen.getGuiLeft();
        int top = game.screen.getGuiTop();
        // top + 20 is row 0; one request for one book is done within 8 ticks and costs one level
        // here.
        assertTrue(game.screen.mouseClicked(left + 100, top + 20, 0));
        game.run("tick 8");
        assertEquals(1, enchantedBooks(game));
        assertEquals(4, input(game).m_41613_());
        assertEquals(29, game.player.f_36078_);

        game.run("put 0 pickaxe 1");
        // With a pickaxe in the input, handleOptionClick does not consume the click, so the
        // screen's own handling runs and enchants the pickaxe directly.
        assertTrue(game.screen.mouseClicked(left + 100, top + 20, 0));
        assertTrue(input(game).enchanted);
        // x = left + 10 misses the option rows, and nothing handles the click.
        assertFalse(game.screen.mouseClicked(left + 10, top + 20, 0));
    }

    @ParameterizedTest
    @ValueSource(strings = {"vanilla", "apotheosis"})
    void allButtonRequestsTheWholeStackOfTheLockedRow(String kind) throws Exception {
        Game game = table(kind, 64);
        // Creative skips payment. The first press, made with no row locked, enchants nothing.
        game.run("creative on");
        game.run("press All");
        game.run("tick 8");
        assertEquals(0, enchantedBooks(game));

        game.screen.mouseClicked(game.screen.getGuiLeft() + 100, game.screen.getGuiTop() + 60, 1);
        game.run("press All");
        // 64 books at 4 ticks each take exactly 256 ticks; the 28 dropped are what the inventory
        // could not take.
        game.run("tick 256");
        assertEquals(64, enchantedBooks(game));
        assertEquals(28, game.player.dropped.size());
        assertTrue(input(game).m_41619_());
    }

    @ParameterizedTest
    @ValueSource(strings = {"vanilla", "apotheosis"})
    void inputSlotHoldsAStackOfBooksOfferedOneBooksCosts(String kind) throws Exception {
        Game game = table(kind, 1);
        // The costs read with a single book must stay the same after 64 books are put in.
        int[] oneBook = game.screen.getMenu().f_39446_.clone();
        game.run("put 0 book 64");

        assertEquals(64, input(game).m_41613_());
        assertTrue(oneBook[0] > 1);
        assertArrayEquals(oneBook, game.screen.getMenu().f_39446_);
    }
}
