// Plain stand-in for AndEngine, written for this app from its callers; it draws nothing.
package org.andengine.entity.modifier;

/** Its duration is the sum of its modifiers' durations. */
public class SequenceEntityModifier extends EntityModifier {
	private final IEntityModifier[] mModifiers;

	public SequenceEntityModifier(IEntityModifier... pModifiers) {
		super(sum(pModifiers));
		mModifiers = pModifiers;
	}

	private static float sum(IEntityModifier[] pModifiers) {
		float total = 0;
		for (IEntityModifier modifier : pModifiers) total += modifier.getDuration();
		return total;
	}

	public IEntityModifier[] getModifiers() { return mModifiers; }
}
