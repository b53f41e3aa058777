// Stand-in for the game's class: instead of a matrix stack, it records what is drawn with it.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class PoseStack {
    public final List<String> drawn = new ArrayList<>();
}
