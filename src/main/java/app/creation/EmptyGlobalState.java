package app.creation;

import app.scroll.ScrollState;

public final class EmptyGlobalState extends ScrollState {
}
