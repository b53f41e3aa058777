package com.ralrelin.client;

import com.ralrelin.mixin.AbstractContainerScreenAccessor;
import com.ralrelin.network.NetworkHandler;
import com.ralrelin.network.StartAllEnchantingPacket;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Turns clicks on the enchanting option rows into lock actions or server requests.
 *
 * Client-side helpers for the enchanting screens: right-click locks an option, and sendAll asks
 * the server to enchant the whole input stack with one option.
 */
public final class EnchantingClientActions {
    private EnchantingClientActions() {
    }

    /**
     * Returns true when the click was consumed, so the screen's own handling is skipped. Right
     * click locks the row; left click sends a single enchant, and only when the option has a cost
     * above zero and the input is a non-empty book stack; a left click that sends nothing is not
     * consumed.
     */
    public static boolean handleOptionClick(Object screen, double mouseX, double mouseY, int button, int left, int top) {
        int option = optionAt(mouseX, mouseY, left, top);
        if (option < 0) {
            return false;
        }
        // Only right-click (button 1) locks; other buttons fall through so the screen's own click
        // handling still runs, unless a left click sends a request below.
        if (button == 1) {
            ClientEnchantingState.lock(screen, option);
            return true;
        }

        if (button != 0) {
            return false;
        }

        AbstractContainerMenu menu = ((AbstractContainerScreenAccessor) screen).ralrelin$getMenu();

        if (menu instanceof EnchantmentMenu enchantmentMenu && enchantmentMenu.f_39446_[option] > 0) {
            ItemStack input = menu.m_38853_(0).m_7993_();
            if (input.m_150930_(Items.f_42517_) && !input.m_41619_()) {
                send(menu, option, 1);
                return true;
            }
        }
        return false;
    }

    /**
     * Only options 0 to 2 are accepted. Requests as many enchants as there are books in the input
     * slot.
     */
    public static void sendAll(Object screen, int option) {
        if (option < 0 || option > 2) {
            return;
        }

        AbstractContainerMenu menu = ((AbstractContainerScreenAccessor) screen).ralrelin$getMenu();
        if (!(menu instanceof EnchantmentMenu)) {
            return;
        }

        // Requests one enchant per item in the input slot; an empty slot gives 0 and nothing is
        // sent.
        ItemStack input = menu.m_38853_(0).m_7993_();
        if (input.m_150930_(Items.f_42517_) && !input.m_41619_()) {
            send(menu, option, input.m_41613_());
        }
    }

    private static void send(AbstractContainerMenu menu, int option, int amount) {
        NetworkHandler.CHANNEL.sendToServer(new StartAllEnchantingPacket(menu.f_38840_, option, amount));
    }

    /**
     * Uses the same 108 by 19 row geometry as the lock frame. For example, with top 0, mouseY 40
     * falls in row 1 (33 to 51), and anything outside returns -1.
     */
    private static int optionAt(double mouseX, double mouseY, int left, int top) {
        // Option buttons sit in a column 108 wide starting 60 right of the screen's left edge.
        int optionX = left + 60;
        if (mouseX < optionX || mouseX >= optionX + 108) {
            return -1;
        }

        for (int option = 0; option < 3; option++) {
            // Rows are 19 tall from top + 14, so option 0 covers top+14..top+32, option 1
            // top+33..top+51, option 2 top+52..top+70.
            int optionY = top + 14 + option * 19;
            if (mouseY >= optionY && mouseY < optionY + 19) {
                return option;
            }
        }

        return -1;
    }
}
