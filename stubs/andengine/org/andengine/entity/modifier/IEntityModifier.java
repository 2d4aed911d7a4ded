// Plain stand-in for AndEngine, written for this app from its callers; it draws nothing.
package org.andengine.entity.modifier;

/** Modifiers are only recorded on the entities they are registered with, never animated. */
public interface IEntityModifier {
}
