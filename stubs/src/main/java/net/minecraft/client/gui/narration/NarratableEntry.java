// Stand-in for the game's interface.
package net.minecraft.client.gui.narration;

/**
 * Unlike the game's interface, this declares none of the narration methods.
 */
public interface NarratableEntry {
}
