/*
 * Routes single, many and completion requests to ResponsePublisher. It picks the all-keys call
 * when key is null and the per-key call otherwise. Each wrapper gets a mode number: 0 for a null
 * key and 1 for a key on the single and many routes, and 2 and 3 on the completion route.
 */
package unnamed;

public final class ResponseRouter implements ResponseCallback {
    @Override
    public final void routeSingle(Object key, Responder responder) {
        if (key == null) {
            // routeSingle needs a TypedResponder; any other Responder makes this cast throw.
            ResponseTypeAdapter callback = new ResponseTypeAdapter((TypedResponder) responder, 0);
            ResponsePublisher.INSTANCE.subscribeSingle(callback);
            return;
        }
        ResponseTypeAdapter callback = new ResponseTypeAdapter((TypedResponder) responder, 1);
        ResponsePublisher.INSTANCE.subscribeSingleFor(key, callback);
    }

    @Override
    public final void routeMany(Object key, Responder responder) {
        if (key == null) {
            ResponsePublisher.requestAll(new ResponseWrapper(responder, 0));
            return;
        }
        ResponsePublisher.requestAllFor(key, new ResponseWrapper(responder, 1));
    }

    @Override
    public final void routeComplete(Object key, Responder responder) {
        if (key == null) {
            ResponsePublisher.completeAll(new ResponseWrapper(responder, 2));
            return;
        }
        ResponsePublisher.completeFor(key, new ResponseWrapper(responder, 3));
    }
}
