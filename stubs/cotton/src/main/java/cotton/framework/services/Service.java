// Stand-in for Cotton's cotton.framework.services.Service: the type of what a ServiceSupplier gives.
package cotton.framework.services;

public interface Service {
}
