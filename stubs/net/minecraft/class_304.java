// Stand-in for the game's key binding: counts the presses not yet taken.
package net.minecraft;

public class class_304 {
	public final String translationKey;
	public final int code;
	public final String category;
	public int presses;

	public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
		this.translationKey = translationKey;
		this.code = code;
		this.category = category;
	}

	public boolean method_1436() {
		if (presses == 0) return false;
		presses--;
		return true;
	}
}
