/*
 * Holds the resumable state of one suspended call driven by a ContinuationHandler. When resumed,
 * it stores the incoming result and hands itself back to owner.resume. The handler can then read
 * label, result and the public slots.
 */
package backend;

import coroutines.ContinuationImpl;

import java.util.Iterator;
import java.util.Map;

import events.EventSubscriber;

public final class SuspendLambdaContinuation extends ContinuationImpl {
    public Map contextMap;
    public Iterator iterator;
    public LogDestination destination;
    public EventSubscriber target;
    public Map extras;
    public Object key;
    public Object result;
    public int label;
    public final ContinuationHandler owner;

    public SuspendLambdaContinuation(ContinuationHandler continuationHandler, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = continuationHandler;
    }

    @Override // coroutines.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this call as a resumption, letting owner.resume tell
        // it apart from a first call that arrives with a fresh continuation.
        this.label |= 0x80000000;
        return this.owner.resume(this);
    }
}
