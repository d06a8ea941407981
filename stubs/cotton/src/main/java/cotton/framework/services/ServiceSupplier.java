// Stand-in for Cotton's cotton.framework.services.ServiceSupplier.
package cotton.framework.services;

public interface ServiceSupplier {
	<S extends Service> S service(Class<S> serviceClass);
}
