// Stand-in for a piece of Play Core's app-update client, under the recovered code's name.
package unnamed;

/**
 * Wires the update check: one UpdateManager over one UpdateService, both on the module's context.
 */
public final class UpdateComponent {
    public final InstanceProvider managerProvider;

    public UpdateComponent(ContextModule module) {
        this.managerProvider = new InstanceProvider(new UpdateManager(new UpdateService(module.context), module.context));
    }
}
