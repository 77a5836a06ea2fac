/*
 * While the aerial look is active, adds the stored bank as a roll to the quaternion that
 * method_23767 of class_4184 returns.
 */
package camera.mod.client.mixin;

import camera.mod.client.RollState;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.minecraft.class_4184")
public abstract class GameRendererRollMixin {
	@Inject(method = "method_23767", at = @At("RETURN"), remap = false)
	private void camera$applyRoll(CallbackInfoReturnable<Quaternionf> cir) {
		if (!RollState.isAerialLookActive()) return;
		Quaternionf result = cir.getReturnValue();
		if (result == null) return;
		float roll = RollState.getInterpolatedRoll(1.0f);
		// The returned quaternion is rotated in place about Z, and rolls under 0.001 degrees are
		// skipped: a bank of 10 degrees becomes about 0.1745 radians.
		if (Math.abs(roll) > 0.001f) result.rotateZ((float) Math.toRadians(roll));
	}
}
