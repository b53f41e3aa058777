// Stand-in for the game's class.
package net.minecraft.core;

import java.util.ArrayList;

/**
 * Unlike the game's list, this one accepts null elements.
 */
public class NonNullList<E> extends ArrayList<E> {
}
