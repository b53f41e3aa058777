// Stand-in for the game's class.
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    /** menu */
    protected final T f_97732_;
    /** imageWidth */
    protected int f_97726_ = 176;
    /** imageHeight */
    protected int f_97727_ = 166;
    /** leftPos */
    protected int f_97735_;
    /** topPos */
    protected int f_97736_;

    protected AbstractContainerScreen(T menu) {
        this.f_97732_ = menu;
    }

    /** Centres the panel in the window. */
    @Override
    protected void init() {
        f_97735_ = (width - f_97726_) / 2;
        f_97736_ = (height - f_97727_) / 2;
    }

    public T getMenu() {
        return f_97732_;
    }

    public int getGuiLeft() {
        return f_97735_;
    }

    public int getGuiTop() {
        return f_97736_;
    }

    /** The background pass of a frame. */
    public void render(PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
        // Only the background pass runs here; the game's render also draws widgets, slots, items,
        // labels and tooltips.
        renderBg(poseStack, partialTick, mouseX, mouseY);
    }

    protected abstract void renderBg(PoseStack poseStack, float partialTick, int mouseX, int mouseY);
}
