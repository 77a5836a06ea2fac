// Stand-in for the ODM gear mod's tick handler: aims along the player's look direction.
package daot;

import net.minecraft.class_243;
import net.minecraft.class_746;

public final class ODMTickHandler {
	public static class_243 getPlayerLookTarget(class_746 player) {
		return player.method_5720();
	}
}
