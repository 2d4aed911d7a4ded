// Plain stand-in for AndEngine, written for this app from its callers; it draws nothing.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

/**
 * Position (top-left corner), size, scale and rotation about the centre, colour, children, update
 * handlers and recorded (never animated) entity modifiers.
 */
public class Entity implements ITouchArea {
	protected float mX, mY;
	protected float mWidth, mHeight;
	protected float mScaleX = 1, mScaleY = 1;
	protected float mRotation;
	protected float mRotationCenterX, mRotationCenterY;
	private float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	private Entity mParent;
	private final List<Entity> mChildren = new ArrayList<>();
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
	private final List<IEntityModifier> mEntityModifiers = new ArrayList<>();

	public Entity() {
	}

	public Entity(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
	public void setX(float pX) { mX = pX; }
	public void setY(float pY) { mY = pY; }

	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
	public float getWidthScaled() { return mWidth * mScaleX; }

	public void setSize(float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
		mRotationCenterX = pWidth / 2;
		mRotationCenterY = pHeight / 2;
	}

	public float getScaleX() { return mScaleX; }
	public float getScaleCenterX() { return mWidth / 2; }
	public void setScale(float pScale) { setScale(pScale, pScale); }

	public void setScale(float pScaleX, float pScaleY) {
		mScaleX = pScaleX;
		mScaleY = pScaleY;
	}

	public float getRotation() { return mRotation; }
	public void setRotation(float pRotation) { mRotation = pRotation; }

	/** Turns the model-view matrix before drawing; the GL state here does nothing with it. */
	protected void applyRotation(GLState pGLState) {
		if (mRotation != 0) {
			pGLState.translateModelViewGLMatrixf(mRotationCenterX, mRotationCenterY, 0);
			pGLState.rotateModelViewGLMatrixf(mRotation, 0, 0, 1);
			pGLState.translateModelViewGLMatrixf(-mRotationCenterX, -mRotationCenterY, 0);
		}
	}

	public float getRed() { return mRed; }
	public float getGreen() { return mGreen; }
	public float getBlue() { return mBlue; }
	public float getAlpha() { return mAlpha; }
	public void setAlpha(float pAlpha) { mAlpha = pAlpha; }

	public void setColor(float pRed, float pGreen, float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	public void setColor(float pRed, float pGreen, float pBlue, float pAlpha) {
		setColor(pRed, pGreen, pBlue);
		mAlpha = pAlpha;
	}

	/**
	 * Ignores both blend factors and keeps nothing, unlike AndEngine, where a shape stores them
	 * for drawing.
	 */
	public void setBlendFunction(int pSource, int pDestination) {
	}

	public int getChildCount() { return mChildren.size(); }
	public Entity getChildByIndex(int pIndex) { return mChildren.get(pIndex); }

	public void attachChild(Entity pEntity) {
		if (pEntity.mParent != null) {
			throw new IllegalStateException("the entity is attached already");
		}
		mChildren.add(pEntity);
		pEntity.mParent = this;
	}

	public boolean detachChild(Entity pEntity) {
		if (pEntity == null || !mChildren.remove(pEntity)) return false;
		pEntity.mParent = null;
		return true;
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }

	public void registerEntityModifier(IEntityModifier pEntityModifier) { mEntityModifiers.add(pEntityModifier); }
	public void clearEntityModifiers() { mEntityModifiers.clear(); }
	public List<IEntityModifier> getEntityModifiers() { return mEntityModifiers; }

	/** Runs this entity's update handlers, then those of the children attached at this moment. */
	public void onUpdate(float pSecondsElapsed) {
		for (IUpdateHandler handler : new ArrayList<>(mUpdateHandlers)) {
			handler.onUpdate(pSecondsElapsed);
		}
		for (Entity child : new ArrayList<>(mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/** A draw's steps before it paints, for this entity, then its children; paints nothing. */
	public void onDraw(GLState pGLState) {
		applyRotation(pGLState);
		for (Entity child : new ArrayList<>(mChildren)) {
			child.onDraw(pGLState);
		}
	}

	/** Inverts the scale about the centre; rotation is ignored. */
	@Override
	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		float cx = mWidth / 2, cy = mHeight / 2;
		return new float[] { cx + (pX - mX - cx) / mScaleX, cy + (pY - mY - cy) / mScaleY };
	}

	@Override
	public boolean contains(float pX, float pY) {
		if (mScaleX == 0 || mScaleY == 0) return false;
		float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
}
