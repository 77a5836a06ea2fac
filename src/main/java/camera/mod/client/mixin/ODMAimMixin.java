/*
 * Replaces the method_5720 call inside getPlayerLookTarget of daot.ODMTickHandler. While the
 * aerial look is active, that method gets the direction built from the stored aerial yaw and
 * pitch; otherwise the original call is made.
 */
package camera.mod.client.mixin;

import camera.mod.client.RollState;

import net.minecraft.class_243;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "daot.ODMTickHandler")
public abstract class ODMAimMixin {
	@Redirect(
		method = "getPlayerLookTarget",
		at = @At(value = "INVOKE", target = "Lnet/minecraft/class_746;method_5720()Lnet/minecraft/class_243;"),
		remap = false
	)
	private static class_243 camera$useAerialLook(class_746 player) {
		return RollState.isAerialLookActive() ? RollState.getAerialLookVector(player) : player.method_5720();
	}
}
