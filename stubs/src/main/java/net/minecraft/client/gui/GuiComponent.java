// Stand-in for the game's class: fills are recorded on the pose stack instead of being drawn.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

public abstract class GuiComponent {
    /** fill: the rectangle from (x1, y1) to (x2, y2), right and bottom edges excluded. */
    public static void m_93172_(PoseStack poseStack, int x1, int y1, int x2, int y2, int color) {
        // Unlike the game, the corners are recorded as given and not swapped into order.
        poseStack.drawn.add(String.format("fill %d,%d to %d,%d color %08X", x1, y1, x2, y2, color));
    }
}
