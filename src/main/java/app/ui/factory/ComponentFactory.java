/*
 * Creates the UI object for one content node, with the kind fixed at construction picking the
 * class: kinds 0 to 8 each map to one item, paragraph, heading, spacer, image, link,
 * bullet-or-text or item variant, and any other kind yields a navigation item. The caller supplies
 * a binding that carries the context, message handler, adapter and dispatcher, and a node whose
 * typed values are read through key objects. One factory instance always builds the same kind of
 * object.
 */
package app.ui.factory;

import node.NodeData;

import core.ComponentContext;
import core.ComponentKeys;
import core.ComponentType;

import components.BulletComponent;
import components.HeadingComponent;
import components.ImageComponent;
import components.ItemComponent;
import components.LinkComponent;
import components.ParagraphComponent;
import components.SpacerComponent;
import components.TextComponent;

import app.navigation.Dispatcher;
import app.navigation.DrawableWrapper;
import navigation.NavigationItem;
import navigation.NodeAdapter;

import message.InAppMessageHandler;

import app.dispatch4.MoodCardBinding;

public final class ComponentFactory {
    /**
     * Fixed per instance; values 0 to 8 choose a listed component, and every other value, negative
     * ones included, falls to the navigation-item branch.
     */
    public final int kind;

    public ComponentFactory(int i10) {
        this.kind = i10;
    }

    /**
     * Each branch casts binding fields and node values to the types it needs; a value of another
     * type throws ClassCastException, and a missing ID or level throws NullPointerException when
     * it is unboxed.
     */
    public Object create(MoodCardBinding moodCardBinding, NodeData nodeData) {
        switch (this.kind) {
            case 0:
                return new ItemComponent((ComponentContext) moodCardBinding.context, 0);
            case 1:
                return new ParagraphComponent((ComponentContext) moodCardBinding.context);
            case 2:
                return new HeadingComponent((ComponentContext) moodCardBinding.context);
            case 3:
                return new SpacerComponent(0);
            case 4:
                return new ImageComponent((ComponentContext) moodCardBinding.context, ((Integer) ComponentKeys.ID_KEY.get(nodeData)).intValue());
            case 5:
                return new LinkComponent((ComponentContext) moodCardBinding.context, (String) ComponentKeys.TEXT_KEY.get(nodeData), (InAppMessageHandler) moodCardBinding.handler);
            case 6:
                // Only nodes typed as bullets get a BulletComponent with their level value; every
                // other type becomes a TextComponent.
                if (ComponentType.BULLET == ComponentKeys.TYPE_KEY.get(nodeData)) {
                    return new BulletComponent((ComponentContext) moodCardBinding.context, ((Integer) ComponentKeys.LEVEL_KEY.get(nodeData)).intValue());
                }
                // String.valueOf turns a missing label into the text null instead of failing.
                String str = String.valueOf(ComponentKeys.LABEL_KEY.get(nodeData)) + "";
                return new TextComponent((ComponentContext) moodCardBinding.context, str);
            case 7:
                return new SpacerComponent(1);
            case 8:
                return new ItemComponent((ComponentContext) moodCardBinding.context, 1);
            default:
                ComponentContext componentContext = (ComponentContext) moodCardBinding.context;
                String str2 = (String) NodeAdapter.SOURCE_KEY.get(nodeData);
                Object obj = nodeData.values.get(NodeAdapter.EXTRA_KEY);
                app.util.CommonHelpers.markUnhandled(obj);
                // A missing flag counts as false.
                return new NavigationItem(componentContext, new DrawableWrapper(str2, (NodeAdapter) moodCardBinding.adapter, (Dispatcher) moodCardBinding.dispatcher), ((Boolean) (nodeData.values.get(NodeAdapter.FLAG_KEY) != null ? nodeData.values.get(NodeAdapter.FLAG_KEY) : Boolean.FALSE)).booleanValue());
        }
    }
}
