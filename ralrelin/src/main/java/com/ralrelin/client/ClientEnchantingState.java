/*
 * Remembers, per screen object, which enchanting option is locked and draws a red border around
 * that option's row. The button added by AbstractContainerScreenMixin reads this lock to decide
 * whether to send anything.
 */
package com.ralrelin.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.gui.GuiComponent;

public final class ClientEnchantingState {
    /**
     * Weak keys let an entry go once its screen is otherwise unreachable.
     */
    private static final Map<Object, Integer> LOCKED_OPTIONS = new WeakHashMap<>();

    private ClientEnchantingState() {
    }

    public static void lock(Object screen, int option) {
        LOCKED_OPTIONS.put(screen, option);
    }

    public static int getLockedOption(Object screen) {
        // -1 means no option is locked for this screen, and rendering then draws nothing.
        return LOCKED_OPTIONS.getOrDefault(screen, -1);
    }

    public static void renderLockedOption(Object screen, PoseStack poseStack, int left, int top) {
        int option = getLockedOption(screen);
        if (option < 0) {
            return;
        }

        // Draw the approximate enchantment-table option rectangle.
        int x = left + 60;
        // Rows are 19 pixels apart, so option 2 gives y = top + 52 and bottom = top + 71.
        int y = top + 14 + option * 19;
        int right = x + 108;
        int bottom = y + 19;
        int red = 0xFFFF3030;

        // The four calls lay 2-pixel strips along the top, bottom, left and right edges of the box
        // from (x, y) to (right, bottom).
        GuiComponent.m_93172_(poseStack, x, y, right, y + 2, red);
        GuiComponent.m_93172_(poseStack, x, bottom - 2, right, bottom, red);
        GuiComponent.m_93172_(poseStack, x, y, x + 2, bottom, red);
        GuiComponent.m_93172_(poseStack, right - 2, y, right, bottom, red);
    }
}
