// Stand-in for Cotton's cotton.framework.actions.ActionTask: a task typed on its Input and Output.
package cotton.framework.actions;

@FunctionalInterface
public interface ActionTask<I extends Action.Input, O extends Action.Output> extends Action.Task<I, O> {
}
