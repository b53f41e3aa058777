// Stand-in for the game's class: the enchanting table's screen.
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.EnchantmentMenu;

/** Its three option rows are 108 by 19 pixels, from (leftPos + 60, topPos + 14) down. */
public class EnchantmentScreen extends AbstractContainerScreen<EnchantmentMenu> {
    private final Player player;

    public EnchantmentScreen(EnchantmentMenu menu, Player player) {
        super(menu);
        this.player = player;
    }

    /** A left click on an option row asks the menu to enchant with that option. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (int option = 0; option < 3; option++) {
            double x = mouseX - (f_97735_ + 60);
            double y = mouseY - (f_97736_ + 14 + 19 * option);
            if (button == 0 && x >= 0 && x < 108 && y >= 0 && y < 19) {
                // Unlike the game, the menu's result is ignored and no button click is sent to a
                // server.
                f_97732_.m_6366_(player, option);
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    protected void renderBg(PoseStack poseStack, float partialTick, int mouseX, int mouseY) {
        m_93172_(poseStack, f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0xFFC6C6C6);
        for (int option = 0; option < 3; option++) {
            int y = f_97736_ + 14 + 19 * option;
            m_93172_(poseStack, f_97735_ + 60, y, f_97735_ + 168, y + 19, 0xFF8B8B8B);
        }
    }
}
