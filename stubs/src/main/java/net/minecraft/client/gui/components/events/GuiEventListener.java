// Stand-in for the game's interface.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    /** Returns true when the click was handled. */
    default boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }
}
