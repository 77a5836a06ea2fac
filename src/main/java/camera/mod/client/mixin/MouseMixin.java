/*
 * While the aerial look is active, intercepts method_1606 of class_312 at its start, hands the two
 * stored cursor deltas to RollState.consumeMouse and cancels the rest of the method.
 */
package camera.mod.client.mixin;

import camera.mod.client.RollState;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.class_312")
public abstract class MouseMixin {
	@Shadow private class_310 field_1779;
	@Shadow private double field_1789;
	@Shadow private double field_1787;

	@Inject(method = "method_1606", at = @At("HEAD"), remap = false, cancellable = true)
	private void camera$customAerialMouse(double timeDelta, CallbackInfo ci) {
		if (!RollState.isAerialLookActive()) return;
		class_310 client = field_1779;
		if (client == null) return;

		double dx = field_1789;
		double dy = field_1787;
		// Zeroed before handing off, so a later call does not pass the same deltas again; when the
		// mode is off, the original method runs with them untouched.
		field_1789 = 0.0;
		field_1787 = 0.0;
		RollState.consumeMouse(client, dx, dy);
		ci.cancel();
	}
}
