/*
 * Abstract subclass that only forwards its value to ObjectWrapper's constructor.
 */
package valuetypes;

public abstract class BaseObjectWrapper extends ObjectWrapper {
    public BaseObjectWrapper(Object value) {
        super(value);
    }
}
