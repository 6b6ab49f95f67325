package app.ui2;

import remote.RemoteAdSource;
import app.factory.DefaultFactory;
import kotlin.jvm.functions.Function0;

/**
 * Zero-argument factory; kinds 0 to 4 all build a RemoteAdSource (the network side of a native-ad pipeline), anything else a DefaultFactory.
 */
public final class ConstantFactory implements Function0 {
    public final int kind;

    public ConstantFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Each call returns a new instance, so callers never share one.
        switch (this.kind) {
            case 0:
                return new RemoteAdSource();
            case 1:
                return new RemoteAdSource();
            case 2:
                return new RemoteAdSource();
            case 3:
                return new RemoteAdSource();
            case 4:
                return new RemoteAdSource();
            default:
                return new DefaultFactory();
        }
    }
}
