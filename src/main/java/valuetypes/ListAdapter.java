/*
 * Pairs a list with a ValueType, keeping the type and passing a DispatchLambda built from it up to
 * ListValue.
 */
package valuetypes;

import java.util.List;

import lambda.DispatchLambda;

import typing.ValueType;

public final class ListAdapter extends ListValue {
    public final ValueType source;

    public ListAdapter(List list, ValueType source) {
        super(new DispatchLambda(source, 4), list);
        this.source = source;
    }
}
