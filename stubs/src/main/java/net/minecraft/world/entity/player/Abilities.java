// Stand-in for the game's class.
package net.minecraft.world.entity.player;

public class Abilities {
    /** instabuild: creative mode, where enchanting costs nothing. */
    public boolean f_35937_;
}
