/*
 * Combines lifecycle and observable contracts with accessors for a screen's state holder, layout
 * spec, type table config and renderer.
 */
package contracts;

import model.Lifecycle;
import model.Observable;

import metadata.version.LayoutSpec;
import metadata.version.TypeTable;

import render.RenderSpec;

public interface ScreenContract extends Lifecycle, Observable {
    StateHolder getState();

    LayoutSpec getLayout();

    TypeTable getConfig();

    RenderSpec getRenderer();
}
