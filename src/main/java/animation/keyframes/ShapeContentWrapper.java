/*
 * Bundles a layer handler, an animatable value and seven keyframe factories as public final fields
 * that other code reads directly. As a ContentFactory it produces nothing: toContent returns null,
 * so the holder only carries its values.
 */
package animation.keyframes;

import content.Content;

import app.dispatch.ActionHandler;

import layers.Layer;

import model.ContentFactory;

import app.tasks.CachedResource;
import tasks.DrawingHost;

/**
 * Holds a set of animatable values; it creates no content of its own.
 */
public final class ShapeContentWrapper implements ContentFactory {

    public final ActionHandler layer;
    public final AnimatableValue animatableValue;
    public final ParameterizedKeyframeFactory keyframeFactory;
    public final ShapeKeyframeFactory pathFactory;
    public final ParameterizedKeyframeFactory strokeFactory;
    public final ShapeKeyframeFactory fillFactory;
    public final ShapeKeyframeFactory opacityFactory;
    public final ShapeKeyframeFactory rotationFactory;
    public final ShapeKeyframeFactory scaleFactory;
    /**
     * The one mutable field; it starts false and nothing in this class changes it.
     */
    public boolean hasChanged = false;

    public ShapeContentWrapper() {
        // Leaves every field null, so any reader of these fields must check for null before use.
        this(null, null, null, null, null, null, null, null, null);
    }

    public ShapeContentWrapper(ActionHandler layer, AnimatableValue animatableValue, ParameterizedKeyframeFactory keyframeFactory,
                               ShapeKeyframeFactory pathFactory, ParameterizedKeyframeFactory strokeFactory,
                               ShapeKeyframeFactory fillFactory, ShapeKeyframeFactory opacityFactory,
                               ShapeKeyframeFactory rotationFactory, ShapeKeyframeFactory scaleFactory)
    {
        this.layer = layer;
        this.animatableValue = animatableValue;
        this.keyframeFactory = keyframeFactory;
        this.pathFactory = pathFactory;
        this.strokeFactory = strokeFactory;
        this.fillFactory = fillFactory;
        this.opacityFactory = opacityFactory;
        this.rotationFactory = rotationFactory;
        this.scaleFactory = scaleFactory;
    }

    /**
     * Ignores all three arguments and returns null, so any caller that asks a ContentFactory for
     * content must accept a null result from this one.
     */
    @Override
    public final Content toContent(DrawingHost drawingHost, CachedResource drawable, Layer keyframeLayer) {
        return null;
    }
}
