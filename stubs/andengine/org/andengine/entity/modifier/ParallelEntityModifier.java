// Plain stand-in for AndEngine, written for this app from its callers; it draws nothing.
package org.andengine.entity.modifier;

/** Its duration is the longest of its modifiers' durations. */
public class ParallelEntityModifier extends EntityModifier {
	private final IEntityModifier[] mModifiers;

	public ParallelEntityModifier(IEntityModifier... pModifiers) {
		super(max(pModifiers));
		mModifiers = pModifiers;
	}

	private static float max(IEntityModifier[] pModifiers) {
		float longest = 0;
		for (IEntityModifier modifier : pModifiers) longest = Math.max(longest, modifier.getDuration());
		return longest;
	}

	public IEntityModifier[] getModifiers() { return mModifiers; }
}
