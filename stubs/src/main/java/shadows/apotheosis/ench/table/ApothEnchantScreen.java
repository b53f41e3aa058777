// Stand-in for the other enchanting mod's class: its table screen, drawn in its own colour.
package shadows.apotheosis.ench.table;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.screens.inventory.EnchantmentScreen;
import net.minecraft.world.entity.player.Player;

/**
 * Fills the background with flat colour instead of the mod's texture.
 */
public class ApothEnchantScreen extends EnchantmentScreen {
    public ApothEnchantScreen(ApothEnchantmentMenu menu, Player player) {
        super(menu, player);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    protected void renderBg(PoseStack poseStack, float partialTick, int mouseX, int mouseY) {
        m_93172_(poseStack, f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0xFF2B1F3D);
    }
}
