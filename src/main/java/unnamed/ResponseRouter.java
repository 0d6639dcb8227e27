package unnamed;

/**
 * A null key targets every subscriber, and a non-null key targets only that key's subscriber.
 */
public final class ResponseRouter implements ResponseCallback {
    @Override
    public final void routeSingle(Object obj, Responder responder) {
        if (obj == null) {
            // The int argument tells the adapter or wrapper which of the routed cases it serves.
            ResponseTypeAdapter callback = new ResponseTypeAdapter((TypedResponder) responder, 0);
            ResponsePublisher.INSTANCE.subscribeSingle(callback);
            return;
        }
        ResponseTypeAdapter callback = new ResponseTypeAdapter((TypedResponder) responder, 1);
        ResponsePublisher.INSTANCE.subscribeSingleFor(obj, callback);
    }

    @Override
    public final void routeMany(Object obj, Responder responder) {
        if (obj == null) {
            ResponsePublisher.requestAll(new ResponseWrapper(responder, 0));
            return;
        }
        ResponsePublisher.requestAllFor(obj, new ResponseWrapper(responder, 1));
    }

    @Override
    public final void routeComplete(Object obj, Responder responder) {
        if (obj == null) {
            ResponsePublisher.completeAll(new ResponseWrapper(responder, 2));
            return;
        }
        ResponsePublisher.completeFor(obj, new ResponseWrapper(responder, 3));
    }
}
