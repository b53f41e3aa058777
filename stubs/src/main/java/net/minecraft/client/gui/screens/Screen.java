// Stand-in for the game's class.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;

public abstract class Screen extends GuiComponent {
    /** renderables */
    public final List<Button> f_169369_ = new ArrayList<>();
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<NarratableEntry> narratables = new ArrayList<>();
    protected int width;
    protected int height;

    /** Lays the screen out anew for a window of that size. */
    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        f_169369_.clear();
        children.clear();
        narratables.clear();
        init();
    }

    protected void init() {
    }

    /** Gives the click to each child in turn until one handles it. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Unlike the game, the child that handles the click is not made focused or dragging.
        return children.stream().anyMatch(child -> child.mouseClicked(mouseX, mouseY, button));
    }
}
