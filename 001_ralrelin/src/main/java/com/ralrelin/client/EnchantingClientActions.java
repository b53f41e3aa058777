package com.ralrelin.client;

import com.ralrelin.mixin.AbstractContainerScreenAccessor;
import com.ralrelin.network.NetworkHandler;
import com.ralrelin.network.StartAllEnchantingPacket;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.EnchantmentMenu;

/**
 * Client-side helpers for the enchanting screens: right-click locks an option, and sendAll asks
 * the server to enchant the whole input stack with one option.
 */
public final class EnchantingClientActions {
    private EnchantingClientActions() {
    }

    /** Returns true when this click was fully handled client-side. */
    public static boolean handleOptionClick(Object screen, double mouseX, double mouseY, int button, int left, int top) {
        int option = optionAt(mouseX, mouseY, left, top);
        if (option < 0) {
            return false;
        }
        // Only right-click (button 1) locks; other buttons fall through so the screen's own click
        // handling still runs.
        if (button == 1) {
            ClientEnchantingState.lock(screen, option);
            return true;
        }
        return false;
    }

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
        int amount = menu.m_38853_(0).m_7993_().m_41613_();
        if (amount <= 0) {
            return;
        }
        send(menu, option, amount);
    }

    private static void send(AbstractContainerMenu menu, int option, int amount) {
        NetworkHandler.CHANNEL.sendToServer(
                new StartAllEnchantingPacket(menu.f_38840_, option, amount));
    }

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
