// Stand-in for the game's class.
package net.minecraft.resources;

/**
 * The record's toString gives its field names, not the game's namespace:path form.
 */
public record ResourceLocation(String namespace, String path) {
}
