/*
 * Session task whose initialization step dispatches INITIALIZE through the event dispatcher it
 * keeps. Every constructor argument is also passed to the base class.
 */
package unnamed;

public final class SessionTask extends BaseSessionTask {
    public final EventDispatcher dispatcher;

    public SessionTask(SessionContext context, SessionExecutor executor, SessionClock clock, SessionVersion version, SessionSpec spec, SessionLoader loader, SessionRequest request, SessionState session, SessionBridge bridge, SessionRegistry registry, EventDispatcher dispatcher) {
        super(context, executor, clock, version, spec, loader, request, session, bridge, registry, dispatcher);
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onInitialize() {
        this.dispatcher.dispatch(DispatchActions.INITIALIZE);
    }
}
