// Stand-in for the game's class.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public class Button implements GuiEventListener, NarratableEntry {
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    private final Component message;
    private final OnPress onPress;

    public Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
    }

    public Component getMessage() {
        return message;
    }

    public void onPress() {
        onPress.onPress(this);
    }

    /** A left click inside the button presses it. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the mouse button and the bounds are checked here; the game's widget also requires
        // the button to be active and visible, and plays a click sound.
        if (button != 0 || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) {
            return false;
        }
        onPress();
        return true;
    }

    public interface OnPress {
        void onPress(Button button);
    }
}
